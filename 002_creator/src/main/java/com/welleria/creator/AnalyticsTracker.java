/*
 * A Spring component whose trackAction writes the category, action and label to the info log and
 * does nothing else; it keeps no state, so calls in any order or from any thread only add log
 * lines.
 */
package com.welleria.creator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the usage analytics service, which cannot be had here: it only logs each action
 * and sends nothing.
 */
@Component
public class AnalyticsTracker {
    private static final Logger LOGGER = LoggerFactory.getLogger(AnalyticsTracker.class);

    public void trackAction(String category, String action, String label) {
        // Null arguments appear as null in the log line.
        LOGGER.info("Analytics (not sent): {} / {} / {}", category, action, label);
    }
}
