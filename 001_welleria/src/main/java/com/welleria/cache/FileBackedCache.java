/*
 * Keeps a map in memory and mirrors it to one file. The constructor fills the map from the file.
 * Each put or remove sets the dirty flag and queues save on the shared writer thread, and save
 * clears the flag. The file holds an entry count, then for each entry the serialized key followed
 * by a byte array holding the value serialized on its own. All instance methods lock the cache,
 * which also orders them against the background save and the static clear.
 */
package com.welleria.cache;

import com.welleria.common.Converter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A map of serializable keys and values kept in one file. The file is read in the constructor;
 * every change is written back on a background thread, so isDirty() turns false on its own once
 * the change is on disk. Each value is stored on its own, so an entry that can no longer be read
 * is rebuilt from its key by the converter, or dropped, without losing the other entries.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class FileBackedCache<K extends Serializable, V extends Serializable> {

    private static final Logger LOGGER = LoggerFactory.getLogger(FileBackedCache.class);
    /**
     * Every cache built is added here by the constructor and never removed, so clear() reaches all
     * of them.
     */
    private static final List<FileBackedCache<?, ?>> CACHES = new CopyOnWriteArrayList<>();
    /**
     * One daemon thread runs the saves of all caches in the order they were queued. As a daemon it
     * does not keep the JVM alive, so a save still queued at exit does not run.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cache-writer");
        thread.setDaemon(true);
        return thread;
    });

    private final File file;
    private final Converter<K, V> loader;
    /**
     * LinkedHashMap keeps insertion order, which values(), getAll() and the file all follow;
     * putting an existing key again keeps its place.
     */
    private final Map<K, V> entries = new LinkedHashMap<>();
    /**
     * True from the first change until the queued save runs; guarded by the cache's monitor.
     */
    private boolean dirty;

    public FileBackedCache(File file, Converter<K, V> loader) {
        this.file = file;
        this.loader = loader;
        // load() runs before the cache is listed in CACHES, so clear() never sees a half-loaded
        // cache.
        load();
        CACHES.add(this);
    }

    /**
     * @param type an array of the value type, as for Collection.toArray
     * @return a copy of all values, in insertion order
     */
    public synchronized List<V> getAll(V[] type) {
        // toArray fills the given array when it is large enough, else it allocates one of the same
        // runtime type. The result is then copied into a new list, so callers can change that list
        // without touching the cache.
        return new ArrayList<>(Arrays.asList(entries.values().toArray(type)));
    }

    public synchronized Collection<V> values() {
        return new ArrayList<>(entries.values());
    }

    public synchronized void put(K key, V value) {
        entries.put(key, value);
        changed();
    }

    public synchronized void remove(K key) {
        if (entries.remove(key) != null) {
            changed();
        }
    }

    /**
     * Looks at values, not keys, with a linear scan using equals.
     */
    public synchronized boolean contains(Object value) {
        return entries.containsValue(value);
    }

    public synchronized boolean isDirty() {
        return dirty;
    }

    /**
     * Writes all entries to the file, creating its folder. A failed write is logged and not
     * retried, so the cache does not stay dirty for ever.
     */
    public synchronized void save() {
        // getAbsoluteFile() gives getParentFile() a parent even for a bare file name such as
        // cache.bin.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeInt(entries.size());
            for (Map.Entry<K, V> entry : entries.entrySet()) {
                out.writeObject(entry.getKey());
                // Each value goes in as its own byte array. A value that can no longer be read
                // then fails only its inner stream in load(), while the outer stream stays in
                // step.
                out.writeObject(toBytes(entry.getValue()));
            }
        } catch (IOException e) {
            LOGGER.error("Could not save cache " + file, e);
        }
        // Cleared even after a failed write; the next put or remove queues a fresh save.
        dirty = false;
    }

    /**
     * Empties every cache and deletes their files.
     *
     * @return true when every file is gone
     */
    public static boolean clear() {
        boolean cleared = true;
        for (FileBackedCache<?, ?> cache : CACHES) {
            synchronized (cache) {
                cache.entries.clear();
                cache.dirty = false;
                // A file that is already missing counts as cleared. The cache stays registered and
                // can be filled again.
                cleared &= !cache.file.exists() || cache.file.delete();
            }
        }
        return cleared;
    }

    private void changed() {
        // Only the first change after a save queues a job, and later changes made before it runs
        // are written by that same save. A change that arrives while save holds the lock waits for
        // it, then finds dirty false and queues another save.
        if (!dirty) {
            dirty = true;
            WRITER.execute(this::save);
        }
    }

    @SuppressWarnings("unchecked")
    private void load() {
        // With no file the cache simply starts empty.
        if (!file.isFile()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A failure while reading the count or a key ends the whole load and keeps the entries
            // read before it.
            for (int i = in.readInt(); i > 0; i--) {
                K key = (K) in.readObject();
                byte[] bytes = (byte[]) in.readObject();
                try (ObjectInputStream valueIn = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                    entries.put(key, (V) valueIn.readObject());
                } catch (Exception e) {
                    // Any exception while reading a value hands the key to the converter. A
                    // rebuilt entry is not marked dirty, so the file still holds the old bytes
                    // until the next change triggers a save.
                    LOGGER.warn("Could not read cache entry " + key + ", rebuilding it", e);
                    try {
                        entries.put(key, loader.convert(key));
                    } catch (Exception e2) {
                        LOGGER.warn("Dropping cache entry " + key, e2);
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            LOGGER.error("Could not read cache " + file, e);
        }
    }

    /**
     * Serializes into memory for one value; the stream is closed before toByteArray so its
     * buffered bytes are all flushed.
     */
    private static byte[] toBytes(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return bytes.toByteArray();
    }
}
