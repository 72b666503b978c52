/*
 * Callback with one method per event kind; DirectoryWatcher calls them on its watch thread.
 */
package com.welleria.core.watch;

import java.io.File;

/**
 * Called by a FileWatcher for each change of a matching file.
 */
public interface FileAction {

    void onFileCreated(File file);

    void onFileDeleted(File file);

    void onFileModified(File file);
}
