/*
 * Starts a new selection on a primary-button press: records the press point in the anchor and
 * places the zero-sized rectangle there.
 */
package com.welleria.desktopapp.gui.components;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

class SelectionPressHandler implements EventHandler {
    final SelectionRectangle owner;


    SelectionPressHandler(SelectionRectangle selectionRectangle) {
        this.owner = selectionRectangle;
    }

    public void onMousePressed(MouseEvent event) {
        if (event.isSecondaryButtonDown()) {
            return;
        }

        owner.selection.setX(0.0);
        owner.selection.setY(0.0);
        owner.selection.setWidth(0.0);
        owner.selection.setHeight(0.0);
        // Removing before adding avoids adding a node that is already a child, which JavaFX
        // rejects. Re-adding also puts the rectangle last, so it draws above the group's other
        // children.
        owner.pane.getChildren().remove(owner.selection);
        owner.anchor.startX = event.getX();
        owner.anchor.startY = event.getY();
        owner.selection.setX(owner.anchor.startX);
        owner.selection.setY(owner.anchor.startY);
        owner.selection.setWidth(0.0);
        owner.selection.setHeight(0.0);
        owner.pane.getChildren().add(owner.selection);
    }

    @Override
    public void handle(Event event) {
        onMousePressed((MouseEvent) event);
    }
}
