/*
 * Keeps the state one image generation is built from: the prompt and negative prompt, the chosen
 * styles, a 0 to 100 strength, and the input and mask images, while numeric settings come from the
 * preferences object. buildRequest reads or draws the seed, stores it in the seed field and fills
 * one reused GenerationRequest; createJob then reads that same seed field, so buildRequest has to
 * run first or the job starts from seed 0. Loaded images are rescaled to a square of the current
 * resolution, and refreshImages redoes that after the resolution changes.
 */
package com.welleria.creator;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.FloatProperty;
import javafx.beans.property.SimpleFloatProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import javax.imageio.ImageIO;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.stereotype.Component;

/**
 *  Holds the state for generating images:
 *  1. user settings such as resolution, seed, number of steps and batch size
 *  2. selected styles
 *  3. selected model
 *  4. Text strength
 *  5. Prompt & negative prompt
 *  6. source image & masks
 */
@Component
public class GenerationService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GenerationService.class);

    /**
     * A single request object reused by every buildRequest call; each call overwrites the values
     * the previous caller received.
     */
    private final GenerationRequest request;


    /**
     * Held on a 0 to 100 scale and divided by 100 wherever requests and jobs are built, so the
     * initial 50 becomes 0.5.
     */
    @Getter
    @Setter
    public FloatProperty strength;

    public final StringProperty prompt;
    public final StringProperty negativePrompt;

    @Getter
    private final ObservableList<PromptStyle> styles;


    @Getter
    private BufferedImage inputImage;

    @Getter
    private BufferedImage maskImage;

    private final AppPreferences settings;
    /**
     * Decides in refreshImages whether a wrong-sized mask is rescaled from maskImage (true) or
     * read again from maskFile (false); loadMaskFile sets it to false.
     */
    @Setter
    private boolean usingMask;

    @Getter
    long seed;

    /**
     * Assigned before the read is tried, so refreshImages can read the same files again at a new
     * resolution.
     */
    private File inputFile;
    private File maskFile;

    @Setter
    private Runnable maskLoadedCallback;

    @Getter
    private GenerationJob job;


    private final Random random = new Random();

    private final ObjectFactory<MessageService> messageFactory;


    public GenerationService(ObjectFactory<MessageService> messageFactory) {
        this.strength = new SimpleFloatProperty(50);
        this.prompt = new SimpleStringProperty();
        this.negativePrompt = new SimpleStringProperty();
        this.styles = FXCollections.observableArrayList();
        this.usingMask = false;
        this.messageFactory = messageFactory;
        this.request = new GenerationRequest();
        this.settings = AppConfig.getPreferences();
    }

    /**
     * The random-seed flag or a stored seed of -1 draws a fresh seed in [0, Long.MAX_VALUE). The
     * offset is added only for the request, so with stored seed 1000 and offset 2 the request gets
     * 1002 while the seed field keeps 1000. Width and height both take the one resolution setting,
     * and a text strength of 75 becomes cfg scale 7.5.
     */
    public GenerationRequest buildRequest(int offset) {
        seed = settings.getSeed();
        if (settings.isRandomSeed() || seed == -1L) {
            seed = Math.abs(random.nextLong(Long.MAX_VALUE));
        }
        request.setSeed(offsetSeed(seed, offset));
        request.setBatchSize(settings.getBatchSize());
        request.setWidth(settings.getResolution());
        request.setHeight(settings.getResolution());
        request.setSteps(settings.getSteps());
        request.setStrength(strength.get() / 100);
        request.setCfgScale(settings.getTextStrength() / 10.0f);
        request.setModel(settings.getModel());

        return request;
    }

    private long offsetSeed(long seed, int offset) {
        return seed + offset;
    }

    public int getResolution() {
        return settings.getResolution();
    }

    /**
     * Uses the seed field as left by the last buildRequest rather than drawing one; with seed 1000
     * and index 3 the job gets 1003. Strength and text strength are scaled as in buildRequest.
     */
    public void createJob(int index) {
        job = new GenerationJob(offsetSeed(seed, index), strength.get() / 100, settings.getTextStrength() / 10.0f, prompt.get(),
                negativePrompt.get(), inputImage, maskImage, settings.getSteps(), settings.getModel());
    }

    public int getNumImages() {
        return settings.getNumImages();
    }

    public int getNumSteps() {
        return settings.getSteps();
    }

    public int getBatchSize() {
        return settings.getBatchSize();
    }

    /**
     * Accents are stripped, then each style's prompt is appended after a bare comma in list order:
     * "cat" with styles "oil" and "dark" gives "cat,oil,dark".
     */
    public String buildPrompt() {
        var text = StringUtils.stripAccents(prompt.get());
        var promptWithStyles = new StringBuilder(text);
        if (!styles.isEmpty()) {
            for (PromptStyle style : styles) {
                promptWithStyles.append(",").append(style.getPrompt());
            }
        }
        var prompt = promptWithStyles.toString();
        LOGGER.info("Prompt: {}",prompt);
        return prompt;
    }

    public String buildNegativePrompt() {
        var prompt = StringUtils.stripAccents(negativePrompt.get());
        LOGGER.info("Negative Prompt: {}",prompt);
        return prompt;
    }

    public String buildUserPrompt() {
        var prompt = StringUtils.stripAccents(this.prompt.get());
        LOGGER.info("User Prompt (without styles): {}",prompt);
        return prompt;
    }

    public String buildUserNegativePrompt() {
        var prompt = StringUtils.stripAccents(this.negativePrompt.get());
        LOGGER.info("User Negative Prompt (without styles): {}",prompt);
        return prompt;
    }

    public String getModel() {
        return settings.getModel();
    }

    public void setInputImage(BufferedImage inputImage) {
        this.inputImage = toSquare(inputImage, getResolution());
    }

    public void setMaskImage(BufferedImage maskImage) {
        this.maskImage = toSquare(maskImage, getResolution());
        if (maskLoadedCallback != null) {
            maskLoadedCallback.run();
        }
    }


    /**
     * Scales by the larger of the two ratios so the image covers the whole square, then centres it
     * and lets the overflow be clipped. For 800 by 600 at 512: scale is max(0.64, 0.853) = 0.853,
     * the drawn size 682 by 512, and x = (512 - 682) / 2 = -85, so about 85 columns are cut from
     * each side. An image already of that size and of TYPE_3BYTE_BGR is returned as the same
     * object.
     */
    private BufferedImage toSquare(BufferedImage image, int targetSize) {
        if (image.getWidth() == targetSize && image.getHeight() == targetSize && image.getType() == BufferedImage.TYPE_3BYTE_BGR) {
            return image;
        }

        BufferedImage squareImage = new BufferedImage(targetSize, targetSize, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D graphics2D = squareImage.createGraphics();

        int width = image.getWidth();
        int height = image.getHeight();

        float scaleX = (float) targetSize / width;
        float scaleY = (float) targetSize / height;
        float scale = Math.max(scaleX, scaleY);

        width = (int) (width * scale);
        height = (int) (height * scale);

        int x = (targetSize - width) / 2;
        int y = (targetSize - height) / 2;

        graphics2D.setRenderingHints(new RenderingHints(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BICUBIC));

        graphics2D.drawImage(image, x, y, width, height, null);
        graphics2D.dispose();
        return squareImage;
    }

    /**
     * A null file does nothing. ImageIO.read returns null when no reader handles the format; that
     * case is turned into an IOException so it shows the same error message as a failed read.
     */
    public void loadMaskFile(File file) {
        if (file == null) {
            return;
        }
        LOGGER.info("Opening mask image: {}", file.getAbsolutePath());
        this.maskFile = file;
        try {
            BufferedImage maskImage = ImageIO.read(file);
            if (maskImage == null) {
                throw new IOException("No image reader for " + file);
            }
            setMaskImage(maskImage);
            setUsingMask(false);
        } catch (IOException e) {
            messageFactory.getObject().createMessage("error.openMaskImage").show();
            LOGGER.error("Could not open Mask Image!", e);
        }
    }

    /**
     * Returns true only when the file was read and stored; null, unreadable and unsupported files
     * give false, the last two after an error message.
     */
    public boolean loadInputFile(File file) {
        if (file == null) {
            return false;
        }
        LOGGER.info("opening Image: {}", file.getAbsolutePath());
        this.inputFile = file;
        try {
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                throw new IOException("No image reader for " + file);
            }
            setInputImage(image);
            return true;
        } catch (IOException e) {
            messageFactory.getObject().createMessage("error.openInputImage").show();
            LOGGER.error("Could not open Input Image!", e);
        }
        return false;
    }


    public BooleanBinding promptNotEmptyBinding() {
        return prompt.isEmpty().not();
    }

    /**
     * Only widths are compared, since both images are kept square. A wrong-sized input image is
     * always read again from inputFile.
     */
    public void refreshImages() {
        if (maskImage != null) {
            if (maskImage.getWidth() != getResolution()) {
                if (usingMask) {
                    setMaskImage(maskImage);
                } else {
                    loadMaskFile(maskFile);
                }
            }
        }
        if (inputImage != null) {
            if (inputImage.getWidth() != getResolution()) {
                loadInputFile(inputFile);
            }
        }
    }

    public void bindPrompt(StringProperty promptBinding) {
        prompt.bindBidirectional(promptBinding);
    }

    public void bindNegativePrompt(StringProperty negativePromptBinding) {
        negativePrompt.bindBidirectional(negativePromptBinding);
    }

    public void bindStrength(DoubleProperty strength) {
        this.strength.bindBidirectional(strength);
    }
}
