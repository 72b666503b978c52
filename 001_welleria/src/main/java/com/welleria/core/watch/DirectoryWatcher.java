/*
 * Lets callers register directories, each with a glob list and a FileAction. One daemon thread
 * then takes signalled watch keys, maps each key back to its registration and passes matching
 * create, delete and modify events to that action. stop closes the service, which makes the
 * blocked take throw and so ends the thread.
 */
package com.welleria.core.watch;

import static java.nio.file.StandardWatchEventKinds.ENTRY_CREATE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_DELETE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_MODIFY;

import java.io.File;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FileWatcher on a WatchService; events are handled one by one on a daemon thread.
 */
public class DirectoryWatcher implements FileWatcher {

    private static final Logger logger = LoggerFactory.getLogger(DirectoryWatcher.class);

    private final WatchService service;

    /**
     * Keyed by the WatchKey that Path.register returns. Registering the same directory again
     * returns the same key, so the later registration replaces the earlier one.
     */
    private final Map<WatchKey, Registration> registrations = new HashMap<>();

    private Thread thread;

    public DirectoryWatcher() throws IOException {
        service = FileSystems.getDefault().newWatchService();
    }

    @Override
    public void register(FileAction action, String dir, String... globs) throws IOException {
        List<PathMatcher> matchers = new ArrayList<>();
        for (String glob : globs) {
            // Globs are matched against the bare file name from the event, so *.txt matches while
            // a pattern that contains folders never does.
            matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + glob));
        }
        // Only the directory itself is watched, not its subdirectories.
        WatchKey key = Paths.get(dir).register(service, ENTRY_CREATE, ENTRY_DELETE, ENTRY_MODIFY);
        registrations.put(key, new Registration(action, dir, matchers));
    }

    @Override
    public void start() {
        thread = new Thread(this::watch, "DirectoryWatcher");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void stop() {
        try {
            // Closing makes take() in the watch thread throw ClosedWatchServiceException, which
            // ends the loop.
            service.close();
        } catch (IOException e) {
            logger.warn("Could not close watch service", e);
        }
    }

    private void watch() {
        try {
            while (true) {
                WatchKey key = service.take();
                Registration registration = registrations.get(key);
                for (WatchEvent<?> event : key.pollEvents()) {
                    // OVERFLOW events carry no path and are skipped. Events of a key with no
                    // registration are polled and dropped.
                    if (registration != null && event.context() instanceof Path) {
                        registration.handle(event.kind(), (Path) event.context());
                    }
                }
                // A key that is not reset is never queued again, so its directory would go silent.
                key.reset();
            }
        } catch (InterruptedException | ClosedWatchServiceException e) {
            logger.debug("Directory watcher stopped");
        }
    }

    private static final class Registration {
        final FileAction action;
        final String dir;
        final List<PathMatcher> matchers;

        Registration(FileAction action, String dir, List<PathMatcher> matchers) {
            this.action = action;
            this.dir = dir;
            this.matchers = matchers;
        }

        void handle(WatchEvent.Kind<?> kind, Path name) {
            // A file passes when any of its globs matches; an empty glob list passes nothing.
            if (matchers.stream().noneMatch(m -> m.matches(name))) {
                return;
            }
            // Built from the registered dir string, so the File is relative when that string was.
            File file = new File(dir, name.toString());
            try {
                if (kind == ENTRY_CREATE) {
                    action.onFileCreated(file);
                } else if (kind == ENTRY_DELETE) {
                    action.onFileDeleted(file);
                } else if (kind == ENTRY_MODIFY) {
                    action.onFileModified(file);
                }
            } catch (Exception e) {
                // A failing action is only logged, and the loop goes on with the next event.
                logger.warn("Handling " + kind + " of " + file + " failed", e);
            }
        }
    }
}
