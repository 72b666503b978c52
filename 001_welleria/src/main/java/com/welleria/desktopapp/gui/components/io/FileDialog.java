/*
 * Wraps JavaFX file choosers for opening media and for saving images or videos, each dialog owned
 * by the main window's primary stage. The three standard choosers are built once in the
 * constructor and reused, while openCustom and saveCustom build a fresh chooser on each call.
 * Every dialog starts in a directory remembered in DesktopApp.preferences and, when a file is
 * picked, stores that file's parent back, with open and save directories kept apart. Each method
 * returns the chosen file, or null when the dialog is cancelled.
 */
package com.welleria.desktopapp.gui.components.io;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.util.FileFormats;
import com.welleria.desktopapp.util.Localization;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

public class FileDialog {

    FileChooser fileChooserOpen, fileChooserSaveImage, fileChooserSaveVideo;
    ExtensionFilter extensionFilter;


    public FileDialog() {
        initFileChooserOpen();
        initFileChooserSaveImage();
        initFileChooserSaveVideo();
    }

    private void initFileChooserOpen() {

        fileChooserOpen = new FileChooser();

        List<String> allExtensions = new LinkedList<>();

        // Each format is added in lower and upper case, so png gives both *.png and *.PNG; mixed
        // case patterns are not added.
        for (String s : FileFormats.imageFormats) {
            allExtensions.add("*." + s.toLowerCase());
            allExtensions.add("*." + s.toUpperCase());
        }

        for (String s : FileFormats.videoFormats) {
            allExtensions.add("*." + s.toLowerCase());
            allExtensions.add("*." + s.toUpperCase());
        }

        // Images and videos share one filter, labelled with both localized names joined by a
        // slash.
        ExtensionFilter ef = new ExtensionFilter(Localization.getText("fc_images") + "/" + Localization.getText("fc_videos"), allExtensions);
        fileChooserOpen.getExtensionFilters().add(ef);

    }

    private void initFileChooserSaveImage(){

        fileChooserSaveImage = new FileChooser();
        List<ExtensionFilter> efs = new LinkedList<>();

        // One filter per format, labelled with the format string and using its case as given, so
        // the user picks the save type from a list.
        for (String s : FileFormats.imageFormats)
            efs.add(new ExtensionFilter(s, "*." + s));

        fileChooserSaveImage.getExtensionFilters().addAll(efs);

    }

    private void initFileChooserSaveVideo(){

        fileChooserSaveVideo = new FileChooser();
        List<ExtensionFilter> efs = new LinkedList<>();

        for (String s : FileFormats.videoSaveFormats)
            efs.add(new ExtensionFilter(s, "*." + s));

        fileChooserSaveVideo.getExtensionFilters().addAll(efs);

    }

    /**
     * Only null and the empty string are rejected; any other text, including dots or spaces, is
     * accepted.
     */
    private boolean isValidExtension(String s) {

        if (s == null) return false;
        if (s.equals("")) return false;
        return true;

    }

    /**
     * Extensions are lowercased, and the filter label is always the localized image text, whatever
     * the extensions are. An invalid entry throws before any dialog opens.
     */
    public File openCustom(String ...extensions) {

        List<String> allExtensions = new LinkedList<>();

        for (String s : extensions) {
            if (!isValidExtension(s)) throw new RuntimeException("This Extension is not valid: " + s);
            allExtensions.add("*." + s.toLowerCase());
        }

        FileChooser fc = new FileChooser();
        ExtensionFilter ef = new ExtensionFilter(Localization.getText("fc_images"), allExtensions);
        fc.getExtensionFilters().add(ef);

        // The remembered directory is used only if it is still a directory; otherwise the platform
        // default applies.
        if (DesktopApp.preferences.lastOpenDir != null && DesktopApp.preferences.lastOpenDir.isDirectory())
            fc.setInitialDirectory(DesktopApp.preferences.lastOpenDir);
        File f = fc.showOpenDialog(DesktopApp.mainWindow.getPrimaryStage());
        if (f != null) DesktopApp.preferences.lastOpenDir = f.getParentFile();
        return f;

    }

    /**
     * Unlike openCustom, extensions keep their case, and each one gets its own filter labelled
     * with that extension.
     */
    public File saveCustom(String ...extensions) {

        List<ExtensionFilter> efs = new LinkedList<>();

        for (String s : extensions) {
            if (!isValidExtension(s)) throw new RuntimeException("This Extension is not valid: " + s);
            efs.add(new ExtensionFilter(s, "*." + s));
        }

        FileChooser fc = new FileChooser();
        fc.getExtensionFilters().addAll(efs);
        if (DesktopApp.preferences.lastSaveDir != null && DesktopApp.preferences.lastSaveDir.isDirectory())
            fc.setInitialDirectory(DesktopApp.preferences.lastSaveDir);
        File f = fc.showSaveDialog(DesktopApp.mainWindow.getPrimaryStage());
        if (f != null) DesktopApp.preferences.lastSaveDir = f.getParentFile();
        return f;

    }

    public File getImageSaveFile() {

        // Both save choosers share lastSaveDir with saveCustom, so a folder picked in any save
        // dialog becomes the starting point for the next.
        if (DesktopApp.preferences.lastSaveDir != null && DesktopApp.preferences.lastSaveDir.exists())
            fileChooserSaveImage.setInitialDirectory(DesktopApp.preferences.lastSaveDir);
        File f = fileChooserSaveImage.showSaveDialog(DesktopApp.mainWindow.getPrimaryStage());
        if (f != null) DesktopApp.preferences.lastSaveDir = f.getParentFile();
        return f;

    }

    public File getVideoSaveFile() {

        if (DesktopApp.preferences.lastSaveDir != null && DesktopApp.preferences.lastSaveDir.exists())
            fileChooserSaveVideo.setInitialDirectory(DesktopApp.preferences.lastSaveDir);
        File f = fileChooserSaveVideo.showSaveDialog(DesktopApp.mainWindow.getPrimaryStage());
        if (f != null) DesktopApp.preferences.lastSaveDir = f.getParentFile();
        return f;

    }

    public File open() {

        // The reused chooser keeps the initial directory from earlier calls, so when lastOpenDir
        // is no longer a directory, the previous setting stays.
        if (
            DesktopApp.preferences.lastOpenDir != null &&
                    DesktopApp.preferences.lastOpenDir.isDirectory() &&
                    DesktopApp.preferences.lastOpenDir.exists()
        ) {
            fileChooserOpen.setInitialDirectory(DesktopApp.preferences.lastOpenDir);
        }


        System.out.println(DesktopApp.preferences.lastOpenDir);

        File f = fileChooserOpen.showOpenDialog(DesktopApp.mainWindow.getPrimaryStage());


        if (f != null) DesktopApp.preferences.lastOpenDir = f.getParentFile();
        return f;

    }

    class InvalidExtensionException extends RuntimeException {

        private static final long serialVersionUID = 8134675301532876302L;

        private InvalidExtensionException() {
        }

    }

}
