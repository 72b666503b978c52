/*
 * Stores the mouse-press point that selection drag offsets are measured from.
 */
package com.welleria.desktopapp.gui.components;

final class DragAnchor {
    public double startX;
    public double startY;
    final SelectionRectangle owner;

    DragAnchor(SelectionRectangle selectionRectangle) {
        this.owner = selectionRectangle;
    }
}
