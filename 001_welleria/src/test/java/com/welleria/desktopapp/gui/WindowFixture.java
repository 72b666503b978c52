/*
 * Test harness for the GUI tests. start launches the desktop program once per JVM; the other
 * helpers run code on the FX thread and wait for it, find and press windows, buttons and menu
 * items, fire synthetic mouse events, and read or replace private MainWindow fields by reflection.
 * The waiting helpers (onFx, await, awaitWindow, awaitNoDialog) must be called from the test
 * thread and poll with sleeps. Helpers marked for the FX thread read scene state and must be
 * wrapped in onFx. All test classes in a JVM share the one window, so any dialog left open or file
 * dialog replaced by one test is still there in the next.
 */
package com.welleria.desktopapp.gui;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.gui.components.io.FileDialog;
import com.welleria.desktopapp.util.Localization;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;

/**
 * Starts the windowed program once per JVM the way MainLauncher does (DesktopApp.main, which
 * blocks in Application.launch, on a daemon thread) with fresh preferences and caches, and runs test
 * code on the FX thread. Modal dialogs (showAndWait) block the FX thread: post the action with
 * {@link #later(Runnable)}, then find the dialog with {@link #awaitWindow(String)}.
 */
public final class WindowFixture {

    /**
     * Set only at the end of the first successful start; its non-null value is what makes later
     * starts return at once.
     */
    private static MainWindow window;

    private WindowFixture() {
    }

    /** Starts the program (once), waits until the window is up and closes the first-start dialogs. */
    public static synchronized MainWindow start() throws Exception {
        if (window == null) {
            // Deleting the settings and cache brings back the first-start dialogs on every JVM
            // run; closeDialogs dismisses them below.
            new File(DesktopApp.SETTINGS_FILE).delete();
            FileUtils.deleteDirectory(new File(DesktopApp.CACHE_DIR));
            // Daemon thread, because DesktopApp.main does not return while the program runs and
            // must not keep the JVM alive after the tests.
            Thread main = new Thread(() -> DesktopApp.main(new String[0]), "DesktopApp.main");
            main.setDaemon(true);
            main.start();
            // All three conditions must hold within 60 s, otherwise start throws.
            long end = System.currentTimeMillis() + 60_000;
            while (DesktopApp.mainWindow == null || !DesktopApp.mainWindow.isStarted() || DesktopApp.fingerprint == null) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the window did not start");
                }
                Thread.sleep(50);
            }
            // the licence dialog is posted before the fingerprint is set and shows one runLater later
            onFx(() -> null);
            onFx(() -> closeDialogs());
            // Set after the dialogs are closed; closeDialogs reads DesktopApp.mainWindow through
            // window(), not this field.
            window = DesktopApp.mainWindow;
        }
        return window;
    }

    /** Runs the task on the FX thread and returns its result (20 s at most). */
    public static <T> T onFx(Callable<T> task) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    /** Runs the task on the FX thread and waits for it (20 s at most). */
    public static void onFx(Runnable task) throws Exception {
        onFx(() -> {
            task.run();
            return null;
        });
    }

    /** Posts the task to the FX thread without waiting, for tasks that open a modal dialog. */
    public static void later(Runnable task) {
        Platform.runLater(task);
    }

    /** Waits (60 s at most) until the condition, checked on the FX thread, holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (!onFx(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("timed out");
            }
            Thread.sleep(100);
        }
    }

    /**
     * Writes a 96x64 test image (two halves of colour gradients) into the folder and opens it as
     * File > Open does; returns the file.
     */
    public static File openImage(Path dir) throws Exception {
        File file = dir.resolve("source.png").toFile();
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, x < 48 ? (x * 2) << 16 | (y * 3) << 8 | 40 : 200 << 16 | 220 << 8 | x * 2);
            }
        }
        ImageIO.write(image, "png", file);
        // openFile runs on the FX thread and the call waits for it to return.
        onFx(() -> DesktopApp.fileController.openFile(file));
        return file;
    }

    /**
     * Fires a primary-button mouse event of the type (clicked, pressed, dragged, released ...) at
     * the point of the node (its own coordinates; call on the FX thread).
     */
    public static void mouse(Node node, EventType<MouseEvent> type, double x, double y) {
        Point2D scene = node.localToScene(x, y);
        Event.fireEvent(node, new MouseEvent(type, scene.getX(), scene.getY(), 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null));
    }

    /** Waits (10 s at most) for a showing window other than the main window whose title is the given one. */
    public static Stage awaitWindow(String title) throws Exception {
        // Polls every 50 ms for 10 s and takes the first dialog whose title equals the given one
        // exactly.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Stage stage = onFx(() -> dialogs().stream().filter(s -> title.equals(s.getTitle())).findFirst().orElse(null));
            if (stage != null) {
                return stage;
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("no window " + title);
    }

    /** Fires the button with that text in the given window. */
    public static void press(Stage stage, String text) throws Exception {
        // Every node with the button style class must be a Button or the cast throws; orElseThrow
        // fails when no button has that text.
        onFx(() -> stage.getScene().getRoot().lookupAll(".button").stream().map(Button.class::cast)
                .filter(b -> text.equals(b.getText())).findFirst().orElseThrow().fire());
    }

    /** Waits until no dialog is open. */
    public static void awaitNoDialog() throws Exception {
        // Up to 600 × 50 ms = 30 s; the error lists the titles of the windows still open.
        for (int i = 0; i < 600; i++) {
            if (onFx(() -> WindowFixture.dialogs().isEmpty())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("still open: " + onFx(() -> WindowFixture.dialogs().stream().map(Stage::getTitle).toList()));
    }

    /** The showing windows other than the main window (call on the FX thread). */
    public static List<Stage> dialogs() {
        // Menus and tooltips are PopupWindows, not Stages, so they are never counted.
        return Window.getWindows().stream().filter(w -> w.isShowing() && w != window().getPrimaryStage())
                .filter(Stage.class::isInstance).map(Stage.class::cast).toList();
    }

    /** Closes every dialog (call on the FX thread). */
    public static Void closeDialogs() {
        // Closing a stage that was opened with showAndWait lets its blocked caller on the FX
        // thread return.
        dialogs().forEach(Stage::close);
        return null;
    }

    /** The main menu item with the text of the given language key (call on the FX thread). */
    public static MenuItem menuItem(String key) {
        // Requires a BorderPane root with the MenuBar at its top. Only the direct items of each
        // menu are compared, not the items inside submenus, and the first match wins.
        MenuBar bar = (MenuBar) ((BorderPane) window().getPrimaryStage().getScene().getRoot()).getTop();
        return bar.getMenus().stream().flatMap(m -> m.getItems().stream())
                .filter(i -> Localization.getText(key).equals(i.getText())).findFirst().orElseThrow();
    }

    /** A private field of the window, e.g. "styleList". */
    @SuppressWarnings("unchecked")
    public static <T> T field(String name) throws Exception {
        // getDeclaredField sees only fields declared in MainWindow itself. The unchecked cast
        // fails only where the caller assigns the result.
        Field f = MainWindow.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(window());
    }

    /**
     * Stands in for the system file chooser (a native window that tests cannot drive): every open
     * and save dialog of the window answers with the given file.
     */
    public static void chooseFile(File file) throws Exception {
        // The replacement stays on the window for the rest of the JVM; every open and save method
        // returns the same file whatever extensions are asked for.
        Field f = MainWindow.class.getDeclaredField("fileDialog");
        f.setAccessible(true);
        f.set(window(), new FileDialog() {
            @Override
            public File open() {
                return file;
            }

            @Override
            public File openCustom(String... extensions) {
                return file;
            }

            @Override
            public File saveCustom(String... extensions) {
                return file;
            }

            @Override
            public File getImageSaveFile() {
                return file;
            }

            @Override
            public File getVideoSaveFile() {
                return file;
            }
        });
    }

    private static MainWindow window() {
        // Reads the live field, so the helpers also work inside start before the cached window is
        // set.
        return DesktopApp.mainWindow;
    }
}
