/*
 * One shared instance keeps a set of VisibilityTarget entries and switches all of them to one
 * VisibilityState's settings at a time. An optional active state can be laid over the selected
 * one.
 */
package com.welleria.desktopapp.gui.components.window.util.visibility;

import java.util.HashSet;

import javafx.scene.Node;
import javafx.scene.control.MenuItem;

public class VisibilityManager {

    // It stores registered nodes and their settings for each app state and applies the selected state

    private static final VisibilityManager INSTANCE = new VisibilityManager();

    private final HashSet<VisibilityTarget> targets;
    private VisibilityState activeState;
    private VisibilityState selectedState;


    private VisibilityManager() {
        targets = new HashSet<>();
    }


    public VisibilityTarget register(Node node) {
        var target = new VisibilityTarget(node);
        targets.add(target);
        return target;
    }

    public VisibilityTarget register(MenuItem menuItem) {
        var target = new VisibilityTarget(menuItem);
        targets.add(target);
        return target;
    }

    /**
     * Each target goes back to its reset settings, then the given state's, then the active
     * state's, so the active state wins; after setState(image) and setActive(true),
     * setState(video) applies reset, then video, then image.
     */
    public VisibilityManager setState(VisibilityState state) {
        selectedState = state;
        for(var target : targets) {
            target.applyReset(state);
            if(activeState != null)
                target.applyState(activeState);
        }
        return this;
    }

    /**
     * Only records the state; nothing is reapplied until the next setState or reset.
     */
    public void setActive(boolean isActive) {
        if(isActive)
            activeState = selectedState;
        else
            activeState = null;
    }

    /**
     * If setState was never called, selectedState is null and targets receive only their reset
     * settings.
     */
    public void reset() {
        activeState = null;
        setState(selectedState);
    }


    public static VisibilityManager getInstance() {
        return INSTANCE;
    }
}
