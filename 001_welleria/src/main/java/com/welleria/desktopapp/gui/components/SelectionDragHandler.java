/*
 * Resizes the owner's selection rectangle as the mouse is dragged. One corner stays at the press
 * point stored in the anchor, and the rectangle is clamped to 0 and to the image view's width and
 * height in its parent.
 */
package com.welleria.desktopapp.gui.components;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

class SelectionDragHandler implements EventHandler {
    final SelectionRectangle owner;


    SelectionDragHandler(SelectionRectangle selectionRectangle) {
        this.owner = selectionRectangle;
    }

    public void onMouseDragged(MouseEvent event) {
        if (event.isSecondaryButtonDown()) {
            return;
        }

        // Dragging right or down puts X or Y back at the anchor and changes the width or height.
        // Dragging left or up moves X or Y to the cursor, clamped at 0.
        double offsetX = event.getX() - owner.anchor.startX;
        double offsetY = event.getY() - owner.anchor.startY;
        // Example with anchor x 100 and an image 400 wide: a cursor at 160 gives x 100 and width
        // min(60, 300) - 1 = 59; a cursor at 40 gives x 41 and width min(59, 359) - 1 = 58.
        if (offsetX > 0.0) {
            owner.selection.setX(owner.anchor.startX);
            double imageWidth = owner.parent.imageView.boundsInParentProperty().getValue().getWidth();
            owner.selection.setWidth(Math.min(offsetX, imageWidth - owner.selection.getX()) - 1);
        } else {
            owner.selection.setX(Math.max(0.0, event.getX()) + 1);
            double imageWidth = owner.parent.imageView.boundsInParentProperty().getValue().getWidth();
            owner.selection.setWidth(Math.min(owner.anchor.startX - owner.selection.getX(), imageWidth - owner.selection.getX()) - 1);
        }
        if (offsetY > 0.0) {
            owner.selection.setY(owner.anchor.startY);
            double imageHeight = owner.parent.imageView.boundsInParentProperty().getValue().getHeight();
            owner.selection.setHeight(Math.min(offsetY, imageHeight - owner.selection.getY()) - 1);
        } else {
            owner.selection.setY(Math.max(0.0, event.getY()) + 1);
            double imageHeight = owner.parent.imageView.boundsInParentProperty().getValue().getHeight();
            owner.selection.setHeight(Math.min(owner.anchor.startY - owner.selection.getY(), imageHeight - owner.selection.getY()) - 1);
        }
    }

    @Override
    public void handle(Event event) {
        // SelectionRectangle registers this handler for MOUSE_DRAGGED, so the events that reach it
        // here are MouseEvents.
        onMouseDragged((MouseEvent) event);
    }
}
