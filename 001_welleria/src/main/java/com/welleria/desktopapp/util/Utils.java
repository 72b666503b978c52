/*
 * Stateless static helpers grouped by concern. They cover searches over arrays that return -1 when
 * nothing matches and image conversion between JavaFX and AWT in a fixed 3-byte BGR layout. They
 * also map percentages onto ranges for a ColorAdjust and format numbers and durations as strings.
 * File serialization reports failure by returning false or null instead of throwing.
 */
package com.welleria.desktopapp.util;

import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.gui.components.AlertDialog;
import com.welleria.desktopapp.gui.components.UiFactory;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.effect.ColorAdjust;
import javafx.scene.image.Image;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utils {

    private final static Logger logger = LoggerFactory.getLogger(Utils.class);

    public static int indexOf(int[] arr, int key) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == key) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares by reference (==), so only the identical instance matches.
     */
    public static int indexOfRenderType(RenderType[] arr, RenderType key) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == key) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches with float ==, so NaN never matches and 0.0 matches -0.0; the found position is
     * returned as a float.
     */
    public static float indexOf(float[] arr, float key) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == key) {
                return i;
            }
        }
        return -1;
    }

    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            logger.warn("Interrupted", e);
            // Sets the interrupt flag again after Thread.sleep cleared it, so callers further up
            // can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    public static Date parseDate(String dateStr) {
        // Unparsable text is logged and yields null, so callers must check the result.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (JSONException | ParseException e) {
            logger.error("could not parse Date!", e);
        }
        return date;
    }


    public static String xorWithKey(String poorlyEncryptedData, String poorlyEncryptedKey, char[] key) {
        StringBuilder decryptedData = new StringBuilder();
        char[] keyChars = poorlyEncryptedKey.toCharArray();

        // Each character is XORed with the key character at the same position modulo the key
        // length, so the key repeats. With a key of length 3, data index 4 pairs with key index 1.
        // The key string must not be empty.
        for (int i = 0; i < poorlyEncryptedData.length(); i++) {
            decryptedData.append((char) (poorlyEncryptedData.charAt(i) ^ keyChars[i % keyChars.length]));
        }
        return decryptedData.toString();
    }

    public static void showError(Exception e, String msg, String detail) {
        // The dialog is built later on the JavaFX thread, while the log entry is written at once
        // on the calling thread.
        Platform.runLater(() -> new AlertDialog(msg, UiFactory.createLabel(e.getMessage())));
        logger.error(e.getMessage(), e);
    }

    public static BufferedImage copyImage(BufferedImage bufferedImage) {
        // The copy always uses the 3-byte BGR type, which has no alpha channel, so transparency in
        // the source is lost.
        BufferedImage copiedImage = new BufferedImage(bufferedImage.getWidth(), bufferedImage.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D graphics = copiedImage.createGraphics();
        graphics.drawImage(bufferedImage, 0, 0, null);
        graphics.dispose();
        return copiedImage;
    }

    public static BufferedImage convertImageType(BufferedImage bufferedImage, int targetImageType) {
        BufferedImage convertedImage = new BufferedImage(bufferedImage.getWidth(), bufferedImage.getHeight(), targetImageType);
        Graphics2D graphics = convertedImage.createGraphics();
        graphics.drawImage(bufferedImage, 0, 0, null);
        graphics.dispose();
        return convertedImage;
    }

    public static BufferedImage toBufferedImage(Image fxImage) {
        // fromFXImage allocates a new image, which is then redrawn into the 3-byte BGR layout used
        // by copyImage.
        BufferedImage bufferedImage = SwingFXUtils.fromFXImage(fxImage, null);
        return copyImage(bufferedImage);
    }


    public static ColorAdjust createColorAdjust(int brightness, int contrast, int hue, int saturation, boolean grayScale) {
        ColorAdjust colorAdjust = new ColorAdjust();
        // With a = -1 and b = 1, each slider value v maps to v/50 - 1: 0 gives -1, 50 gives 0 and
        // 100 gives 1, the range ColorAdjust accepts.
        colorAdjust.setBrightness(offsetByPercent(-1, 1, brightness));
        colorAdjust.setContrast(offsetByPercent(-1, 1, contrast));
        colorAdjust.setHue(offsetByPercent(-1, 1, hue));
        colorAdjust.setSaturation(offsetByPercent(-1, 1, saturation));

        // Grayscale overrides whatever saturation the slider gave.
        if(grayScale) {
            colorAdjust.setSaturation(-1);
        }

        return colorAdjust;
    }

    public static String integerPart(double val) {
        // Plain notation, so 1.5E7 gives "15000000", which has no "." to cut at.
        String str = BigDecimal.valueOf(val).toPlainString();
        // Cuts the text rather than rounding, so -2.7 gives "-2" and 2.9 gives "2".
        int floatIndex = str.lastIndexOf(".");
        if (floatIndex >= 0)
            str = str.substring(0, floatIndex);
        return str;
    }

    public static String truncateDecimals(double val, int decimals) {
        String str = BigDecimal.valueOf(val).toPlainString();
        // Digits beyond the limit are dropped without rounding, so 2.999 with 2 gives "2.99"; a
        // string with no point, such as "15000000", is returned whole.
        decimals++;
        // Keeps the point plus the given number of digits, so 3.14159 with 2 gives "3.14".
        // Plain notation is used, so 1.0E-4 with 2 gives "0.00".
        int floatIndex = str.lastIndexOf(".") + decimals;
        if (str.contains(".") && str.length() > floatIndex)
            str = str.substring(0, floatIndex);
        return str;
    }

    /**
     * Offsets a start value by a percentage of the span |a| + |b|.
     *
     * @param a   start value (returned for 0%)
     * @param b   end value
     * @param off the percentage, usually between 0 and 100
     * @return a + (|a| + |b|) * off / 100
     */
    public static double offsetByPercent(double a, double b, int off) {
        // Example: a = -1, b = 1, off = 25 gives 2 * 0.25 - 1 = -0.5.
        return ((Math.abs(a) + Math.abs(b)) * ((off * 1.0) / 100)) + a;
    }

    public static int indexOf(String[] arr, String key) {
        for (int i = 0; i < arr.length; i++) {
            // A null key never matches, since String.equals(null) is false.
            if (arr[i].equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public static String formatDuration(long ms) {
        // Example: 3725000 ms is 3725 s, that is 62 min 5 s, then 1 h 2 min, giving "1:02:05";
        // hours are neither padded nor wrapped at 24.
        int seconds = (int) ms / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        int hours = minutes / 60;
        minutes = minutes % 60;

        String ret = hours + ":";
        if (minutes < 10)
            ret += "0";
        ret += minutes + ":";

        // For negative seconds both this padding and the branch below append "0", so the seconds
        // field prints as "00".
        if (seconds < 10)
            ret += "0";

        if (seconds < 0)
            ret += "0";
        else
            ret += seconds;

        return ret;
    }

    public static boolean saveObject(Serializable object, File file) {
        // Missing parent directories are created first; if that fails, opening the stream below
        // throws and the method returns false.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        try (FileOutputStream fileOut = new FileOutputStream(file); ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            logger.error("Could not save File!", e);
        }

        return false;
    }

    public static Object loadObject(File file) {
        // A missing path or a directory gives null, just as a read or class-lookup failure does;
        // callers cast the result themselves.
        if (!file.exists() || !file.isFile()) {
            return null;
        }

        try (FileInputStream fileIn = new FileInputStream(file); ObjectInputStream in = new ObjectInputStream(fileIn)) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            logger.error("Could not read File from Disk!", e);
        }

        return null;
    }
}
