/*
 * Tests a cache that keeps key-value pairs in a file. Each test puts entries, waits until the
 * cache is no longer dirty (its pending changes are written), then builds a second cache on the
 * same file to see what loads back. The function given to the constructor is what a reloading
 * cache uses to rebuild a value from its key when the stored value cannot be deserialized. The
 * static clear empties caches already created, including one still referenced, and deletes their
 * files.
 */
package com.welleria.desktopapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.cache.FileBackedCache;
import com.welleria.rendering.style.ImageStyle;
import com.welleria.rendering.style.ImageStyleLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The cache behind the style lists (StyleManager).
 */
class FileBackedCacheTest {

    /** A value that cannot be read back. */
    static class Unreadable implements Serializable {
        private void readObject(ObjectInputStream in) throws IOException {
            throw new IOException("gone");
        }
    }

    /**
     * Polls isDirty every 20 ms, up to 250 times (about 5 s), because saving happens by itself
     * rather than on a call; the final assert fails the test if the cache is still dirty after
     * that.
     */
    private static void awaitSaved(FileBackedCache<?, ?> cache) throws InterruptedException {
        for (int i = 0; i < 250 && cache.isDirty(); i++) {
            Thread.sleep(20);
        }
        assertFalse(cache.isDirty());
    }

    @Test
    void changesAreSavedByThemselvesAndReloaded(@TempDir Path dir) throws Exception {
        // The sub folder does not exist yet, so the save has to create the parent directory.
        File file = dir.resolve("sub/styles.cache").toFile();
        FileBackedCache<String, String> cache = new FileBackedCache<>(file, key -> "rebuilt " + key);
        cache.put("a", "A");
        cache.put("b", "B");
        // Because "a" is removed before the save, the file should hold only b; the reload checks
        // that the removal survives the round trip.
        cache.remove("a");
        awaitSaved(cache);

        FileBackedCache<String, String> reloaded = new FileBackedCache<>(file, key -> "rebuilt " + key);
        // getAll takes an empty array of the value type and returns the values as a list; only "B"
        // is expected.
        assertEquals(List.of("B"), reloaded.getAll(new String[0]));
        // contains is checked against the value "B", not the key "b".
        assertTrue(reloaded.contains("B"));
    }

    @Test
    void unreadableEntriesAreRebuiltFromTheirKey(@TempDir Path dir) throws Exception {
        File file = dir.resolve("styles.cache").toFile();
        FileBackedCache<String, Serializable> cache = new FileBackedCache<>(file, key -> "rebuilt " + key);
        // Unreadable serializes without trouble, but its readObject throws, so on reload the
        // failure hits x only.
        cache.put("x", new Unreadable());
        cache.put("y", "Y");
        awaitSaved(cache);

        FileBackedCache<String, Serializable> reloaded = new FileBackedCache<>(file, key -> "rebuilt " + key);
        // The expected list puts x first, which relies on values() keeping the order of the puts;
        // x comes back as the loader's "rebuilt x" and y as stored.
        assertEquals(List.of("rebuilt x", "Y"), List.copyOf(reloaded.values()));
    }

    @Test
    void anImageStyleWhoseImageIsGoneStaysListedAsNoLongerValid(@TempDir Path dir) throws Exception {
        File image = dir.resolve("style.png").toFile();
        // An 8x8 png is written so that the ImageStyle refers to a real file when it is saved.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        File file = dir.resolve("styles.cache").toFile();
        FileBackedCache<File, ImageStyle> cache = new FileBackedCache<>(file, new ImageStyleLoader());
        cache.put(image, new ImageStyle(image));
        awaitSaved(cache);
        // Deleting the picture after the save means the reload finds the entry but not its image.
        assertTrue(image.delete());

        List<ImageStyle> reloaded = new FileBackedCache<>(file, new ImageStyleLoader()).getAll(new ImageStyle[0]);
        // The entry is kept rather than dropped, and isValid reports false for it.
        assertEquals(1, reloaded.size());
        assertFalse(reloaded.get(0).isValid());
    }

    @Test
    void clearEmptiesTheCachesAndDeletesTheirFiles(@TempDir Path dir) throws Exception {
        File file = dir.resolve("styles.cache").toFile();
        FileBackedCache<String, String> cache = new FileBackedCache<>(file, key -> key);
        cache.put("a", "A");
        awaitSaved(cache);

        // clear is static, yet it also empties the cache object this test still holds, as the last
        // assert checks.
        assertTrue(FileBackedCache.clear());
        assertFalse(file.exists());
        assertTrue(cache.values().isEmpty());
    }
}
