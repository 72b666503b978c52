/*
 * Handles mouse releases for a SelectionRectangle; it returns without changing anything, so the
 * selection keeps the shape the last drag gave it.
 */
package com.welleria.desktopapp.gui.components;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

class SelectionReleaseHandler implements EventHandler {
    final SelectionRectangle owner;


    SelectionReleaseHandler(SelectionRectangle selectionRectangle) {
        this.owner = selectionRectangle;
    }

    public void onMouseReleased(MouseEvent event) {
        if (event.isSecondaryButtonDown()) {
            return;
        }
    }

    @Override
    public void handle(Event event) {
        onMouseReleased((MouseEvent) event);
    }
}
