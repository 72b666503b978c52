/*
 * Holds the extension lists and answers format questions by lower-casing an extension and looking
 * it up in one of them.
 */
package com.welleria.desktopapp.util;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

/**
 * The file formats the program reads and writes, named by their bare extension.
 */
public class FileFormats {

    /**
     * Image formats that can be opened and written (ImageIO has a writer for each).
     */
    public static final String[] imageFormats = {"png", "jpg", "jpeg", "bmp"};
    /**
     * Video formats that can be opened.
     */
    public static final String[] videoFormats = {"mp4", "avi", "mov", "mkv", "webm"};
    /**
     * Videos are always written as H.264 mp4.
     */
    public static final String[] videoSaveFormats = {"mp4"};

    /**
     * @return true when the format (any case) is one of the image formats; false for null
     */
    public static boolean isSupported(String format) {
        // Only image formats count here, so a video extension such as mp4 gives false. Locale.ROOT
        // keeps the lower-casing independent of the user's locale.
        return format != null && Arrays.asList(imageFormats).contains(format.toLowerCase(Locale.ROOT));
    }

    /**
     * @return the lower-case text after the last dot of the file name, or the fallback when the
     * name has no extension
     */
    public static String getExtension(String path, String fallback) {
        // FilenameUtils returns null for a null path, so path must not be null. For example, a.JPG
        // gives jpg, a.tar.gz gives gz, and README gives the fallback.
        String extension = FilenameUtils.getExtension(path).toLowerCase(Locale.ROOT);
        return extension.isEmpty() ? fallback : extension;
    }

    public static boolean isVideo(File file) {
        // The empty fallback never matches, so a file without an extension is not a video.
        return Arrays.asList(videoFormats).contains(getExtension(file.getName(), ""));
    }
}
