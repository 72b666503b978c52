/*
 * Renders each Style in a ListView as a square tile: a center-cropped preview image stacked with a
 * title label, overlay buttons for removing, info and upgrading, and a marker icon. Two DummyStyle
 * entries, ADD_SOURCE and ADD_RANDOM, are recognized with equals and shown with fixed icons and no
 * overlays. Art filters get an info button and, for premium items without an active subscription,
 * a lock. Image styles get a remove button. Each cell creates its nodes once and reuses them
 * across updateItem calls, so every branch has to set the visibility of each overlay it relies on.
 * All sizes come from the list's height, set in the constructor and kept in step by a height
 * listener.
 */
package com.welleria.desktopapp.gui.components;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.util.Localization;
import com.welleria.rendering.style.ArtFilter;
import com.welleria.rendering.style.DummyStyle;
import com.welleria.rendering.style.Style;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.text.TextAlignment;

/**
 * The style preview ListCell
 */
public class StylePreviewCell extends ListCell<Style> {


    private static final Image IMAGE_PLACEHOLDER = new Image("no_preview_placeholder.png");

    private static final Image ADD_SOURCE_IMAGE = new Image("add_source.png");

    private static final Image ADD_RANDOM_IMAGE = new Image("icon_dice.png");

    private static final Image TRASHBIN = new Image("trashbin.png");

    private static final Image ALREADY_RENDERED = new Image("already_rendered.png", 20, 20, true, true);

    private static final Image INFO_ICON = new Image("ic_info.png", 20, 20, true, true);

    private static final Image LOCKED = new Image("ic_key.png", 40, 40, true, true);

    /**
     * Entry placed in the list to draw the add-source tile; updateItem matches it with equals.
     */
    public static final DummyStyle ADD_SOURCE = new DummyStyle("ADD_SOURCE");

    public static final DummyStyle ADD_RANDOM = new DummyStyle("ADD_RANDOM");

    /**
     * PADDING plus twice PADDING_2 gives the 34 pixels taken from the list height for the image
     * area.
     */
    private final static int PADDING = 20;

    private final static int PADDING_2 = 7;

    private Label text;

    private Label noPreview;

    private ImageView imageView;

    private ImageView alreadyRendered;

    /**
     * The single StackPane that is reused as this cell's graphic for every item.
     */
    private StackPane pane = new StackPane();

    private Button remove;

    private Button info;

    private Button locked;

    private ImageView riv;

    private ImageView infoiv;

    private ImageView lockediv;

    public StylePreviewCell(ListView<Style> list) {
        super();
        this.getStyleClass().add("style-cell");
        pane.getStyleClass().add("style-cell");
        imageView = new ImageView();

        imageView.setPreserveRatio(true);

        text = new Label("wait");
        text.getStyleClass().add("style-label");
        noPreview = new Label(Localization.getText("center_no_preview"));
        noPreview.setWrapText(true);
        noPreview.setOpacity(0.3);
        noPreview.setVisible(false);
        noPreview.setAlignment(Pos.CENTER);
        noPreview.setTextAlignment(TextAlignment.CENTER);


        remove = new Button();
        remove.setPadding(new Insets(0, 0, 0, 0));
        info = new Button();
        info.setPadding(new Insets(0, 0, 0, 0));
        locked = new Button();
        locked.setPadding(new Insets(0, 0, 0, 0));

        // Initial caps taken from the trash image size; the height-based values below replace
        // them.
        remove.setMaxWidth(TRASHBIN.getWidth());
        remove.setMaxHeight(TRASHBIN.getHeight());
        remove.setId("StylesListNormal");

        info.setMaxWidth(TRASHBIN.getWidth());
        info.setMaxHeight(TRASHBIN.getHeight());
        // Lifts the info button by the pane's 7-pixel top padding so it sits at the top edge; the
        // marker icon gets the same shift.
        info.setTranslateY(-PADDING_2);
        info.getStyleClass().add("style-info-button");

        locked.setMaxWidth(TRASHBIN.getWidth());
        locked.setMaxHeight(TRASHBIN.getHeight());
        locked.getStyleClass().add("style-locked-button");

        // Button Logic
        remove.setOnAction(event -> DesktopApp.styleManager.removeImageStyle(getItem()));

        // Info only becomes visible in the art-filter branch, so the item here is expected to be
        // an ArtFilter.
        info.setOnAction(event -> ((ArtFilter) getItem()).showInfo(imageView.getImage()));

        locked.setOnAction(event -> DesktopApp.mainWindow.showUpgradeDialog());
        // The lock button is disabled when DesktopApp.isLight is set, so it shows but does not
        // open the upgrade dialog.
        locked.setDisable(DesktopApp.isLight);


        riv = new ImageView(TRASHBIN);
        riv.setPreserveRatio(true);

        infoiv = new ImageView(INFO_ICON);
        infoiv.setPreserveRatio(true);

        lockediv = new ImageView(LOCKED);
        lockediv.setPreserveRatio(true);

        remove.setGraphic(riv);
        remove.setVisible(false);

        info.setGraphic(infoiv);
        info.setVisible(false);

        locked.setGraphic(lockediv);
        locked.setVisible(false);

        alreadyRendered = new ImageView(ALREADY_RENDERED);
        alreadyRendered.getStyleClass().add("style-label");
        alreadyRendered.setVisible(false);
        alreadyRendered.setTranslateY(-PADDING_2);

        StackPane.setAlignment(remove, Pos.BOTTOM_RIGHT);
        StackPane.setAlignment(info, Pos.TOP_RIGHT);
        StackPane.setAlignment(alreadyRendered, Pos.TOP_LEFT);
        StackPane.setAlignment(imageView, Pos.CENTER);
        StackPane.setAlignment(text, Pos.BOTTOM_LEFT);
        StackPane.setAlignment(locked, Pos.CENTER);
        StackPane.setAlignment(noPreview, Pos.CENTER);

        pane.setPadding(new Insets(PADDING_2, 0, 0, 0));
        // Both here and in the listener this gives height minus 34, e.g. 200 gives 166.
        imageView.setFitHeight(list.getHeight() - PADDING - PADDING_2 * 2);

        noPreview.setMaxHeight(list.getHeight() - PADDING - PADDING_2 * 2);
        noPreview.setMaxWidth(list.getHeight() - PADDING - PADDING_2 * 2);

        locked.setMaxHeight(list.getHeight() - PADDING - PADDING_2 * 2);
        locked.setMaxWidth(list.getHeight() - PADDING - PADDING_2 * 2);

        // The trash icon and the remove and info buttons take 0.2 of the list height, for example
        // 40 pixels at 200.
        riv.setFitWidth(list.getHeight() * 0.2);
        riv.setFitHeight(list.getHeight() * 0.2);

        remove.setMaxWidth(list.getHeight() * 0.2);
        remove.setMaxHeight(list.getHeight() * 0.2);
        info.setMaxWidth(list.getHeight() * 0.2);
        info.setMaxHeight(list.getHeight() * 0.2);

        // The label is as wide as the list is high, which matches the square tile.
        text.setMinWidth(list.getHeight());
        text.setMaxWidth(list.getHeight());
        text.setPrefWidth(list.getHeight());
        // For example, a list height of 200 gives a label height of 42.
        text.setPrefHeight(list.getHeight() * 0.2 + 2);


        // Uses intValue, so fractional heights are truncated here, while the constructor used the
        // exact double.
        list.heightProperty().addListener((observable, oldValue, newValue) -> {
            imageView.setFitHeight(newValue.intValue() - PADDING - PADDING_2 * 2);
            imageView.setFitWidth(newValue.intValue() - PADDING - PADDING_2 * 2);

            noPreview.setMaxHeight(newValue.intValue() - PADDING - PADDING_2 * 2);
            noPreview.setMaxWidth(newValue.intValue() - PADDING - PADDING_2 * 2);

            locked.setMaxHeight(newValue.intValue() - PADDING - PADDING_2 * 2);
            locked.setMaxWidth(newValue.intValue() - PADDING - PADDING_2 * 2);

            riv.setFitWidth(newValue.intValue() * 0.2);
            riv.setFitHeight(newValue.intValue() * 0.2);

            remove.setMaxWidth(newValue.intValue() * 0.2);
            remove.setMaxHeight(newValue.intValue() * 0.2);
            info.setMaxWidth(newValue.intValue() * 0.2);
            info.setMaxHeight(newValue.intValue() * 0.2);


            text.setMinWidth(newValue.intValue());
            text.setMaxWidth(newValue.intValue());
            text.setPrefWidth(newValue.intValue());
            text.setPrefHeight(newValue.intValue() * 0.2 + 2);

        });

        // The order sets the stacking: the image is at the bottom, and remove and info are drawn
        // on top.
        pane.getChildren().addAll(imageView, noPreview, locked, alreadyRendered, text, remove, info);
        pane.autosize();

    }


    @Override
    public void updateItem(Style item, boolean empty) {


        super.updateItem(item, empty);

        // Reset on every update because the cell is reused for different items.
        locked.setVisible(false);

        if (empty) {
            // Empty cells show neither text nor the tile.
            setText(null);
            setGraphic(null);
        } else {
            if (item.equals(ADD_SOURCE)) {
                imageView.setImage(ADD_SOURCE_IMAGE);
                text.setText(Localization.getText("center_add_new"));
                noPreview.setVisible(false);
                info.setVisible(false);
                locked.setVisible(false);
                alreadyRendered.setVisible(false);
                remove.setVisible(false);
                // The "add-source" id lets the stylesheet style these tiles differently; regular
                // styles reset it to null.
                pane.setId("add-source");
                centerCrop();
                setGraphic(pane);
                return;
            }
            if (item.equals(ADD_RANDOM)) {
                imageView.setImage(ADD_RANDOM_IMAGE);
                text.setText(Localization.getText("random"));
                noPreview.setVisible(false);
                info.setVisible(false);
                locked.setVisible(false);
                alreadyRendered.setVisible(false);
                remove.setVisible(false);

                pane.setId("add-source");
                centerCrop();
                setGraphic(pane);
                return;
            }

            // Art filter
            if (item.getType() == Style.TYPE_ARTFILTER) {
                ArtFilter artFilter = (ArtFilter) item;
                // The preview is used only when it exists and is not in error; otherwise the
                // placeholder is shown with the noPreview label.
                if ((artFilter.getPreview(this) != null) && !artFilter.getPreview(this).isError()) {
                    imageView.setImage(artFilter.getPreview());
                    noPreview.setVisible(false);
                } else {
                    imageView.setImage(IMAGE_PLACEHOLDER);
                    noPreview.setVisible(true);
                }
                // Set on every art-filter update, though the label is only visible when the
                // preview is missing.
                noPreview.setText(Localization.getText("center_loading_preview"));
                remove.setVisible(false);

                // The lock appears only for premium filters without an active subscription;
                // otherwise it stays hidden from the reset above.
                if (!DesktopApp.subscriptionManager.isSubscriptionActive() && ((ArtFilter) item).isPremium()) {
                    locked.setVisible(true);
                }
                info.setVisible(artFilter.hasInfo());
            }
            // Removable style
            if (item.getType() == Style.TYPE_IMAGE_STYLE) {
                if ((item.getPreview() != null) && !item.getPreview().isError()) {
                    imageView.setImage(item.getPreview());
                    noPreview.setVisible(false);
                } else {
                    imageView.setImage(IMAGE_PLACEHOLDER);
                    noPreview.setVisible(true);
                }

                remove.setVisible(true);
                info.setVisible(false);

            }

            // The marker is shown exactly when the asset manager reports the style as applicable.
            if (DesktopApp.assetManager.isStyleApplicable(item)) {
                if (!alreadyRendered.isVisible()) alreadyRendered.setVisible(true);
            } else {
                if (alreadyRendered.isVisible()) alreadyRendered.setVisible(false);
            }

            text.setText(item.getTitle());

            pane.setId(null);
            centerCrop();

            setGraphic(pane);


        }

    }

    /**
     * Sets a square viewport on the shorter side, centered. A 300x200 image gives a side of 200,
     * startX 50 and startY 0. An image must already be set; every caller sets one first.
     */
    private void centerCrop() {

        // Crop to Center
        double viewportSize = (imageView.getImage().getWidth() < imageView.getImage().getHeight()) ?
                imageView.getImage().getWidth() : imageView.getImage().getHeight();
        double startX = (imageView.getImage().getWidth() - viewportSize) / 2;
        double startY = (imageView.getImage().getHeight() - viewportSize) / 2;

        Rectangle2D cropRect = new Rectangle2D(startX, startY, viewportSize, viewportSize);
        imageView.setViewport(cropRect);
    }


}
