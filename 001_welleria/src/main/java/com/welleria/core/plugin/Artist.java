/*
 * Enum whose constants each carry a style string, set once by the constructor and read through the
 * public field.
 */
package com.welleria.core.plugin;

/**
 * Painters whose style CycleGanStyleTransfer can apply; style is the base name of the model.
 * No model is shipped for any of them yet.
 */
public enum Artist {
    ;

    public final String style;

    Artist(String style) {
        this.style = style;
    }
}
