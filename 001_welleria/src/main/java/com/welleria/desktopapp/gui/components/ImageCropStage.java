/*
 * Shows an image in a scrollable view inside a utility window and lets the user draw a selection
 * over it with SelectionRectangle. Cropping sends the selection bounds and the current display
 * scale to the asset manager, records a tracking event and closes the window. A crop can be
 * started from the right-click menu item, from the bottom button or with the Enter key. The scene
 * size is worked out in the constructor, but the image is only fitted to it in showScaled after
 * the window is shown, so a plain show leaves the image at its natural size.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.gui.MainWindow;
import com.welleria.desktopapp.util.Localization;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageCropStage extends Stage {

    public static final Logger LOG = LoggerFactory.getLogger(ImageCropStage.class);

    /**
     * Built from this stage and zoomGroup; its selection bounds are what cropSelection sends on.
     */
    private SelectionRectangle cropper;

    ImageView imageView;

    private Image image;

    public ImageCropStage(Image image) {


        this.image = image;

        setTitle(Localization.getText("crop_title"));
        initStyle(StageStyle.UTILITY);

        BorderPane borderPane = new BorderPane();

        ScrollPane scroll = new ScrollPane();

        Group zoomGroup = new Group();
        imageView = new ImageView(this.image);
        imageView.setCursor(Cursor.CROSSHAIR);

        zoomGroup.getChildren().add(imageView);
        scroll.setContent(zoomGroup);

        borderPane.setCenter(scroll);


        cropper = new SelectionRectangle(this, zoomGroup);

        ContextMenu menu = new ContextMenu();

        MenuItem crop = new MenuItem(Localization.getText("cut"));
        crop.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                ImageCropStage.this.cropSelection();
            }
        });
        menu.getItems().add(crop);


        zoomGroup.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent e) {
                // Only presses with the secondary button open the menu; primary presses are left
                // to the selection.
                if (e.isSecondaryButtonDown()) {
                    menu.show(zoomGroup, e.getScreenX(), e.getScreenY());
                }
            }
        });


        // Fits the image inside 1022x766 with its aspect kept. A 2000x1000 image gives ratios
        // 0.766 and 0.511, so the scene is 1022 by 511 plus 40.
        double hImg = image.getHeight(), wImg = image.getWidth();
        double heightRatio = 766 / hImg, widthRatio = 1022 / wImg;

        double hNew, wNew;
        // The smaller ratio is the one that limits the size, so that side is set to its limit and
        // the other side is scaled by the same ratio.
        if (heightRatio < widthRatio) {
            hNew = 766;
            wNew = heightRatio * wImg;
        } else {
            hNew = widthRatio * hImg;
            wNew = 1022;
        }

        Button cut = new Button(Localization.getText("crop_cut"));
        cut.setOnAction(event -> cropSelection());
        borderPane.setBottom(cut);
        cut.setPrefHeight(30);
        cut.setMinHeight(30);
        cut.setMaxHeight(30);
        // The very large preferred width lets the button stretch across the whole bottom of the
        // pane.
        cut.setPrefWidth(99999);


        // The 40 extra pixels of height leave room for the 30-pixel crop button.
        Scene scene = new Scene(borderPane, wNew, hNew + 40);
        scene.getStylesheets().add("style.css");
        scene.setOnKeyPressed(event -> {
            if (event.getCode() == KeyCode.ENTER) {
                cropSelection();
            }
            // Every key press is consumed, not only Enter.
            event.consume();
        });

        this.setScene(scene);
        getIcons().add(MainWindow.launcherIcon);
    }

    public void showScaled() {
        super.show();

        imageView.setPreserveRatio(true);


        // Runs after show so the scene has its real size. With the 2000x1000 example the scene is
        // 1022x551, so the fit box is 1020x519, and with the ratio kept the image shows at
        // 1020x510.
        imageView.setFitHeight(getScene().getHeight() - 32);
        imageView.setFitWidth(getScene().getWidth() - 2);

    }


    final void cropSelection() {

        Bounds bounds = cropper.getSelectionBounds();

        // Displayed width divided by pixel width. With the example above, 1020 / 2000 = 0.51.
        double scalingFactor = imageView.getBoundsInParent().getWidth() / imageView.getImage().getWidth();
        DesktopApp.assetManager.applyCrop(bounds, scalingFactor);
        DesktopApp.httpClient.trackEvent("Cut Image", "image", "image_cut");
        this.close();

    }


}
