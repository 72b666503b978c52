package com.welleria.rendering.renderable.image;

import com.welleria.core.imaging.ImageUtils;
import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.UserPreferences;
import com.welleria.desktopapp.gui.components.AlertDialog;
import com.welleria.desktopapp.gui.components.ScalableImageView;
import com.welleria.desktopapp.gui.components.UiFactory;
import com.welleria.desktopapp.util.Localization;
import org.imgscalr.Scalr;
import org.imgscalr.Scalr.Rotation;
import com.welleria.desktopapp.util.Utils;
import com.welleria.rendering.RenderingManager;
import com.welleria.rendering.renderable.Renderable;
import com.welleria.rendering.renderable.Renderable.TYPE;
import com.welleria.rendering.renderable.filter.ImageFilters;
import com.welleria.rendering.style.Style;
import com.jhlabs.image.OilFilter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Bounds;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.Pane;

/**
 * Class for rendering images.
 */
public class DAEImage extends Renderable {
    //---- constants
    public static final int MODE_NONE = 0;
    public static final int MODE_DIAGONAL_SPLIT = -10;
    public static final int MODE_VERTICAL_SPLIT = -35;
    public static final int MODE_INSET_PREVIEW = -230;
    public static final int MODE_PREVIEW_OVERLAY = -460;
    private static final long RENDER_INTERVAL_MS = 20;

    //---- attributes
    private BufferedImage sourceImage;
    private BufferedImage segmentationMask;
    private BufferedImage displayImage;
    private HashMap<Style, BufferedImage> styleImages;
    private boolean autoRender;
    private boolean asyncRender;
    private int rotationSteps;
    private int previewRotationSteps;
    private long lastBlendUpdate;
    private long lastSecondBlendUpdate;
    private long lastBlurUpdate;
    private long lastSharpenUpdate;
    private long lastMaskUpdate;
    private boolean forceRecolor;
    private int oilRange;
    private int oilLevels;
    private volatile BufferedImage pendingForeground;
    private AlertDialog oilFilterDialog;

    public enum AREA {
        FOREGROUND, BACKGROUND, COMPLETE
    }

    private static AREA area = AREA.COMPLETE;

    // used temporarily to pass the FX-processed source image from the FX thread
    private volatile BufferedImage pendingBackground;

    private boolean previewRequested = false;

    public DAEImage() {
    }

    /**
     * Load a DAEImage from a BufferedImage.
     *
     * @param sourceImage
     * @param autoRender
     * @param asyncRender
     */
    public DAEImage(BufferedImage sourceImage, boolean autoRender, boolean asyncRender) {
        this.sourceImage = Utils.copyImage(sourceImage);
        this.autoRender = autoRender;
        this.asyncRender = asyncRender;
        // The display image uses the caller's object, not the copy stored in sourceImage.
        displayImage = sourceImage;
        styleImages = new HashMap<>();
        if (!DesktopApp.isHeadless) {
            resize(DesktopApp.preferences.sourceScale);
        } else if (autoRender) {
            updateSegmentationMask(this.asyncRender);
        }


        if (asyncRender && !DesktopApp.isHeadless) {
            Platform.runLater(() -> DesktopApp.mainWindow.renderPreview());
        }
    }

    /**
     * Create a DAEImage from sourceImage and styleImage.
     *
     * @param sourceImage
     * @param styleImage
     */
    public DAEImage(BufferedImage sourceImage, BufferedImage styleImage) {
        this.sourceImage = Utils.copyImage(sourceImage);
        displayImage = styleImage != null ? Utils.copyImage(styleImage) : sourceImage;
        styleImages = new HashMap<>();
        asyncRender = false;
        // hasMask reads static mask settings, so a mask is built right away only when masking is
        // currently active.
        if (hasMask()) {
            autoRender = true;
            updateSegmentationMask(asyncRender);
        }
    }

    /**
     * Load a new image.
     *
     * @param newSourceImage
     * @param resetRotation
     */
    public void setSourceImage(BufferedImage newSourceImage, boolean resetRotation) {
        sourceImage = Utils.copyImage(newSourceImage);
        clearStyleImages();
        displayImage = sourceImage;
        segmentationMask = null;
        if (!resetRotation) {
            // Rotating by the current rotation reapplies it to the new image; the step counter is
            // saved and restored because rotate adds to it. The mask is made from the rotated image,
            // so no rotation is left pending for it.
            int steps = rotationSteps;
            this.rotate(this.getRotation());
            rotationSteps = steps;
            previewRotationSteps = 0;
        } else {
            this.resetRotation();
        }
        this.resize(DesktopApp.preferences.sourceScale);
        // The style is cleared after loading because clearStyleImages has dropped all results
        // belonging to the previous image.
        style = null;
        DesktopApp.mainWindow.renderPreview();
    }

    /**
     * Create the BufferedImage to be rendered.
     *
     * Background: There are 3 different variants of the source image:
     *  1. sourceImage: the loaded image. It's used to generate the scaled image
     *  2. displayImage: the image of the selected style, used to generate the rendered image
     *  3. segmentationMask: generated from the sourceImage and used as mask for the final image
     *
     * @param fullRendering
     * @return
     */
    public BufferedImage composeImage(boolean fullRendering) {
        // Captured once because full rendering takes a different path on the FX thread: calling
        // applyFxEffect directly there, while waiting for a runLater from it would never return.
        final boolean ui = Platform.isFxApplicationThread();
        // Working copies keep every filter below from changing the stored images, so composeImage
        // can be called repeatedly with different settings on the same instance.
        BufferedImage composed = Utils.copyImage(displayImage);
        BufferedImage sourceImage = Utils.copyImage(this.sourceImage);
        BufferedImage segmentationMask = this.segmentationMask == null ? null : Utils.copyImage(this.segmentationMask);

        //recolor image
        if (DesktopApp.preferences.originalColors && (
                !this.sourceImage.equals(getBaseImage()) ||
                        forceRecolor ||
                        DesktopApp.assetManager.getMode() == RenderingManager.FILE_STATE)) {
            composed = DesktopApp.assetManager.getRenderer().runPairPlugin(sourceImage, composed);
        }

        // Mix source and composed image according to blend value
        composed = ImageUtils.overlayWithAlpha(sourceImage, composed, defaultAlpha);

        // bake the FX effect into the image for full rendering
        if (fullRendering) {
            if (!ui) {
                final BufferedImage composedFinal = composed;
                final BufferedImage sourceFinal = sourceImage;
                pendingForeground = null;
                pendingBackground = null;
                // Both images are processed in one runLater so they get the same effect state from
                // the main window at the same moment.
                Platform.runLater(() -> {
                    pendingForeground = applyFxEffect(composedFinal);
                    pendingBackground = applyFxEffect(sourceFinal);
                });
                // Blocks this worker thread until the FX thread has filled both results;
                // applyFxEffect builds an ImageView and snapshots it, which must run on the FX
                // application thread. Both fields are reset to null before scheduling so a
                // leftover value from an earlier call cannot end the wait early.
                while (pendingForeground == null ||
                        pendingBackground == null) {
                    Utils.sleep(5);
                }
                composed = pendingForeground;
                sourceImage = pendingBackground;
                pendingForeground = null;
                pendingBackground = null;
            } else {
                composed = applyFxEffect(composed); // apply FX effect

                sourceImage = applyFxEffect(sourceImage); // apply FX effect
            }
        }

        // Apply blur
        if (blurSigma > 0) {
            composed = ImageFilters.gaussianBlur(composed, blurSigma);
            sourceImage = ImageFilters.gaussianBlur(sourceImage, blurSigma);
        }

        // Apply unsharp filter
        if (sharpenStrength > 0) {
            composed = ImageFilters.unsharpMask(composed, sharpenStrength);
            sourceImage = ImageFilters.unsharpMask(sourceImage, sharpenStrength);
        }

        // Apply mask
        if (maskBlur > 0 && segmentationMask != null) {
            composed = ImageFilters.blendBlurredMask(composed, segmentationMask, maskBlur);
            sourceImage = ImageFilters.blendBlurredMask(sourceImage, segmentationMask, maskBlur);
        }

        // Mirror?
        if (DesktopApp.preferences.mirror) {
            composed = Scalr.rotate(composed, Rotation.FLIP_HORZ);
            sourceImage = Scalr.rotate(sourceImage, Rotation.FLIP_HORZ);
            // The mask is flipped from the field, not from the local copy, so it still matches the
            // mirrored composed and source images.
            if (this.segmentationMask != null) {
                segmentationMask = Utils.copyImage(Scalr.rotate(this.segmentationMask, Rotation.FLIP_HORZ));
            }
        }

        // Apply cut foreground/background
        if (segmentationMask != null) {
            switch (area) {
                case BACKGROUND:
                    composed = overlay(sourceImage, ImageFilters.invertedBlurredMask(composed, segmentationMask));
                    break;
                case FOREGROUND:
                    composed = overlay(sourceImage, ImageFilters.blurredMask(composed, segmentationMask));
                    break;
            }
        }

        // Draw split views
        if (forceRecolor || DesktopApp.assetManager.getMode() == RenderingManager.FILE_STATE || (DesktopApp.assetManager.getMode() == RenderingManager.IMAGE_STATE && viewMode != MODE_NONE) || (DesktopApp.assetManager.getMode() != RenderingManager.IMAGE_STATE && !this.sourceImage.equals(getBaseImage()))) {
            switch (viewMode) {
                case MODE_DIAGONAL_SPLIT:
                    composed = diagonalSplit(sourceImage, composed);
                    break;

                case MODE_VERTICAL_SPLIT:
                    composed = verticalSplit(sourceImage, composed);
                    break;

                case MODE_INSET_PREVIEW:
                    composed = insetPreview(composed, sourceImage);
                    break;

                case MODE_PREVIEW_OVERLAY:
                    // The overlay mode needs a selected style with a preview; without a style, as
                    // for a newly loaded image, nothing is overlaid.
                    if (getStyle() == null) {
                        break;
                    }
                    BufferedImage stylePreview = SwingFXUtils.fromFXImage(getStyle().getPreview(), null);
                    composed = previewSplit(composed, sourceImage, stylePreview);
                    break;
            }
        }

        // draw watermark
        if (
                (DesktopApp.assetManager.isCoreReady() &&
                        DesktopApp.preferences.watermark &&
                        (this.hasStyle() || this.isPreviewRequested())) ||
                        (!DesktopApp.subscriptionManager.isSubscriptionActive() &&
                                (((DesktopApp.preferences.sourceScale != UserPreferences.SOURCE_SCALE_VALUES[0] &&
                                        DesktopApp.preferences.sourceScale != UserPreferences.SOURCE_SCALE_VALUES[1]) && hasStyle()) || isPreviewRequested()))
        ) {
            composed = DesktopApp.assetManager.getRenderer().runImagePlugin(composed);
        }

        return composed;
    }

    /**
     * Apply an effect on an image by drawing its snapshot on an FX ImageView.
     *
     * @param img
     * @return
     */
    private BufferedImage applyFxEffect(BufferedImage img) {
        // The image is shown unrotated and without a viewport so the snapshot has the full image
        // size with only the current main window effect applied.
        WritableImage fxImg = SwingFXUtils.toFXImage(img, null);
        ImageView imgView = new ImageView();
        imgView.setImage(fxImg);
        imgView.setEffect(DesktopApp.mainWindow.getColorAdjust());
        imgView.setRotate(0);
        imgView.setViewport(null);
        SnapshotParameters params = new SnapshotParameters();
        return Utils.toBufferedImage(imgView.snapshot(params, null));
    }

    /**
     * Resize the source and display image to make it smaller.
     *
     * @param targetWidth
     * @return
     */
    public DAEImage resize(int targetWidth) {
        // Images already no wider and no higher than the target, or a target of 0, keep their
        // pixels; the scaled mask is still refreshed when autoRender is on.
        if (targetWidth == 0 || (sourceImage.getWidth() <= targetWidth && sourceImage.getHeight() <= targetWidth)) {
            if (autoRender) {
                updateSegmentationMask(asyncRender);
            }
            return this;
        }

        // Shrinking replaces the source, so any style images made at the old size are dropped and
        // the mask is rebuilt.
        sourceImage = ImageUtils.fitWithin(sourceImage, targetWidth);
        displayImage = sourceImage;

        clearStyleImages();
        segmentationMask = null;

        if (autoRender) {
            updateSegmentationMask(asyncRender);
        }
        return this;
    }

    /**
     * Crop away everything which is not within the given rectangular set in rendered coordinates
     *
     * @param cutRectRaw
     * @param scale
     * @return
     */
    public DAEImage cropToBounds(Bounds cutRectRaw, double scale) {
        // Bounds are in rendered coordinates; dividing by scale maps them to image pixels. For
        // example, a 300 wide rectangle at scale 0.5 gives a 600 pixel wide crop.
        int width = (int) (cutRectRaw.getWidth() / scale);
        int height = (int) (cutRectRaw.getHeight() / scale);
        int minX = (int) (cutRectRaw.getMinX() / scale);
        int minY = (int) (cutRectRaw.getMinY() / scale);

        BufferedImage newImage = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = newImage.createGraphics();
        // Drawing at negative offsets shifts the wanted region to the origin; parts outside the
        // source stay black in the new image.
        g.drawImage(sourceImage, -minX, -minY, null);
        g.dispose();

        clearStyleImages();
        this.sourceImage = newImage;
        this.displayImage = sourceImage;
        segmentationMask = null;

        if (autoRender) {
            // The mask is always rebuilt on a background thread here, followed by a redraw.
            updateSegmentationMask(true);
        }
        return this;
    }

    /**
     * Renders a scaled version of the image.
     *
     * @param doRepaint
     */
    public void updateSegmentationMask(boolean doRepaint) {
        // When doRepaint is true this runs on a new thread and assigns segmentationMask when it is
        // done, so readers may see null or the old mask in the meantime.
        Runnable r = () -> {
            segmentationMask = DesktopApp.assetManager.segmentImage(sourceImage);
            // Rotate scaled image to match the preview rotation.
            if (getPreviewRotation() != null) {
                segmentationMask = Utils.copyImage(Scalr.rotate(segmentationMask, getPreviewRotation()));
                previewRotationSteps = 0;
            }
            if (doRepaint && !DesktopApp.isHeadless) {
                DesktopApp.mainWindow.renderPreview();
            }
        };

        if (doRepaint) {
            new Thread(r).start();
        } else {
            r.run();
        }
    }

    /**
     * Rotates the source and display image.
     *
     * @param rotation
     */
    public void rotate(Rotation rotation) {
        if (rotation == null) {
            return;
        }
        // Counts are kept in quarter turns modulo 4, so CW_180 adds 2 and CW_270 adds 3; for example
        // 3 + 3 gives 6, stored as 2, which maps back to CW_180. Other rotation values such as flips
        // leave the counts unchanged but still transform the images.
        if (rotation == Rotation.CW_180) {
            rotationSteps += 2;
            previewRotationSteps += 2;
        }
        if (rotation == Rotation.CW_270) {
            rotationSteps += 3;
            previewRotationSteps += 3;
        }
        if (rotation == Rotation.CW_90) {
            rotationSteps += 1;
            previewRotationSteps += 1;
        }
        rotationSteps %= 4;
        previewRotationSteps %= 4;
        sourceImage = Utils.copyImage(Scalr.rotate(sourceImage, rotation));
        displayImage = Utils.copyImage(Scalr.rotate(displayImage, rotation));
        // An existing mask is rotated together with the images, so no rotation is left pending for
        // it.
        if (segmentationMask != null) {
            segmentationMask = Utils.copyImage(Scalr.rotate(segmentationMask, rotation));
            // Reset preview rotation.
            previewRotationSteps = 0;
        }
        // Every cached style image is rotated as well so switching styles keeps the current
        // orientation.
        styleImages.replaceAll((style, image) -> Utils.copyImage(Scalr.rotate(styleImages.get(style), rotation)));
    }

    /**
     * Splits two images diagonally to create a 'before/after'-view.
     *
     * @param b
     * @param f
     * @return
     */
    public static BufferedImage diagonalSplit(BufferedImage b, BufferedImage f) {
        BufferedImage splitImage = new BufferedImage(b.getWidth(), b.getHeight(), b.getType());

        // Loops start at 1, so the first row and column are left unset in the result.
        for (int x = 1; x < splitImage.getWidth(); x++) {
            for (int y = 1; y < splitImage.getHeight(); y++) {
                // A pixel is taken from b when it lies below the line from the bottom left to the
                // top right corner, measured with y counted from the bottom.
                if (x < (double) splitImage.getWidth() / splitImage.getHeight() * y) {
                    splitImage.setRGB(x, splitImage.getHeight() - y, b.getRGB(x, splitImage.getHeight() - y));
                } else {
                    splitImage.setRGB(x, splitImage.getHeight() - y, f.getRGB(x, splitImage.getHeight() - y));
                }
            }
        }

        Graphics2D g = (Graphics2D) splitImage.getGraphics();
        g.setColor(Color.WHITE);
        g.setStroke(new BasicStroke(3));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.drawLine(0, splitImage.getHeight(), splitImage.getWidth(), 0);
        g.dispose();

        return splitImage;
    }

    /**
     * Splits two images vertically to create a 'before/after'-view.
     *
     * @param b
     * @param f
     * @return
     */
    public static BufferedImage verticalSplit(BufferedImage b, BufferedImage f) {
        BufferedImage splitImage = new BufferedImage(b.getWidth(), b.getHeight(), b.getType());

        for (int x = 1; x < splitImage.getWidth(); x++) {
            for (int y = 1; y < splitImage.getHeight(); y++) {
                // The left half comes from b and the right half from f, split at integer width /
                // 2.
                if (x < splitImage.getWidth() / 2) {
                    splitImage.setRGB(x, splitImage.getHeight() - y, b.getRGB(x, splitImage.getHeight() - y));
                } else {
                    splitImage.setRGB(x, splitImage.getHeight() - y, f.getRGB(x, splitImage.getHeight() - y));
                }

            }
        }

        Graphics2D g = (Graphics2D) splitImage.getGraphics();
        g.setColor(Color.WHITE);
        g.setStroke(new BasicStroke(3));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.drawLine(splitImage.getWidth() / 2, 0, splitImage.getWidth() / 2, splitImage.getHeight());
        g.dispose();

        return splitImage;
    }

    /**
     * Overlay f on b
     *
     * @param b
     * @param f
     * @return
     */
    public static BufferedImage overlay(BufferedImage b, BufferedImage f) {
        BufferedImage splitImage = Utils.copyImage(b);

        Graphics2D g = splitImage.createGraphics();
        g.drawImage(f, 0, 0, null);
        g.dispose();

        return splitImage;
    }

    /**
     * Draw a small version of the source image in the left bottom corner of the composed image.
     *
     * @param composed
     * @param source
     * @return
     */
    public static BufferedImage insetPreview(BufferedImage composed, BufferedImage source) {
        BufferedImage splitImage = new BufferedImage(composed.getWidth(), composed.getHeight(), composed.getType());

        int rectWidth = composed.getWidth() / 3;
        int rectHeight = composed.getHeight() / 3;
        // The margin is one twentieth of the shorter side, for example 30 pixels for a 600 by 800
        // image.
        int margin = composed.getWidth() < composed.getHeight() ? composed.getWidth() / 20 : composed.getHeight() / 20;

        Graphics2D g = (Graphics2D) splitImage.getGraphics();
        g.drawImage(composed, 0, 0, composed.getWidth(), composed.getHeight(), null);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(source, margin, composed.getHeight() - margin - rectHeight, rectWidth, rectHeight, null);

        g.setColor(Color.WHITE);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.drawRect(margin, composed.getHeight() - margin - rectHeight, rectWidth, rectHeight);
        g.dispose();

        return splitImage;
    }

    /**
     * Draw a small version of the source image in the left bottom corner and the preview
     * in the left top corner of the composed image.
     *
     * @param composed
     * @param source
     * @param preview
     * @return
     */
    public static BufferedImage previewSplit(BufferedImage composed, BufferedImage source, BufferedImage preview) {
        BufferedImage splitImage = new BufferedImage(composed.getWidth(), composed.getHeight(), composed.getType());

        int margin = composed.getWidth() < composed.getHeight() ? composed.getWidth() / 20 : composed.getHeight() / 20;
        // The preview is fitted within a third of the shorter side so it fits the top left corner
        // without being stretched.
        BufferedImage resizedPreview = Utils.copyImage(ImageUtils.fitWithin(preview, Integer.min(composed.getWidth() / 3, composed.getHeight() / 3)));
        int rectWidth = composed.getWidth() / 3;
        int rectHeight = composed.getHeight() / 3;

        Graphics2D g = (Graphics2D) splitImage.getGraphics();
        g.drawImage(composed, 0, 0, composed.getWidth(), composed.getHeight(), null);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(resizedPreview, margin, margin, null);
        g.drawImage(source, margin, composed.getHeight() - margin - rectHeight, rectWidth, rectHeight, null);
        g.setColor(Color.WHITE);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.drawRect(margin, margin, resizedPreview.getWidth(), resizedPreview.getHeight());
        g.drawRect(margin, composed.getHeight() - margin - rectHeight, rectWidth, rectHeight);
        g.dispose();
        g.dispose();

        return splitImage;
    }

    /**
     * Open the dialog to configure the oil paint filter.
     */
    public void openOilFilterDialog() {
        final Slider rangeSlider = new Slider();
        rangeSlider.setMin(1.0);
        rangeSlider.setMax(10.0);
        rangeSlider.setValue(4.0);
        rangeSlider.setShowTickLabels(true);
        rangeSlider.setShowTickMarks(true);
        rangeSlider.setMajorTickUnit(1.0);
        rangeSlider.setMinorTickCount(1);
        rangeSlider.setBlockIncrement(1.0f);
        rangeSlider.setPrefWidth(220);
        rangeSlider.setMinWidth(0);
        // The stored values match the initial slider values because the change listeners only fire
        // once a slider is moved.
        oilRange = 4;

        final Slider levelsSlider = new Slider();
        levelsSlider.setMin(1.0);
        levelsSlider.setMax(256.0);
        levelsSlider.setValue(128.0);
        levelsSlider.setShowTickLabels(true);
        levelsSlider.setShowTickMarks(true);
        levelsSlider.setMajorTickUnit(50.0);
        levelsSlider.setMinorTickCount(5);
        levelsSlider.setBlockIncrement(10.0f);
        levelsSlider.setPrefWidth(220);
        levelsSlider.setMinWidth(0);
        oilLevels = 128;

        Label rangeLabel = new Label(Localization.getText("oil_range"));
        Label levelsLabel = new Label(Localization.getText("oil_levels"));

        // add ChangeListeners to sliders
        rangeSlider.valueProperty().addListener((observable, oldValue, newValue) -> oilRange = newValue.intValue());

        levelsSlider.valueProperty().addListener((observable, oldValue, newValue) -> oilLevels = newValue.intValue());

        // apply OilFilter on the current image
        Runnable okAction = () -> {
            OilFilter oil = new OilFilter();
            oil.setLevels(oilLevels);
            oil.setRange(oilRange);
            BufferedImage bi = DesktopApp.assetManager.getCurrentImage().getDisplayImage();
            // The filter writes into the same image it reads from, so the current display image is
            // changed in place before being passed on.
            DesktopApp.assetManager.loadImage(oil.filter(bi, bi));
            DesktopApp.mainWindow.renderPreview();
            DesktopApp.httpClient.trackEvent("Cut Image", "image", "image_oil_filter");
        };

        final Label waitLabel = new Label(Localization.getText("render_please_wait"));
        waitLabel.setVisible(false);
        Button previewButton = new Button(Localization.getText("preview"));
        previewButton.setOnAction(param -> {
            waitLabel.setVisible(true);
            new Thread(() -> {
                Utils.sleep(200);
                OilFilter oil = new OilFilter();
                oil.setLevels(oilLevels);
                oil.setRange(oilRange);
                ScalableImageView imageView = new ScalableImageView();
                // The preview filters into a new image, so the current image stays as it is.
                BufferedImage bi = DesktopApp.assetManager.getCurrentImage().getDisplayImage();
                Image previewImg = SwingFXUtils.toFXImage(oil.filter(bi, null), null);
                imageView.setPreserveRatio(true);
                imageView.setImage(previewImg);

                Pane p = new Pane();
                p.getChildren().add(imageView);
                // Large previews are limited to 990 pixels wide for landscape or 613.8 pixels high
                // for portrait, keeping the aspect ratio.
                double aspectRatio = previewImg.getWidth() / previewImg.getHeight();
                if (previewImg.getWidth() > previewImg.getHeight()) {
                    if (previewImg.getWidth() > 990) {
                        imageView.setFitWidth(990);
                        p.setMaxWidth(990);
                        p.setMaxHeight(990 / aspectRatio);
                    }
                } else {
                    if (previewImg.getHeight() > 613.8) {
                        imageView.setFitHeight(613.8);
                        p.setMaxHeight(613.8);
                        p.setMaxWidth(613.8 * aspectRatio);
                    }
                }

                Platform.runLater(() -> {
                    AlertDialog previewDialog = new AlertDialog(Localization.getText("preview"), p, UiFactory.createSpacer(0, 10));
                    waitLabel.setVisible(false);
                });
            }).start();
        });
        Button cancelButton = new Button(Localization.getText("cancel"));
        cancelButton.setOnAction(param -> oilFilterDialog.closeAction.run());

        oilFilterDialog = new AlertDialog(Localization.getText("oil_filter"), okAction, Localization.getText("ok"), UiFactory.toNodes(rangeLabel, rangeSlider, levelsLabel, levelsSlider, waitLabel), cancelButton, previewButton);
    }

    /**
     * Reset the rotation steps.
     */
    public void resetRotation() {
        rotationSteps = 0;
    }

    /**
     * Put an image for a given style.
     *
     * @param s
     * @param i
     */
    public void putStyleImage(Style s, BufferedImage i) {
        styleImages.put(s, i);
        style = s;
        displayImage = i;
    }

    /**
     * Remove all styleImages.
     */
    public void clearStyleImages() {
        if (styleImages == null) {
            return;
        }
        styleImages.clear();
        displayImage = sourceImage;
        if (!DesktopApp.isHeadless) {
            // Deferred: resize clears while the image is being built, before it is the current one.
            Platform.runLater(() -> DesktopApp.mainWindow.refreshView());
        }
    }

    /**
     * @param forceRecolor
     */
    public void setForceRecolor(boolean forceRecolor) {
        this.forceRecolor = forceRecolor;
    }

    /**
     * Set the blend factor used as defaultAlpha in rendering.
     *
     * @param blend (0.0 .. 1.0)
     */
    public void setBlend(float blend) {
        defaultAlpha = blend;
        // Redraws are throttled to at most one every RENDER_INTERVAL_MS (20 ms) while the new
        // value is always stored; the last value of a fast drag may wait for a later redraw.
        if (System.currentTimeMillis() - lastBlendUpdate > RENDER_INTERVAL_MS) {
            DesktopApp.mainWindow.renderPreview();
            lastBlendUpdate = System.currentTimeMillis();
        }
    }

    /**
     * Set the blend factor used as secondAlpha in rendering.
     *
     * @param secondBlend (0.0 .. 1.0)
     */
    public void setSecondBlend(float secondBlend) {
        secondAlpha = secondBlend;
        if (System.currentTimeMillis() - lastSecondBlendUpdate > RENDER_INTERVAL_MS) {
            DesktopApp.mainWindow.renderPreview();
            lastSecondBlendUpdate = System.currentTimeMillis();
        }
    }

    /**
     * Set the blur radius used in rendering.
     *
     * @param blurRadius (0.0 .. 1.0)
     */
    public void setBlurRadius(float blurRadius) {
        // Slider values from 0 to 1 map to a blur radius from 0 to 10.
        blurSigma = blurRadius * 10;
        if (System.currentTimeMillis() - lastBlurUpdate > RENDER_INTERVAL_MS) {
            DesktopApp.mainWindow.renderPreview();
            lastBlurUpdate = System.currentTimeMillis();
        }
    }

    /**
     * Set the strength of the unsharp mask.
     *
     * @param sharpenAmount (0.0 .. 1.0)
     */
    public void setSharpenAmount(float sharpenAmount) {
        // Slider values from 0 to 1 map to an unsharp strength from 0 to 10.
        sharpenStrength = sharpenAmount * 10;
        if (System.currentTimeMillis() - lastSharpenUpdate > RENDER_INTERVAL_MS) {
            DesktopApp.mainWindow.renderPreview();
            lastSharpenUpdate = System.currentTimeMillis();
        }
    }

    /**
     * Set the strength of the mask blur.
     *
     * @param maskStrength (0.0 .. 1.0)
     */
    public void setMaskStrength(float maskStrength) {
        // Slider values from 0 to 1 map to a mask blur from 0 to 10; a redraw is skipped when
        // there is no window.
        maskBlur = maskStrength * 10;
        if (System.currentTimeMillis() - lastMaskUpdate > RENDER_INTERVAL_MS) {
            if (!DesktopApp.isHeadless) {
                DesktopApp.mainWindow.renderPreview();
            }
            lastMaskUpdate = System.currentTimeMillis();
        }
    }

    /**
     * Set the result view mode.
     *
     * @param viewMode
     */
    public void setMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Selects a style for rendering. In contrast to a bare setter, this method
     * makes sure that the matching style image will be selected as
     * displayedImage. Although a style is selected, no style image must exist.
     *
     * @param s
     */
    @Override
    public void setStyle(Style s) {
        super.setStyle(s);
        // displayImage becomes null when no result exists yet for this style.
        displayImage = styleImages.get(s);
    }

    public void setArea(AREA area) {
        // area is static, so the setting applies to all images.
        this.area = area;
    }

    public boolean hasStyleImage(Style s) {
        return styleImages.containsKey(s);
    }

    public static boolean hasMask() {
        // Reads static mask state, so it is the same for every image.
        return maskBlur > 0 || area != AREA.COMPLETE;
    }

    public BufferedImage getDisplayImage() {
        return displayImage;
    }

    public BufferedImage getSourceImage() {
        return sourceImage;
    }

    public Rotation getRotation() {
        return rotationFromSteps(rotationSteps);
    }

    /**
     * Returns the rotation which is necessary to match the rotation of a rendered image.
     */
    public Rotation getPreviewRotation() {
        return rotationFromSteps(previewRotationSteps);
    }

    /**
     * Zero steps, or any value outside 1 to 3, gives null, which rotate treats as no rotation.
     */
    private static Rotation rotationFromSteps(int steps) {
        Rotation rotation = null;
        switch (steps) {
            case 1:
                rotation = Rotation.CW_90;
                break;
            case 2:
                rotation = Rotation.CW_180;
                break;
            case 3:
                rotation = Rotation.CW_270;
                break;
        }
        return rotation;
    }

    /**
     * Returns the current style image if set; else the source image.
     */
    public BufferedImage getBaseImage() {
        // Falls back to the source when no result exists for the current style.
        BufferedImage base = styleImages.get(style);
        return (base == null) ? sourceImage : base;
    }

    @Override
    public TYPE getType() {
        return TYPE.IMAGE;
    }

    public void markPreviewRequested(boolean flag) {
        previewRequested = flag;
    }

    public boolean isPreviewRequested() {
        return previewRequested;
    }

    public boolean isForceRecolor() {
        return forceRecolor;
    }

    public BufferedImage getSegmentationMask() {
        return segmentationMask;
    }
}
