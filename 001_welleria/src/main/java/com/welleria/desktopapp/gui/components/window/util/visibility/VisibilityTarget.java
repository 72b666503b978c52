/*
 * Wraps one Node or MenuItem, with each constructor setting only one of the two, and maps
 * VisibilityState values to settings. The reset entry is read from the item when the target is
 * built.
 */
package com.welleria.desktopapp.gui.components.window.util.visibility;

import java.util.HashMap;

import javafx.scene.Node;
import javafx.scene.control.MenuItem;

public class VisibilityTarget {

    Node node;
    MenuItem menuItem;
    private final HashMap<VisibilityState, VisibilitySettings> settingsByState;

    VisibilityTarget(Node node) {
        this.node = node;
        this.settingsByState = new HashMap<>();
        settingsByState.put(VisibilityState.reset, new VisibilitySettings(node));
    }

    VisibilityTarget(MenuItem menuItem) {
        this.menuItem = menuItem;
        this.settingsByState = new HashMap<>();
        settingsByState.put(VisibilityState.reset, new VisibilitySettings(menuItem));
    }

    public VisibilityTarget putSettings(VisibilityState state, VisibilitySettings settings) {
        settingsByState.put(state, settings);
        return this;
    }

    /**
     * Options for a state that already has settings are merged into them, so setVisibility(image,
     * invisible) then setVisibility(image, disabled) keeps both; passing reset changes the
     * captured defaults.
     */
    public VisibilityTarget setVisibility(VisibilityState state, NodeVisibility... visibilitySettings) {
        if(settingsByState.containsKey(state))
            return putSettings(state, settingsByState.get(state).apply(visibilitySettings));
        else
            return putSettings(state, new VisibilitySettings(visibilitySettings));
    }


    /**
     * Each settings entry writes every flag it applies, so a state with an entry fully overrides
     * reset, and reset shows only for states without one.
     */
    void applyReset(VisibilityState state) {
        settingsByState.get(VisibilityState.reset).applyTo(node == null ? menuItem : node);
        applyState(state);
    }

    void applyState(VisibilityState state) {
        if(settingsByState.containsKey(state))
            settingsByState.get(state).applyTo(node == null ? menuItem : node);
    }
}
