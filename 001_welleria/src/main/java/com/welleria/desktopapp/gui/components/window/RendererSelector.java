/*
 * Builds the toolbar of toggle buttons that picks the style renderer and keeps the selection
 * consistent by hand rather than with a ToggleGroup. Clicking the selected button leaves it
 * selected, and selecting another clears the rest and switches DesktopApp.mainWindow to that
 * button's RenderType. Without an active subscription, only artstyleAI can be chosen, and any
 * other button opens the upgrade dialog. The initial selection comes from the subscription state
 * and, for subscribers, from the saved preference.
 */
package com.welleria.desktopapp.gui.components.window;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.util.Localization;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;

public class RendererSelector {

    // Variables for design
    public static final int ICON_SIZE = 75;
    public static final int TOOLBAR_HEIGHT = 200;

    /**
     * True while a handler re-selects its own button, so any handler run during that time returns
     * at once.
     */
    private boolean selectionLocked = false;

    /**
     * Icons are scaled to fit an ICON_SIZE square, keeping their aspect ratio and without
     * smoothing, and are loaded by a path with no scheme, which JavaFX resolves on the classpath.
     */
    private final Image fastIcon = new Image("icon_fast.png", ICON_SIZE, ICON_SIZE, true, false);
    private final Image adainIcon = new Image("icon_adain.png", ICON_SIZE, ICON_SIZE, true, false);
    private final Image universalIcon = new Image("icon_universal.png", ICON_SIZE, ICON_SIZE, true, false);
    private final Image artisticIcon = new Image("icon_artistic.png", ICON_SIZE, ICON_SIZE, true, false);
    private final Image photoStyleIcon = new Image("icon_photostyletransfer.png", ICON_SIZE, ICON_SIZE, true, false);

    // Buttons for the toolbar
    private final ToggleButton fastButton = new ToggleButton(
            Localization.getText("renderer_fast")        + " " + Localization.getText("renderer_ai"));
    private final ToggleButton adainButton = new ToggleButton(
            Localization.getText("renderer_adain")       + " " + Localization.getText("renderer_ai"));
    private final ToggleButton universalButton = new ToggleButton(
            Localization.getText("renderer_universal")   + " " + Localization.getText("renderer_ai"));
    private final ToggleButton universalV2Button = new ToggleButton(
            Localization.getText("renderer_universal")   + " " + Localization.getText("renderer_ai"));
    private final ToggleButton artisticButton = new ToggleButton(
            Localization.getText("renderer_artistic")    + " " + Localization.getText("renderer_ai"));
    private final ToggleButton photoStyleButton = new ToggleButton(
            Localization.getText("renderer_photo_style_transfer")    + " " + Localization.getText("renderer_ai"));

    /**
     * Only these four buttons are placed in the toolbar and walked when clearing selections;
     * universalButton and photoStyleButton are styled and wired but not added.
     */
    private final ToggleButton[] buttons = new ToggleButton[]{fastButton, adainButton, universalV2Button, artisticButton};

    /**
     * Field initialisers run in textual order, so this must stay below the icon and button fields
     * it uses.
     */
    private final HBox toolbar = buildToolbar();

    private HBox buildToolbar() {

        // Style the tool bar buttons
        styleButton(fastButton, fastIcon, Localization.getText("tooltip_fast1"));
        styleButton(adainButton, adainIcon, Localization.getText("tooltip_adain"));
        styleButton(universalButton, universalIcon, Localization.getText("tooltip_universal"));
        styleButton(universalV2Button, universalIcon, Localization.getText("tooltip_universal_v2"));
        styleButton(artisticButton, artisticIcon, Localization.getText("tooltip_artistic"));
        styleButton(photoStyleButton, photoStyleIcon, Localization.getText("tooltip_photo_style_transfer"));

        // Attach handlers to the tool bar buttons
        fastButton.setOnAction(createHandler(fastButton, RenderType.artstyleAI));
        adainButton.setOnAction(createHandler(adainButton, RenderType.abstractAI));
        universalButton.setOnAction(createHandler(universalButton, RenderType.vincentAI));
        universalV2Button.setOnAction(createHandler(universalV2Button, RenderType.vincentV2AI));
        artisticButton.setOnAction(createHandler(artisticButton, RenderType.artisticAI));
        photoStyleButton.setOnAction(createHandler(photoStyleButton, RenderType.photoStyleTransferAI));

        // Non-subscribers always start on the fast button, and the main window is switched to
        // artstyleAI, whatever preference is saved.
        if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {

            fastButton.setSelected(true);
            // This runs during construction, so DesktopApp.mainWindow, subscriptionManager
            // and preferences must already be set when a RendererSelector is created.
            DesktopApp.mainWindow.setRenderer(RenderType.artstyleAI);

        } else {

            // The switch has no default, so a saved type not listed here leaves no button
            // selected.
            switch (DesktopApp.preferences.chosenRenderer) {
                case artstyleAI:    fastButton.setSelected(true); break;
                case abstractAI:    adainButton.setSelected(true); break;
                case vincentAI:     universalButton.setSelected(true); break;
                case vincentV2AI:   universalV2Button.setSelected(true); break;
                case artisticAI:    artisticButton.setSelected(true); break;
                case photoStyleTransferAI: photoStyleButton.setSelected(true); break;

            }

        }

        HBox toolbar = new HBox(5);
        toolbar.setPrefWidth(99999);
        toolbar.setAlignment(Pos.TOP_CENTER);
        toolbar.getChildren().addAll(buttons);
        toolbar.setMaxHeight(TOOLBAR_HEIGHT);
        toolbar.setPrefHeight(TOOLBAR_HEIGHT);
        return toolbar;
    }

    private EventHandler<ActionEvent> createHandler(ToggleButton button, RenderType renderType) {
        return event -> {

            if (selectionLocked) return;

            // The upgrade dialog opens and every listed button except the fast one is deselected,
            // undoing the click; the fast button's state is left as it was.
            if (!DesktopApp.subscriptionManager.isSubscriptionActive() && renderType != RenderType.artstyleAI) {

                DesktopApp.mainWindow.showUpgradeDialog();
                for (ToggleButton b : buttons) {
                    if (!b.equals(fastButton)) b.setSelected(false);
                }
                return;

            }

            // A click toggles the button, so finding it unselected means the user clicked the
            // button that was already selected, and it is selected again with the lock held.
            if (!button.isSelected()) {

                // Prevent clicking the selected button again -> force it to be selected
                selectionLocked = true;
                button.setSelected(true);
                selectionLocked = false;

            } else {

                // De-select other buttons
                for (ToggleButton b : buttons) {
                    if (!b.equals(button)) b.setSelected(false);
                }

                //Renderer transition
                DesktopApp.mainWindow.setRenderer(renderType);

            }

        };
    }

    private void styleButton(ToggleButton button, Image icon, String text) {
        button.setTooltip(new Tooltip(text));
        button.getStyleClass().add("center-button");
        // Each button gets its own ImageView because a node can have only one parent, while one
        // Image can back several views, as with both universal buttons.
        button.setGraphic(new ImageView(icon));
        button.setContentDisplay(ContentDisplay.TOP);
    }

    public HBox getToolbar() {

        return toolbar;

    }

}
