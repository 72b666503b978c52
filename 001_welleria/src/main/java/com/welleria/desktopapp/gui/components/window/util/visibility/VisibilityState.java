/*
 * App states a VisibilityTarget can hold settings for; reset holds the captured defaults.
 */
package com.welleria.desktopapp.gui.components.window.util.visibility;

public enum VisibilityState {
    reset, none, image, video, webcam, free, light
}
