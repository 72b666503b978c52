/*
 * Test helper for the creator tests. call starts the JavaFX toolkit if needed and turns off
 * implicit exit, so closing the last window does not shut the toolkit down for later tests. It
 * then runs the task on the FX thread and returns its result, or rethrows the task's failure
 * wrapped in ExecutionException, waiting 20 s at most. alerts finds message alerts as the
 * DialogPane roots of showing windows.
 */
package com.welleria.creator;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.stage.Window;

/** Runs test code on the FX thread (the toolkit is started once and kept running). */
final class Fx {
    static <T> T call(Callable<T> task) throws Exception {
        try {
            // startup throws IllegalStateException once the toolkit is running, which is ignored
            // here.
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // started by an earlier test class
        }
        Platform.setImplicitExit(false);
        var result = new CompletableFuture<T>();
        Platform.runLater(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        // Must not be called from the FX thread: the task could not run there, and get would time
        // out after 20 s.
        return result.get(20, TimeUnit.SECONDS);
    }

    /** The message alerts showing now (call on the FX thread). */
    static List<DialogPane> alerts() {
        // Each showing window must have a scene, otherwise getRoot fails on null.
        return Window.getWindows().stream().filter(Window::isShowing)
                .map(w -> w.getScene().getRoot()).filter(DialogPane.class::isInstance)
                .map(DialogPane.class::cast).toList();
    }
}
