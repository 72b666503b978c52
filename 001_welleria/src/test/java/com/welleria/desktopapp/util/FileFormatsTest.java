/*
 * Unit tests of FileFormats' extension handling: a case-insensitive support check that rejects
 * null, the extension taken after the last dot of the file name with a fallback, and video
 * detection by extension.
 */
package com.welleria.desktopapp.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileFormatsTest {

    @Test
    void isSupportedIgnoresCaseAndRejectsNull() {
        assertTrue(FileFormats.isSupported("PNG"));
        assertFalse(FileFormats.isSupported("webp"));
        assertFalse(FileFormats.isSupported(null));
    }

    @Test
    void getExtensionTakesTheFileNamesLastDotOrTheFallback() {
        // The dot in the folder out.v2 is ignored and the result is lower case: photo.tar.JPG
        // gives jpg.
        assertEquals("jpg", FileFormats.getExtension("out.v2/photo.tar.JPG", "png"));
        // The name part has no dot, so the fallback png is returned rather than "v2/photo".
        assertEquals("png", FileFormats.getExtension("out.v2/photo", "png"));
    }

    @Test
    void isVideoGoesByTheExtension() {
        assertTrue(FileFormats.isVideo(new File("clip.MP4")));
        assertFalse(FileFormats.isVideo(new File("clip.png")));
    }
}
