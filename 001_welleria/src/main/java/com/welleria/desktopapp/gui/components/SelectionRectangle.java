/*
 * Lets the user draw a translucent selection rectangle over a Group with the mouse. Press, drag
 * and release handlers are added to the group, and they share this object's anchor and rectangle
 * through their owner field.
 */
package com.welleria.desktopapp.gui.components;

import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeLineCap;

public class SelectionRectangle {
    final DragAnchor anchor;
    Rectangle selection;

    public Bounds getSelectionBounds() {
        // Bounds in the group's coordinates, including the 2-pixel stroke.
        return selection.getBoundsInParent();
    }

    Group pane;
    EventHandler<MouseEvent> pressHandler;
    EventHandler<MouseEvent> dragHandler;
    EventHandler<MouseEvent> releaseHandler;

    final ImageCropStage parent;
    public SelectionRectangle(ImageCropStage parent, Group pane) {
        this.parent = parent;
        this.anchor = new DragAnchor(this);
        this.selection = new Rectangle();

        this.pressHandler = new SelectionPressHandler(this);
        this.dragHandler = new SelectionDragHandler(this);
        this.releaseHandler = new SelectionReleaseHandler(this);


        this.pane = pane;
        // Replaces the rectangle made above; the handlers read owner.selection at event time, so
        // they use this one.
        this.selection = new Rectangle(0.0, 0.0, 0.0, 0.0);
        this.selection.setStroke(Color.rgb(106, 61, 196));
        this.selection.setStrokeWidth(2.0);
        this.selection.setStrokeLineCap(StrokeLineCap.ROUND);
        this.selection.setFill(Color.rgb(106, 61, 196, 0.3));
        pane.addEventHandler(MouseEvent.MOUSE_PRESSED, pressHandler);
        pane.addEventHandler(javafx.scene.input.MouseEvent.MOUSE_DRAGGED, dragHandler);
        pane.addEventHandler(MouseEvent.MOUSE_RELEASED, releaseHandler);
    }


}
