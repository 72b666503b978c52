/*
 * Static helpers that build small JavaFX controls: buttons with a handler, fixed-size spacer
 * panes, labels that join several strings, and a pass-through from varargs to an array. The
 * private constructor stops anyone creating an instance.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.util.Localization;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

/**
 * Helper class that creates UI elements
 */
public final class UiFactory {

    private UiFactory() {
    }

    /**
     * Creates a button with an action
     *
     * @param name   the text of the button
     * @param action the action on clicking the button
     * @return the button
     */
    public static Button createButton(final String name, final EventHandler<ActionEvent> action) {
        Button result = new Button(name);
        result.setOnAction(action);
        return result;
    }

    /**
     * Minimum, preferred and maximum are all set to the same values, so layouts can neither
     * stretch nor shrink the spacer.
     */
    public static Pane createSpacer(final double width, final double height) {

        Pane result = new Pane();

        result.getStyleClass().add("spacer");

        result.setMaxHeight(height);
        result.setMinHeight(height);
        result.setPrefHeight(height);

        result.setMaxWidth(width);
        result.setMinWidth(width);
        result.setPrefWidth(width);

        return result;
    }

    /**
     * Returns the varargs array itself, which lets callers pass nodes where a Node[] parameter
     * comes before other varargs, as in AlertDialog's constructors that take extra buttons.
     */
    public static Node[] toNodes(final Node... children) {
        return children;
    }

    public static Label createLabel(final String... texts) {

        final StringBuilder sb = new StringBuilder();
        // The first text is read without a check, so calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        sb.append(texts[0]);
        for (int i = 1; i < texts.length; i++) {
            // The texts are joined with Localization.LINE_SEPARATOR, so ("a", "b") gives "a", the
            // separator, then "b".
            sb.append(Localization.LINE_SEPARATOR);
            sb.append(texts[i]);
        }

        final Label result = new Label(sb.toString());

        result.setWrapText(true);

        return result;

    }


}
