/*
 * Contract of a directory watcher: register directories with their globs, then start; stop ends
 * watching.
 */
package com.welleria.core.watch;

import java.io.IOException;

/**
 * Watches directories for files matching glob patterns.
 */
public interface FileWatcher {

    void register(FileAction action, String dir, String... globs) throws IOException;

    /**
     * Starts watching in the background and returns at once.
     */
    void start();

    void stop();
}
