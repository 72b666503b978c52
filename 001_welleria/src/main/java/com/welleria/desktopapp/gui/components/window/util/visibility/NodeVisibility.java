/*
 * Options that VisibilitySettings maps onto visible, managed and disabled flags.
 */
package com.welleria.desktopapp.gui.components.window.util.visibility;

public enum NodeVisibility {
    visible, invisible, managed, unmanaged, enabled, disabled
}
