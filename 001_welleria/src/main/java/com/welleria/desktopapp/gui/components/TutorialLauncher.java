/*
 * Loads four sets of tutorial slides when constructed and shows one of them in a slideshow dialog
 * chosen by render type. Slides are read as numbered resources, so the abstract set reads
 * /tutorial/abstract_en/0.jpeg through 7.jpeg.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.imageio.ImageFileController;
import com.welleria.desktopapp.util.Localization;

import java.io.IOException;

import javafx.scene.image.Image;
import javafx.stage.Stage;

public class TutorialLauncher {

    /**
     * Each array's length fixes how many numbered slides that set loads.
     */
    Image[] artStyleImages = new Image[15];
    Image[] abstractImages = new Image[8];
    Image[] vincentImages  = new Image[8];
    Image[] artisticImages = new Image[9];

    private final static String imageExtension = ".jpeg";

    public TutorialLauncher() {

        // All four loads share this try, so the first IOException leaves the rest of that set and
        // every later set as null entries; the error is only printed.
        try {

            loadImages("/tutorial/artstyle_en/",   artStyleImages);
            loadImages("/tutorial/abstract_en/",   abstractImages);
            loadImages("/tutorial/vincent_en/",    vincentImages);
            loadImages("/tutorial/artistic_en/",   artisticImages);

        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    private void loadImages(String path, Image[] images) throws IOException {
        for (int i = 0; i < images.length; i++) {
            images[i] = ImageFileController.loadFxImage(path + i + imageExtension);
        }
    }

    public void showTutorial(Stage owner, RenderType selectedRenderer) {

        // A null renderer falls back to the saved preference. vincentAI, abstractAI and artisticAI
        // have their own slides, and any other type gets the art style set.
        if (selectedRenderer == null) selectedRenderer = DesktopApp.preferences.chosenRenderer;

        switch (selectedRenderer) {
            case vincentAI:     new ImageSlideshowDialog(owner, Localization.getText("tutorial"), 1220.0, 718.4, vincentImages).show();   break;
            case abstractAI:    new ImageSlideshowDialog(owner, Localization.getText("tutorial"), 1220.0, 718.4, abstractImages).show();  break;
            case artisticAI:    new ImageSlideshowDialog(owner, Localization.getText("tutorial"), 1220.0, 718.4, artisticImages).show();  break;
            default:            new ImageSlideshowDialog(owner, Localization.getText("tutorial"), 1220.0, 718.4, artStyleImages).show(); break;
        }

    }

}
