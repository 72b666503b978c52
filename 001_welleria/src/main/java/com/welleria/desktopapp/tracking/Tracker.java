/*
 * Takes analytics-style event calls and writes each one, with the user agent, to the debug log. It
 * also holds index-aligned tables of render types and source states with their event names, and
 * makes visitor ids.
 */
package com.welleria.desktopapp.tracking;

import com.welleria.desktopapp.RenderType;
import com.welleria.rendering.RenderingManager;

import java.util.Arrays;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the usage analytics client: no analytics server exists, so events are only written
 * to the debug log. Nothing is sent over the network and no call blocks.
 */
public class Tracker {

    private static final Logger LOGGER = LoggerFactory.getLogger(Tracker.class);

    /**
     * Render types and the event name of each, by index.
     */
    public static final RenderType[] RENDER_TYPES = RenderType.values();
    /**
     * Same index as RENDER_TYPES: the name at i is "render_" followed by the enum name of the type
     * at i.
     */
    public static final String[] RENDER_STYLES = Arrays.stream(RENDER_TYPES).map(t -> "render_" + t.name()).toArray(String[]::new);
    /**
     * RenderingManager modes (image, video, webcam, none, idle) and the source type of each, by
     * index.
     */
    public static final int[] SOURCE_STATES = {RenderingManager.IMAGE_STATE, RenderingManager.FILE_STATE, RenderingManager.WEBCAM_STATE, 0, RenderingManager.IDLE_STATE};
    public static final String[] SOURCE_TYPES = {"image", "video", "webcam", "none", "idle"};

    private final String userAgent;

    public record Param(String name, String value) {
    }

    public Tracker(String userAgent) {
        this.userAgent = userAgent;
    }

    public static Param createParam(String name, String value) {
        return new Param(name, value);
    }

    public void trackEvent(String category, String action, String label) {
        // With no params, the log shows them as "[]".
        trackEventWithParams(category, action, label);
    }

    public void trackEventWithParams(String category, String action, String label, Param... params) {
        // The placeholders mean the message is only built when debug logging is on.
        LOGGER.debug("event ({}): {} / {} / {} {}", userAgent, category, action, label, Arrays.toString(params));
    }

    /**
     * @return a new random visitor id, made locally
     */
    public String getVisitorId() {
        // Nothing is kept, so each call gives a new id.
        return UUID.randomUUID().toString();
    }
}
