/*
 * Reads the localized no-internet title and message and opens an AlertDialog with them on a later
 * turn of the JavaFX application thread.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.util.Localization;

import javafx.application.Platform;

public class NoInternetAlert {

    public NoInternetAlert() {
        String title = Localization.getText("no_internet_title");
        String msg = Localization.getText("no_internet_message");

        Platform.runLater(() -> new AlertDialog(title, UiFactory.createLabel(msg)));
    }
}
