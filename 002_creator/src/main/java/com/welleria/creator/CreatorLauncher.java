/*
 * Holds only main, which passes its arguments to Application.launch for CreatorApp and returns
 * once the JavaFX application has exited.
 */
package com.welleria.creator;

import javafx.application.Application;

/**
 * Starts the creator. A plain main class, so JavaFX also starts from the class path.
 */
public class CreatorLauncher {
    public static void main(String[] args) {
        Application.launch(CreatorApp.class, args);
    }
}
