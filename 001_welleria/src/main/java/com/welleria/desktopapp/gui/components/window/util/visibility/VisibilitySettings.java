/*
 * Holds one set of visible, managed and disabled flags and writes it to a Node or a MenuItem. The
 * flags are either read from an item's current values or built from NodeVisibility options.
 */
package com.welleria.desktopapp.gui.components.window.util.visibility;

import javafx.scene.Node;
import javafx.scene.control.MenuItem;

public class VisibilitySettings {
    boolean visible = true;
    boolean managed = true;
    boolean disabled = false;


    public VisibilitySettings(Node node) {
        this.visible = node.isVisible();
        this.managed = node.isManaged();
        this.disabled = node.isDisabled();
    }


    /**
     * Menu items have no managed flag, so managed keeps its default of true, and applyToMenuItem
     * ignores it.
     */
    public VisibilitySettings(MenuItem menuItem) {
        this.visible = menuItem.isVisible();
        this.disabled = menuItem.isDisable();
    }


    /**
     * Starts from the field defaults (visible, managed, enabled) and applies the options in order,
     * so the last one wins: (invisible, visible) gives visible true.
     */
    public VisibilitySettings(NodeVisibility... visibilitySettings) {
        for(var val : visibilitySettings) {
            switch (val) {
                case visible -> this.visible = true;
                case invisible -> this.visible = false;
                case managed -> this.managed = true;
                case unmanaged -> this.managed = false;
                case enabled -> this.disabled = false;
                case disabled -> this.disabled = true;
            }
        }
    }


    /**
     * Changes this object in place and returns it, so VisibilityTarget can merge options into an
     * existing entry.
     */
    public VisibilitySettings apply(NodeVisibility... visibilitySettings) {
        for(var val : visibilitySettings) {
            switch (val) {
                case visible -> this.visible = true;
                case invisible -> this.visible = false;
                case managed -> this.managed = true;
                case unmanaged -> this.managed = false;
                case enabled -> this.disabled = false;
                case disabled -> this.disabled = true;
            }
        }
        return this;
    }


    /**
     * Objects that are neither a Node nor a MenuItem, null included, are ignored.
     */
    void applyTo(Object object) {
        if(object instanceof Node node)
            applyToNode(node);
        else if(object instanceof MenuItem menuItem)
            applyToMenuItem(menuItem);
    }

    void applyToNode(Node node) {
        node.setVisible(visible);
        node.setManaged(managed);
        node.setDisable(disabled);
    }

    void applyToMenuItem(MenuItem menuItem) {
        menuItem.setVisible(visible);
        menuItem.setDisable(disabled);
    }
}
