/*
 * Reads debug.log from the application directory into a string, one line at a time, and shows it
 * in a read-only, wrapping text area inside an AlertDialog. An extra button copies the same text
 * to the system clipboard. If reading fails, an error is shown and the dialog still opens with
 * empty text.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.util.Localization;
import com.welleria.desktopapp.util.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

/**
 * Debug Log Dialog to display the contents of the debug.log
 */
public class DebugLogDialog {

    private double scroll = 0.0;
    private String fileContent = "";

    public DebugLogDialog() {

        // Read debug.log
        try (BufferedReader br = new BufferedReader(new FileReader(DesktopApp.APP_DIR + "debug.log"))) {
            StringBuilder sb = new StringBuilder();
            String line = br.readLine();

            while (line != null) {
                sb.append(line);
                // Each line is followed by the platform line separator, so the text also ends with
                // one.
                sb.append(System.lineSeparator());
                line = br.readLine();
            }
            // The field is assigned only after the whole file is read, so a failure partway
            // through leaves it empty.
            fileContent = sb.toString();


        } catch (IOException e) {
            Utils.showError(e, Localization.getText("io_not_opened_title"), Localization.getText("io_not_opened"));
        }
        TextArea textArea = new TextArea();
        textArea.setWrapText(true);
        textArea.setText(fileContent);
        textArea.setEditable(false);
        textArea.setPrefHeight(600.0);
        // Moves the caret to the end of the loaded text, where the last log lines are.
        textArea.selectPositionCaret(textArea.getLength());

        Button copy = new Button(Localization.getText("copy"));
        copy.setOnAction(event -> {
            final Clipboard clipboard = Clipboard.getSystemClipboard();
            final ClipboardContent content = new ClipboardContent();
            // Copies the text as it was read from the file, not the text area's current content.
            content.putString(fileContent);
            clipboard.setContent(content);
        });

        // The dialog shows itself, so no reference to it is kept.
        new AlertDialog(
                Localization.getText("about_debugLog_title"),
                UiFactory.toNodes(textArea),
                copy
        );


    }
}
