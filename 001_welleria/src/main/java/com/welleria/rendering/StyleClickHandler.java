/*
 * Reacts to clicks in the style list by starting the render path that matches the current source
 * mode. It can also render every available style of the current image into separate files. Clicks
 * use a per-instance busy flag and a click counter, shared by all instances, that periodically
 * prompts free users to upgrade. The batch path keeps its progress listener, progress view,
 * first-tick flag and cancel flag in static fields, so its work, cancel and tick lambdas all see
 * the same state.
 */
package com.welleria.rendering;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.tracking.Tracker;
import com.welleria.desktopapp.gui.MainWindow;
import com.welleria.desktopapp.gui.TickListener;
import com.welleria.desktopapp.gui.components.AlertDialog;
import com.welleria.desktopapp.gui.components.ProgressView;
import com.welleria.desktopapp.gui.components.StylePreviewCell;
import com.welleria.desktopapp.gui.components.UiFactory;
import com.welleria.desktopapp.util.Localization;
import com.welleria.desktopapp.util.Utils;
import com.welleria.rendering.renderable.image.DAEImage;
import com.welleria.rendering.style.ArtFilter;
import com.welleria.rendering.style.ImageStyle;
import com.welleria.rendering.style.Style;

import java.io.File;
import java.io.IOException;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseEvent;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StyleClickHandler implements EventHandler {

    private final static Logger logger = LoggerFactory.getLogger(StyleClickHandler.class);
    MainWindow mainWindow;
    ListView<Style> styleList;
    /**
     * Set on the clicking thread and cleared at the end of the queued JavaFX task, so clicks
     * arriving in between start no second render.
     */
    private boolean busy;
    /**
     * Dialog of the video-file case; both of its buttons run its closeAction to dismiss it.
     */
    private AlertDialog activeDialog;
    private static TickListener progressListener;
    private static boolean firstTick;
    private static boolean cancelRequested;
    private static ProgressView progressView;
    /**
     * Static, so free-user clicks are counted across all handler instances.
     */
    private static int clickCount = 0;
    private static final int AD_INTERVAL = 5;


    public StyleClickHandler(MainWindow mainWindow, ListView<Style> styleList) {
        this.mainWindow = mainWindow;
        this.styleList = styleList;
        busy = false;
    }

    public void handleClick(MouseEvent evt) {

        Style selectedStyle = styleList.getSelectionModel().getSelectedItem();

        if (selectedStyle == null) {
            return;
        }

        if (!DesktopApp.subscriptionManager.isSubscriptionActive() && !DesktopApp.isLight) {
            // Counted before the add-entry checks and the busy check, so those clicks count too:
            // the dialog appears on the 5th, 10th, 15th click and so on.
            ++clickCount;

            if (clickCount % AD_INTERVAL == 0) {
                Platform.runLater(() -> mainWindow.showUpgradeDialog());
            }
        }

        // The two add entries are placeholders in the list, not styles to render.
        if (selectedStyle.equals(StylePreviewCell.ADD_SOURCE)) {
            logger.debug("adding new style source image");
            DesktopApp.styleManager.importLocalStyle();
            return;
        }

        if (selectedStyle.equals(StylePreviewCell.ADD_RANDOM)) {
            logger.debug("adding new random source image");
            DesktopApp.styleManager.downloadRandomStyle();
            return;
        }

        if (!busy) {
            busy = true;

            // The mode switch and the tracking run later on the JavaFX thread.
            Platform.runLater(() -> {

                switch (DesktopApp.assetManager.getMode()) {
                    case RenderingManager.IMAGE_STATE:
                        logger.debug("starting image renderer!");
                        renderStyle(DesktopApp.styleManager.prepareStyle(selectedStyle));
                        break;
                    case RenderingManager.FILE_STATE:

                        final Button videoPreviewButton = new Button(Localization.getText("preview"));
                        // The button replaces the current image with the captured video frame and
                        // renders the style on it. It then opens the video preview, whose callback
                        // renders the whole file with a freshly prepared style.
                        videoPreviewButton.setOnAction(e -> {
                            activeDialog.closeAction.run();

                            DesktopApp.assetManager.setCurrentImage(new DAEImage(DesktopApp.mainWindow.captureVideoFrame(), DAEImage.hasMask(), false));
                            DesktopApp.assetManager.renderStyle(DesktopApp.styleManager.prepareStyle(selectedStyle));
                            DesktopApp.mainWindow.showVideoPreview(() -> DesktopApp.assetManager.getFileImage().renderStyled(DesktopApp.styleManager.prepareStyle(selectedStyle)));
                        });

                        // Confirming the dialog renders the whole file directly, without a
                        // preview.
                        final Runnable closeAction = () -> {
                            activeDialog.closeAction.run();

                            DesktopApp.assetManager.getFileImage().renderStyled(DesktopApp.styleManager.prepareStyle(selectedStyle));
                        };

                        // activeDialog is read only when a button fires, by which time this
                        // assignment has run.
                        activeDialog = new AlertDialog(Localization.getText("video_preview"),
                                closeAction, Localization.getText("render"), UiFactory.toNodes(UiFactory.createLabel(Localization.getText("video_preview_msg"))), videoPreviewButton);

                        break;
                    case RenderingManager.WEBCAM_STATE:
                        DesktopApp.assetManager.applyWebcamStyle(DesktopApp.styleManager.prepareStyle(selectedStyle));
                        break;
                }

                if (selectedStyle.getType() == Style.TYPE_ARTFILTER) {
                    // The renderer and mode are looked up in Tracker's type and state arrays, and
                    // the same index is used in the parallel name arrays, so both must be listed
                    // there. Art filters also report their title.
                    DesktopApp.httpClient.trackEventWithParams("Main Window", "render", Tracker.RENDER_STYLES[Utils.indexOfRenderType(Tracker.RENDER_TYPES,  DesktopApp.preferences.chosenRenderer)],
                            Tracker.createParam("source_type", Tracker.SOURCE_TYPES[Utils.indexOf(Tracker.SOURCE_STATES, DesktopApp.assetManager.getMode())]),
                            Tracker.createParam("style_name", selectedStyle.getTitle()),
                            Tracker.createParam("resolution", "" + DesktopApp.preferences.sourceScale)
                    );
                } else {
                    DesktopApp.httpClient.trackEventWithParams("Main Window", "render", Tracker.RENDER_STYLES[Utils.indexOfRenderType(Tracker.RENDER_TYPES, DesktopApp.preferences.chosenRenderer)],
                            Tracker.createParam("source_type", Tracker.SOURCE_TYPES[Utils.indexOf(Tracker.SOURCE_STATES, DesktopApp.assetManager.getMode())]),
                            Tracker.createParam("resolution", "" + DesktopApp.preferences.sourceScale)
                    );
                }

                busy = false;
            });
        }
    }

    /**
     * Renders each style in turn on the current image and writes one file per style next to
     * targetFile. fileFormat is a pattern like "*.png"; stripping "*." gives both the ImageIO
     * format name and the extension. Returns at once unless the source mode is a single image.
     */
    static public void renderBatch(final File targetFile, final String fileFormat) {

        if (DesktopApp.assetManager.getMode() != RenderingManager.IMAGE_STATE) {
            return;
        }

        // Resets the shared state left by a previous batch.
        cancelRequested = false;
        firstTick = true;
        progressListener = null;

        // The target name minus its last extension becomes the prefix: "photo.final.jpg" gives
        // "photo.final", and a name with no dot is used whole.
        final String filePrefix = targetFile.getName().contains(".") ? targetFile.getName().substring(0, targetFile.getName().lastIndexOf(".")) : targetFile.getName();
        final File targetDir = targetFile.getParentFile();

        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        // Stays on for the whole batch and is turned off again on completion or cancel.
        DesktopApp.assetManager.getCurrentImage().setForceRecolor(true);

        progressView = new ProgressView(DesktopApp.mainWindow.getPrimaryStage(), Localization.getText("render_rendering"), true,
                () -> {
                    if (DesktopApp.preferences.chosenRenderer == RenderType.artstyleAI) {
                        for (ArtFilter art : DesktopApp.styleManager.getArtFilters()) {
                            // Premium filters are rendered only with an active subscription.
                            if (DesktopApp.subscriptionManager.isSubscriptionActive() || !art.isPremium()) {
                                // Only a non-null render result leads to a file. Example: target
                                // "photo.jpg", format "*.png" and filter "Mosaic" give
                                // "photo_mosaic.png".
                                if (DesktopApp.assetManager.renderSilently(DesktopApp.styleManager.prepareStyleWithProgress(art, false), progressListener) != null) {
                                    try {
                                        if (!cancelRequested) {
                                            ImageIO.write(DesktopApp.assetManager.getCurrentImage().composeImage(true), fileFormat.replace("*.", ""), new File(targetDir.getPath() + File.separator + filePrefix + "_" + art.getTitle().toLowerCase() + "." + fileFormat.replace("*.", "")));
                                        }
                                    } catch (IOException e) {
                                        // A write failure is reported and the loop moves on to the
                                        // next style.
                                        Utils.showError(e, Localization.getText("io_not_saved_title"), Localization.getText("io_not_saved"));
                                    }
                                }

                                // Checked after each style; once the flag is set the write above
                                // was skipped, so a cancelled style leaves no file.
                                if (cancelRequested) {
                                    DesktopApp.assetManager.getCurrentImage().setForceRecolor(false);
                                    progressView.close();
                                    return;
                                }

                                System.gc();
                            }
                        }

                        DesktopApp.httpClient.trackEvent("Cut Image", "image", "render_batch");
                    } else {
                        for (ImageStyle imgStyle : DesktopApp.styleManager.getImageStyles()) {
                            if (imgStyle == null)
                                continue;
                            if (DesktopApp.assetManager.renderSilently(DesktopApp.styleManager.prepareStyleWithProgress(imgStyle, false), progressListener) != null) {
                                try {
                                    if (!cancelRequested) {
                                        // Image style titles also lose dot suffixes after
                                        // lowercasing: "Starry.JPG" becomes "starry" before the
                                        // prefix and new extension are added.
                                        ImageIO.write(DesktopApp.assetManager.getCurrentImage().composeImage(true), fileFormat.replace("*.", ""), new File(targetDir.getPath() + File.separator + filePrefix + "_" + imgStyle.getTitle().toLowerCase().replaceAll("\\.\\w+", "") + "." + fileFormat.replace("*.", "")));
                                    }
                                } catch (IOException e) {
                                    Utils.showError(e, Localization.getText("io_not_saved_title"), Localization.getText("io_not_saved"));
                                }
                            }

                            if (cancelRequested) {
                                DesktopApp.assetManager.getCurrentImage().setForceRecolor(false);
                                progressView.close();
                                return;
                            }

                            System.gc();
                        }

                        DesktopApp.httpClient.trackEvent("Cut Image", "image", "render_batch");
                    }

                    progressView.close();
                    DesktopApp.assetManager.getCurrentImage().setForceRecolor(false);
                },
                () -> {
                    // Sets the flag the work loop checks, asks the renderer to stop, and polls
                    // every 10 ms until it reports finished before closing the view.
                    cancelRequested = true;
                    DesktopApp.assetManager.cancelRender();
                    while (!DesktopApp.assetManager.isRenderFinished()) {
                        Utils.sleep(10);
                    }
                    progressView.close();
                });

        // The work lambda reads this static field each time it calls renderSilently, not when the
        // lambda was built.
        progressListener = (step, total, img) -> {
            // On the first tick the bar length is set to the steps of one render times the number
            // of styles: 20 steps with 6 filters gives 120 ticks.
            if (firstTick) {
                if (DesktopApp.preferences.chosenRenderer == RenderType.artstyleAI) {
                    progressView.setNumTicks(total * DesktopApp.styleManager.getArtFilters().size());
                } else {
                    progressView.setNumTicks(total * DesktopApp.styleManager.getImageStyles().size());
                }

                firstTick = false;
            }

            // Each tick also hands the intermediate image to the view as a JavaFX image.
            progressView.tick(SwingFXUtils.toFXImage(img, null));
        };

        // The progress view is shown from this callback, after the model for the chosen renderer
        // has been ensured.
        DesktopApp.styleManager.ensureModelDownloaded(DesktopApp.preferences.chosenRenderer, true, () -> progressView.show());
    }

    /**
     * Starts rendering the given style on a background thread; a user style
     * that is no longer valid shows an error dialog instead.
     *
     * @param selected the style to render, ignored when null
     */
    private void renderStyle(final Style selected) {

        if (selected != null) {

            new Thread(() -> {

                // The validity check runs on this background thread; the UI work below is queued
                // back to the JavaFX thread.
                if (selected.getType() == Style.TYPE_IMAGE_STYLE && !((ImageStyle) selected).isValid()) {
                    Platform.runLater(() -> new AlertDialog(Localization.getText(
                            "render_source_no_more_available_title"),
                            UiFactory.createLabel(
                                    Localization.getText("render_source_no_more_available"))));
                    logger.error("Tried to render a non valid style!!");
                    return;
                }

                Platform.runLater(() -> {
                    // An applicable style is applied directly; otherwise a full render and preview
                    // run, with the list refreshed before and after.
                    if (DesktopApp.assetManager.isStyleApplicable(selected)) {
                        DesktopApp.assetManager.applyStyle(selected);
                    } else {
                        styleList.refresh();
                        DesktopApp.assetManager.renderStyle(selected);
                        DesktopApp.mainWindow.renderPreview();
                        styleList.refresh();
                    }
                });
            }).start();
        }
    }

    @Override
    public void handle(Event event) {
        // The handler is raw, so this cast assumes it is registered only for mouse events; any
        // other event type would throw ClassCastException.
        handleClick((MouseEvent) event);
    }
}
