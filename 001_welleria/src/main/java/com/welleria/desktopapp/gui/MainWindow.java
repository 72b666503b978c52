/*
 * Builds and drives the application's main JavaFX window: start loads the icons, builds the menu
 * bar, side panels and canvas, shows the stage and then runs the licence, tracking, update and
 * system checks. Until something is loaded the canvas shows only a drop button; the first
 * updateViewState call swaps in the editor grid and the style list, and later calls switch the
 * gesture pane between the image view and the video view by mode. Controls write straight into the
 * shared DesktopApp state (preferences, assetManager, subscriptionManager) and then call
 * renderPreview or applyChanges. The VisibilityManager enables, disables or hides the registered
 * controls for each edition and view state.
 */
package com.welleria.desktopapp.gui;

import com.welleria.cache.FileBackedCache;
import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.PrintController;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.UserPreferences;
import com.welleria.desktopapp.cli2.CommandLine;
import com.welleria.desktopapp.tracking.Tracker;
import com.welleria.desktopapp.gui.components.AlertDialog;
import com.welleria.desktopapp.gui.components.DebugLogDialog;
import com.welleria.desktopapp.gui.components.ImageCropStage;
import com.welleria.desktopapp.gui.components.JpegQualityDialog;
import com.welleria.desktopapp.gui.components.LicenseDialog;
import com.welleria.desktopapp.gui.components.MinRequirementsChecker;
import com.welleria.desktopapp.gui.components.ProgressView;
import com.welleria.desktopapp.gui.components.ScalableImageView;
import com.welleria.desktopapp.gui.components.StylePreviewCell;
import com.welleria.desktopapp.gui.components.TutorialLauncher;
import com.welleria.desktopapp.gui.components.UiFactory;
import com.welleria.desktopapp.gui.components.UpgradeDialog;
import com.welleria.desktopapp.gui.components.io.FileDialog;
import com.welleria.desktopapp.gui.components.window.RendererSelector;
import com.welleria.desktopapp.gui.components.window.SketchWindow;
import com.welleria.desktopapp.gui.components.window.util.visibility.NodeVisibility;
import com.welleria.desktopapp.gui.components.window.util.visibility.VisibilityManager;
import com.welleria.desktopapp.gui.components.window.util.visibility.VisibilityState;
import com.welleria.desktopapp.util.FileFormats;
import com.welleria.desktopapp.util.HttpUtil;
import com.welleria.desktopapp.util.Localization;
import org.imgscalr.Scalr;
import com.welleria.desktopapp.util.Utils;
import com.welleria.rendering.RenderingManager;
import com.welleria.rendering.StyleClickHandler;
import com.welleria.rendering.renderable.filter.ImageFilters;
import com.welleria.rendering.renderable.image.DAEImage;
import com.welleria.rendering.renderable.image.DAEImage.AREA;
import com.welleria.rendering.style.Style;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.SplashScreen;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Slider;
import javafx.scene.control.ToggleButton;
import javafx.scene.effect.ColorAdjust;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.TextAlignment;
import javafx.stage.Stage;
import javafx.util.StringConverter;

import javax.imageio.ImageIO;

import net.kurobako.gesturefx.GesturePane;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for javafx.
 */
public final class MainWindow extends Application {

    public static final Logger LOG = LoggerFactory.getLogger(MainWindow.class);
    /**
     * Set in start from the system class loader; null when the stylesheet resource is not on the
     * classpath. The scenes add the stylesheet by its path string instead.
     */
    public static URL styleSheetUrl;
    public static final String STYLESHEET_PATH = "style.css";
    // menu
    private MenuItem saveMenuItem, printMenuItem, cutMenuItem, rotateLeftMenuItem, rotateRightMenuItem, webcamMenuItem,
            colorizeMenuItem, superResMenuItem, sketchMenuItem, printSaveMenuItem,
            removeBackgroundMenuItem;
    /**
     * Kept as a field so applyVisibilityRules can enable or disable the whole Edit menu at once,
     * on top of its single items.
     */
    private Menu editMenu;
    /**
     * Holds no items; clicks are handled by the label set as its graphic, which opens the licence
     * dialog.
     */
    public Menu activateLicenseMenu;
    MenuItem licenseMenuItem;
    private MenuItem oilFilterMenuItem, batchMenuItem;
    /**
     * One dialog helper shared by open, save, export, print and custom-file calls, so all of them
     * go through the same FileDialog instance.
     */
    private final FileDialog fileDialog = new FileDialog();
    //main layout
    private BorderPane mainPane;
    /**
     * canvasGrid is the centre of mainPane: first it holds only the drop button, and after loading
     * it holds editorGrid in row 0 and the style list in row 1. rightPane is cleared and refilled
     * by refreshRenderOptions.
     */
    private GridPane canvasGrid, previewGrid, editorGrid, rightPane;
    /**
     * The still-image display: setImage targets it, and the colour-adjust effect from the left
     * panel is set on it.
     */
    private ScalableImageView imageView;
    /**
     * Wraps either imageView or videoView; updateViewState swaps its content by mode and
     * captureVideoFrame changes its zoom for a moment.
     */
    private GesturePane gesturePane;
    /**
     * Shares the CSS id of imageView so both displays get the same style; loadVideo gives it a new
     * MediaPlayer for each video.
     */
    private MediaView videoView;
    // drop style list
    private ListView<Style> styleList;
    /**
     * Fills the canvas until the first updateViewState call removes it; returning to the idle
     * state puts it back.
     */
    private Button dropButton;
    /**
     * Width of the right editor column; refreshRenderOptions sets it to SIDE_PANEL_WIDTH or 50
     * depending on whether the chosen renderer has options.
     */
    private ColumnConstraints rightColumn;
    // preferences
    private boolean stylesReady, settingsChanged, updatingToggles, watermarkSetting, trackingSetting, chunkWarned,
            updateCheckSetting, started, webcamSetting, localeChanged, playing;
    /**
     * Pending preference values (with the watermark, tracking, webcam and update-check flags
     * above) hold the preferences dialog's edits until OK copies them into DesktopApp.preferences;
     * Cancel simply drops them.
     */
    private int chunkSizeSetting;
    public Button removeWatermarkButton;
    /**
     * Index into Localization.LANGUAGE_NAMES, the same index stored as currentLocaleID.
     */
    private int localeSetting;
    private TutorialLauncher startupHelper;
    /**
     * The preferences stage and its scene are rebuilt on every opening, so the dialog always
     * starts from the stored preferences.
     */
    private Stage preferencesStage, primaryStage;
    private Scene preferencesScene;
    /**
     * Its entries are built in the order of UserPreferences.SOURCE_SCALE_VALUES, so entry index i
     * stands for SOURCE_SCALE_VALUES[i]; every lookup relies on that parallel order.
     */
    private ComboBox<String> scaleComboBox;
    // adjustment options
    private ColorAdjust colorAdjust;
    /**
     * The last video preview dialog; its back button reads this field at click time to run the
     * dialog's closeAction.
     */
    private AlertDialog previewDialog;
    private HBox videoControls;
    /**
     * videoBar and afterSafeBox are registered with the VisibilityManager, which shows them in the
     * video state.
     */
    private VBox videoBar, afterSafeBox;
    private Label zoomLabel;
    /**
     * Small spinner next to the Bokeh label, toggled through setProgressSpinner.
     */
    private ProgressIndicator progressIndicator;
    private ScrollPane rightScrollPane;
    private Button rotateLeftButton, rotateRightButton, playPauseButton, cutButton;
    /**
     * Runs when a video reaches its end: it stops the player and restores the play icon and the
     * playing flag, so the next play/pause click starts playback again instead of pausing.
     */
    private Runnable onVideoEnd = () -> {
        videoView.getMediaPlayer().stop();
        playPauseButton.setGraphic(new ImageView(playImage));
        playing = false;
    };
    /**
     * Fields rather than locals so the worker threads started from the progress views can close
     * them when the file is written; superResProgress is shared by upscaleImage and saveForPrint.
     */
    private ProgressView superResProgress, removeBackgroundProgress;
    // img assets
    public static Image addSourceImage, playImage, pauseImage, stopImage, rotateLeftImage, rotateRightImage,
            maskBackgroundImage, maskForegroundImage, maskNoneImage,
            noEffectImage, diagonalSplitImage, verticalSplitImage,
            picInPicImage, styleInPicImage, starImage, dvdBoxImage, launcherIcon;
    // constants
    private static final int DEFAULT_LIMIT = 50;
    /**
     * Width of both side columns and the preferred width of every slider made by createSlider and
     * the brush sliders.
     */
    public static final int SIDE_PANEL_WIDTH = 220;
    /**
     * Minimum stage size, also the maximum size of the video preview pane; the scene starts only
     * 700 high, so the minimum height enlarges the stage.
     */
    public static final double WINDOW_WIDTH = 1320, WINDOW_HEIGHT = 818.4;
    /**
     * Target box sizes for images loaded in start; for example the split icons load scaled to fit
     * 28 by 75 with their aspect ratio kept.
     */
    public static final int THUMB_SIZE = 75, ICON_WIDTH = 28;

    /**
     * Runs on the JavaFX thread once at launch; the order matters because initGUI and setRenderer
     * read the images and DesktopApp.mainWindow set first, and the licence and version checks need
     * the stage already shown.
     */
    @Override
    public void start(Stage primaryStage) {
        // Stays false while the window is being built, so isStarted reports false to other code
        // until the end of start.
        started = false;
        LOG.debug("initializing Window...");
        stylesReady = false;
        this.primaryStage = primaryStage;
        // Must come before initGUI: setRenderer calls refreshStyles through DesktopApp.mainWindow,
        // which would still be unset otherwise.
        DesktopApp.mainWindow = this;
        // Images load from classpath names; the sized constructor scales to fit the given box, and
        // these static fields must be set before createToolPanel and createAdjustmentPanel use
        // them as button graphics.
        addSourceImage = new Image("add_source.png", THUMB_SIZE, THUMB_SIZE, true, false);
        playImage = new Image("icon_play.png");
        pauseImage = new Image("icon_pause.png");
        stopImage = new Image("icon_stop.png");
        rotateLeftImage = new Image("icon_rot_left.png");
        rotateRightImage = new Image("icon_rot_right.png");
        launcherIcon = new Image("ic_launcher.png");
        noEffectImage = new Image("no_effect.png", ICON_WIDTH, THUMB_SIZE, true, true);
        diagonalSplitImage = new Image("diagonal_split.png", ICON_WIDTH, THUMB_SIZE, true, true);
        verticalSplitImage = new Image("vertical_split.png", ICON_WIDTH, THUMB_SIZE, true, false);
        picInPicImage = new Image("pic_in_pic.png", ICON_WIDTH, THUMB_SIZE, true, false);
        styleInPicImage = new Image("style_in_pic.png", ICON_WIDTH, THUMB_SIZE, true, false);
        maskForegroundImage = new Image("mask_foreground.png", ICON_WIDTH, THUMB_SIZE, true, true);
        maskBackgroundImage = new Image("mask_background.png", ICON_WIDTH, THUMB_SIZE, true, true);
        maskNoneImage = new Image("mask_none.png", ICON_WIDTH, THUMB_SIZE, true, true);
        dvdBoxImage = new Image("dvdbox.png", 380, 640, true, true);
        starImage = new Image("star.png", 40, 40, true, true);
        // Launcher for the tutorials, reused by every showTutorial call, including the first-start
        // one below.
        startupHelper = new TutorialLauncher();
        // gui and css
        styleSheetUrl = ClassLoader.getSystemResource(STYLESHEET_PATH);
        // Builds the whole layout; setRenderer then fills the right panel, which already exists at
        // that point, while its refreshStyles call does nothing because stylesReady is still
        // false.
        initGUI();
        setRenderer(DesktopApp.preferences.chosenRenderer);
        // The scene starts WINDOW_WIDTH wide and 700 high; the minimum sizes set below make the
        // stage at least 1320 by 818.4.
        Scene scene = new Scene(mainPane, WINDOW_WIDTH, 700);
        scene.getStylesheets().add(STYLESHEET_PATH);
        primaryStage.setTitle(Localization.getText("title"));
        primaryStage.getIcons().add(launcherIcon);
        primaryStage.setScene(scene);
        primaryStage.setMinHeight(WINDOW_HEIGHT);
        primaryStage.setMinWidth(WINDOW_WIDTH);
        // Closing the window goes through DesktopApp.exitApplication rather than only hiding the
        // stage.
        primaryStage.setOnCloseRequest(event -> DesktopApp.exitApplication());
        
        // In webcam mode the window opens maximized; configureGesturePane also allows zooming up
        // to 8x in that mode.
        if (DesktopApp.preferences.webcamMode) {
            primaryStage.setMaximized(true);
        }
        
        LOG.debug("Window initialized!");
        primaryStage.show();
        
        LOG.debug("checking License...");
        // The licence is checked only when both a key and an expiry date are stored; verify runs
        // the callback when it finishes. A full, non-light subscription turns the
        // VisibilityManager off, any other result falls back through back().
        if (DesktopApp.preferences.KEY != null && DesktopApp.preferences.validUntil != null) {
            DesktopApp.subscriptionManager.verify(() -> {
                if (DesktopApp.subscriptionManager.isSubscriptionActive() && !DesktopApp.isLight) {
                    // valid full subscription
                    VisibilityManager.getInstance().setActive(false);
                } else {
                    // no valid subscription or light version
                    back();
                }
            });
        }
        
        //app version and tracking init
        String versionPrefix, openId;
        
        // The prefix makes the tracked parameter name, for example "gpu/version" with the app
        // version as its value, and openId names a second event for the build type.
        if (DesktopApp.isGpuBuild) {
            versionPrefix = "gpu/";
            openId = "app_gpu";
        } else {
            versionPrefix = "cpu/";
            openId = "app_cpu";
        }
        
        // Returns true on the very first run, which then triggers the first_open event and the
        // tutorial with no render type chosen.
        boolean firstStart = DesktopApp.ensureTrackingId();
        
        if (firstStart) {
            LOG.debug("First start. Displaying startup dialog.");
            DesktopApp.httpClient.trackEvent("Main Window", "app", "first_open");
            showTutorial(null);
        }
        
        LOG.debug("TRID: " + DesktopApp.preferences.trid);
        // Each start sends the app_open event with the build's version parameter, then the
        // build-specific open event.
        DesktopApp.httpClient.trackEventWithParams("Main Window", "app", "app_open",
                Tracker.createParam(versionPrefix + "version", DesktopApp.appVersion));
        DesktopApp.httpClient.trackEvent("Main Window", "app", openId);
        
        // check updates
        if (DesktopApp.preferences.checkForUpdates) {
            // Runs on its own thread so the network request does not block the window; when a
            // newer version exists, checkLatestVersion posts its own dialog and the log line
            // records false.
            new Thread(() -> LOG.info("newest version: " + checkLatestVersion())).start();
        }
        
        // The AWT splash screen, if one was shown at launch, is closed once the JavaFX window is
        // visible.
        SplashScreen splash = SplashScreen.getSplashScreen();
        if (splash != null) {
            splash.close();
        }
        
        // Set before the webcam start below, so code run from toggleWebcam already sees the window
        // as started.
        started = true;
        
        // toggleWebcam still checks the subscription and shows the upgrade dialog without one; the
        // default style is then applied to the webcam in either case.
        if (DesktopApp.preferences.webcamMode) {
            LOG.debug("Webcammode is enabled...");
            toggleWebcam();
            DesktopApp.assetManager.applyWebcamStyle(DesktopApp.styleManager.getDefaultStyle());
        }
        
        // Used only in the unsupported-JVM dialog; its action opens the Java download page in the
        // browser.
        Button downloadButton = new Button(Localization.getText("init_download_java"));
        downloadButton.setOnAction(event -> MainWindow.this.getHostServices().showDocument("https://java.com/de/download/"));
        
        // Only the first failing check is reported: a non-64-bit OS or an unknown OS name, then a
        // JVM below 64 bit, then too few resources. The first two dialogs are posted with runLater
        // so they appear after start returns.
        if (!DesktopApp.is64Bit() || DesktopApp.getOsName() == null) {
            Platform.runLater(
                    () -> new AlertDialog(Localization.getText("init_unsupported_os"), UiFactory
                            .toNodes(UiFactory.createLabel(Localization.getText("init_unsupported_os_msg")))));
        } else if (DesktopApp.getJvmBitness() < 64) {
            Platform.runLater(() -> new AlertDialog(Localization.getText("init_unsupported_jvm"),
                    UiFactory.toNodes(UiFactory.createLabel(Localization.getText("init_unsupported_jvm_msg"))), downloadButton));
        } else if (!DesktopApp.hasEnoughResources) {
            // Constructed directly because start already runs on the JavaFX thread.
            new MinRequirementsChecker();
        }
    }
    
    /**
     * type may be null, as at first start; the launcher gets the primary stage as owner.
     */
    private void showTutorial(RenderType type) {
        startupHelper.showTutorial(getPrimaryStage(), type);
    }
    
    /**
     * Builds the menu bar, the drop target and the editor layout without showing the editor; the
     * editor grid is only placed into canvasGrid by updateViewState after something is loaded.
     */
    private void initGUI() {
        LOG.debug("initializing GUI...");
        // main image view
        imageView = new ScalableImageView();
        imageView.setId("image-view");
        // video view
        videoView = new MediaView();
        videoView.setId("image-view");
        // The rectangle is the drop button's graphic; swapping its CSS id between dropRect-default
        // and dropRect-dropping changes its look while files are dragged over the canvas.
        Rectangle dropRect = new Rectangle();
        dropRect.setWidth(440);
        dropRect.setHeight(220);
        // drop hint button
        dropButton = new Button(Localization.getText("center_dropFile"));
        // Text drawn on top of the rectangle; clicking the button opens the file dialog, like File
        // > Open.
        dropButton.setContentDisplay(ContentDisplay.CENTER);
        dropButton.setGraphic(dropRect);
        dropButton.setOnAction(event -> MainWindow.this.openFile());
        // The large preferred size makes the button fill its grid cell.
        dropButton.setPrefWidth(99999);
        dropButton.setPrefHeight(99999);
        dropButton.setId("dropButton");
        dropRect.setId("dropRect-default");
        canvasGrid = new GridPane();
        
        // drag and drop
        canvasGrid.setOnDragOver(event -> {
            
            // Accepting COPY only when the dragboard carries files is what allows a drop here;
            // other drags are refused.
            if (event.getDragboard().hasFiles()) {
                event.acceptTransferModes(TransferMode.COPY);
            }
            
            event.consume();
        });
        
        // Highlights the target only for file drags that did not start from the drop button
        // itself.
        canvasGrid.setOnDragEntered(event -> {
            
            // event.getGestureSource is the node where the drag began; it is null for drags from
            // outside the application.
            if (event.getGestureSource() != dropButton && event.getDragboard().hasFiles()) {
                dropRect.setId("dropRect-dropping");
            }
            
            event.consume();
        });
        
        // Resets the highlight whenever the drag leaves, whether or not a drop followed.
        canvasGrid.setOnDragExited(event -> {
            dropRect.setId("dropRect-default");
            event.consume();
        });
        
        // Opens exactly one dropped file; more than one shows a dialog and returns without
        // reporting completion.
        canvasGrid.setOnDragDropped(event -> {
            Dragboard db = event.getDragboard();
            boolean success = false;
            
            if (db.hasFiles()) {
                
                // For example dragging two images gives size 2, shows the multiple-files dialog
                // and opens nothing.
                if (db.getFiles().size() != 1) {
                    new AlertDialog(Localization.getText("center_multiple_files_title"),
                            UiFactory.toNodes(
                                    UiFactory.createLabel(Localization.getText("center_multiple_files_msg"))));
                    return;
                }
                
                // With exactly one file in the list, findFirst always yields it.
                openDroppedFile(db.getFiles().stream().findFirst().get());
                success = true;
            } else {
                // Drag-over only accepts file drags, so a drop without files is logged as an error
                // and reported as not completed.
                LOG.error("This should not be possible. SetOnDragDropped");
            }
            
            event.setDropCompleted(success);
            event.consume();
        });
        
        // top level layout
        mainPane = new BorderPane();
        // menu bar
        MenuBar menu = createMenuBar();
        
        // On macOS the menu bar moves to the system menu bar; the change is deferred with runLater
        // until the scene is in place.
        if (DesktopApp.getOsName() != null && DesktopApp.getOsName().equals("macintosh")) {
            Platform.runLater(() -> menu.setUseSystemMenuBar(true));
        }
        
        // With the noMenu command-line flag the bar is built but hidden and never placed at the
        // top, so its items stay reachable only as fields.
        if (CommandLine.noMenu) {
            menu.setVisible(false);
        } else {
            mainPane.setTop(menu);
        }
        
        // main pane
        RowConstraints contentRow = new RowConstraints();
        // Row 0 takes 85 percent of the height for the drop button and later the editor; row 1
        // takes 15 percent for the style list added in updateViewState.
        contentRow.setPercentHeight(85);
        contentRow.setValignment(VPos.CENTER);
        contentRow.setVgrow(Priority.SOMETIMES);
        canvasGrid.getRowConstraints().add(contentRow);
        ColumnConstraints contentColumn = new ColumnConstraints();
        contentColumn.setHalignment(HPos.CENTER);
        canvasGrid.getColumnConstraints().add(contentColumn);
        RowConstraints styleListRow = new RowConstraints();
        styleListRow.setPercentHeight(15);
        styleListRow.setValignment(VPos.BOTTOM);
        canvasGrid.getRowConstraints().add(styleListRow);
        // Until a file is loaded the drop button is the only child of canvasGrid.
        canvasGrid.add(dropButton, 0, 0);
        mainPane.setCenter(canvasGrid);
        // set preferred size of drop rectangle
        dropRect.heightProperty().set(220);
        // The rectangle ends at 660 by 220. Next, createToolPanel builds editorGrid and the
        // panels, and applyVisibilityRules must follow it because it registers fields such as
        // removeWatermarkButton, afterSafeBox and videoBar that only exist after that.
        dropRect.widthProperty().set(660);
        // right and left panel
        createToolPanel();
        // register the visibility rules for menu items and controls
        applyVisibilityRules();
        // isSubscriptionActive is always false in the light edition, so light is tested first.
        if (DesktopApp.isLight) {
            // The edition state is set and activated after the rules are registered, so the
            // registered controls already get the light or free rules when the none state is
            // applied next.
            VisibilityManager.getInstance().setState(VisibilityState.light).setActive(true);
        } else if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
            VisibilityManager.getInstance().setState(VisibilityState.free).setActive(true);
        }
        //init maximum visibility, with the active edition state applied on top
        VisibilityManager.getInstance().setState(VisibilityState.none);
        
        LOG.debug("GUI initialized!");
    }
    
    /**
     * Builds all menus and stores the items that visibility rules or later updates need in fields;
     * the premium tool handlers check the subscription at click time and show the upgrade dialog
     * instead of running.
     */
    private MenuBar createMenuBar() {
        // file
        MenuItem open = new MenuItem(Localization.getText("file_image_open"));
        // Open shares openFile with the drop button, so a running webcam is stopped first there
        // too.
        open.setOnAction(event -> MainWindow.this.openFile());
        saveMenuItem = new MenuItem(Localization.getText("file_image_save"));
        saveMenuItem.setOnAction(event -> MainWindow.this.saveFile());
        printSaveMenuItem = new MenuItem(Localization.getText("file_save_print"));
        printSaveMenuItem.setOnAction(event -> printSuperRes());
        MenuItem sketch = new MenuItem(Localization.getText("sketch"));
        printMenuItem = new MenuItem(Localization.getText("file_print_image"));
        printMenuItem.setOnAction(event -> printImage());
        MenuItem exit = new MenuItem(Localization.getText("file_exit"));
        exit.setOnAction(event -> DesktopApp.exitApplication());
        // tools
        webcamMenuItem = new MenuItem(Localization.getText("tools_webcam_start"));
        webcamMenuItem.setOnAction(event -> toggleWebcam());
        batchMenuItem = new MenuItem(Localization.getText("tools_batch"));
        // Batch export: without an active subscription only the upgrade dialog appears; otherwise
        // exportImage asks for a target file.
        batchMenuItem.setOnAction(event -> {
            
            if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
                showUpgradeDialog();
                return;
            }
            
            exportImage();
        });
        oilFilterMenuItem = new MenuItem(Localization.getText("tools_oil_filter"));
        oilFilterMenuItem.setOnAction(event -> {
            
            if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
                showUpgradeDialog();
                return;
            }
            
            // The oil-filter dialog belongs to the current image object, not to this window.
            DesktopApp.assetManager.getCurrentImage().openOilFilterDialog();
        });
        colorizeMenuItem = new MenuItem(Localization.getText("tools_colorize"));
        colorizeMenuItem.setOnAction(event -> {
            
            if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
                showUpgradeDialog();
                return;
            }
            
            // After colorizing, the view state, the preview and the style cells are refreshed;
            // styleList exists here only once updateViewState has run, and the item is registered
            // as disabled in the none state.
            DesktopApp.httpClient.trackEvent("Main Window", "render", "render_colorize");
            DesktopApp.assetManager.colorizeImage(true);
            updateViewState();
            renderPreview();
            styleList.refresh();
        });
        sketchMenuItem = new MenuItem(Localization.getText("tools_sketch"));
        sketchMenuItem.setOnAction(event -> {
            
            if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
                showUpgradeDialog();
                return;
            }
            
            DesktopApp.httpClient.trackEvent("Main Window", "render", "render_sketch");
            
            // A fresh sketch window is built for each click.
            SketchWindow sketchWindow = new SketchWindow();
            sketchWindow.show();
        });
        
        // edit
        MenuItem preferences = new MenuItem(Localization.getText("file_preferences"));
        preferences.setOnAction(event -> {
            // createPreferences rebuilds preferencesScene from the current preferences before a
            // new stage is created for it, so each opening starts from the stored values.
            MainWindow.this.createPreferences();
            preferencesStage = new Stage();
            preferencesStage.setTitle(Localization.getText("settings_title"));
            preferencesStage.setScene(preferencesScene);
            preferencesStage.show();
        });
        cutMenuItem = new MenuItem(Localization.getText("edit_cut_image"));
        cutMenuItem.setOnAction(event -> {
            
            // Cropping needs a loaded image; otherwise an alert with the same text as title and
            // body is shown.
            if (DesktopApp.assetManager.getFxImage() != null) {
                ImageCropStage cropStage = new ImageCropStage(DesktopApp.assetManager.getFxImage());
                cropStage.showScaled();
            } else {
                new AlertDialog(Localization.getText("crop_no_image_selected"),
                        UiFactory.toNodes(UiFactory.createLabel(Localization.getText("crop_no_image_selected"))));
            }
            
        });
        rotateLeftMenuItem = new MenuItem(Localization.getText("edit_rot_left"));
        rotateLeftMenuItem.setOnAction(event -> {
            // imgscalr's CW_270 turns the image a quarter turn counter-clockwise, the same as the
            // left rotate button; CW_90 is used for right.
            DesktopApp.assetManager.rotateImage(Scalr.Rotation.CW_270);
            DesktopApp.httpClient.trackEvent("Main Window", "image", "image_rotate_left");
        });
        rotateRightMenuItem = new MenuItem(Localization.getText("edit_rot_right"));
        rotateRightMenuItem.setOnAction(event -> {
            DesktopApp.assetManager.rotateImage(Scalr.Rotation.CW_90);
            DesktopApp.httpClient.trackEvent("Main Window", "image", "image_rotate_right");
        });
        MenuItem resetSource = new MenuItem(Localization.getText("edit_reset"));
        // Reloads the source image from its file, passing true for askChooseImages; it only acts
        // in the image state.
        resetSource.setOnAction(event -> MainWindow.this.reloadImage(true));
        superResMenuItem = new MenuItem(Localization.getText("tools_superRes"));
        superResMenuItem.setOnAction(
                event -> {
                    
                    // Same subscription gate as the other tools, reached through
                    // DesktopApp.mainWindow, which is this window.
                    if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
                        DesktopApp.mainWindow.showUpgradeDialog();
                        return;
                    }
                    
                    upscaleImage();
                });
        
        removeBackgroundMenuItem = new MenuItem(Localization.getText("tools_removeBackground"));
        removeBackgroundMenuItem.setOnAction(
                event -> {
                    
                    if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
                        DesktopApp.mainWindow.showUpgradeDialog();
                        return;
                    }
                    
                    removeBackground();
                });
        
        // info
        MenuItem checkUpdates = new MenuItem(Localization.getText("info_checkUpdates"));
        // The request runs on its own thread so a slow network does not freeze the window.
        checkUpdates.setOnAction(event -> new Thread(() -> {
            
            // true means the installed version is the newest, answered by a dialog posted to the
            // JavaFX thread; false covers both an available update, for which checkLatestVersion
            // shows its own dialog, and a failed request.
            if (MainWindow.this.checkLatestVersion()) {
                Platform.runLater(() -> new AlertDialog(Localization.getText("info_checkUpdates"),
                        UiFactory
                                .toNodes(UiFactory.createLabel(
                                        Localization.getText("update_newest_version")))));
                // Only the up-to-date case reports latest=true; the other case also sends the
                // current app version.
                DesktopApp.httpClient.trackEventWithParams("Main Window", "app", "app_update",
                        Tracker.createParam("latest", "true"));
            } else {
                DesktopApp.httpClient.trackEventWithParams("Main Window", "app", "app_update",
                        Tracker.createParam("latest", "false"),
                        Tracker.createParam("current", DesktopApp.appVersion));
            }
            
        }).start());
        // The licence dialog is reachable both from this item and from the Activate Licence label
        // in the menu bar.
        licenseMenuItem = new MenuItem(Localization.getText("info_license"));
        licenseMenuItem.setOnAction(event -> showLicenseDialog());
        MenuItem firstSteps = new MenuItem(Localization.getText("help_first_steps"));
        // Each tutorial item passes its render type to the tutorial launcher; first steps uses
        // artstyleAI.
        firstSteps.setOnAction(event -> showTutorial(RenderType.artstyleAI));
        MenuItem abstractTutorial = new MenuItem(Localization.getText("help_to") + " Abstract AI");
        abstractTutorial.setOnAction(event -> MainWindow.this.showTutorial(RenderType.abstractAI));
        MenuItem vincentTutorial = new MenuItem(Localization.getText("help_to") + " Vincent AI");
        vincentTutorial.setOnAction(event -> MainWindow.this.showTutorial(RenderType.vincentAI));
        MenuItem artisticTutorial = new MenuItem(Localization.getText("help_to") + " Artistic AI");
        artisticTutorial.setOnAction(event -> MainWindow.this.showTutorial(RenderType.artisticAI));
        MenuItem about = new MenuItem(Localization.getText("info_about"));
        about.setOnAction(event -> showAboutDialog());
        MenuItem forums = new MenuItem(Localization.getText("info_community"));
        // Opens the community forum in the default browser through the application's host
        // services.
        forums.setOnAction(event -> MainWindow.this.getHostServices()
                .showDocument("https://forum.vendor.example/"));
        // gan
        MenuItem dvdbox = new MenuItem(Localization.getText("gan_dae_painter"));
        // The generate menu's only item starts a generated artwork on the asset manager after the
        // subscription check.
        dvdbox.setOnAction(event -> {
            
            if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
                showUpgradeDialog();
                return;
            }
            
            DesktopApp.httpClient.trackEvent("Main Window", "render", "render_gan");
            DesktopApp.assetManager.startGanArtwork();
        });
        
        // init menus
        Menu fileMenu = new Menu(Localization.getText("menu_file"), null, open, saveMenuItem, printSaveMenuItem,
                printMenuItem,
                preferences, new SeparatorMenuItem(), exit);
        // The Edit menu is stored in a field so the visibility rules can disable it as a whole
        // outside the image state.
        editMenu = new Menu(Localization.getText("menu_edit"), null, cutMenuItem, rotateLeftMenuItem, rotateRightMenuItem,
                new SeparatorMenuItem(), resetSource);
        // Tool order in the menu; the premium items here are the ones registered as disabled in
        // the light, none, video and webcam states.
        Menu toolsMenu = new Menu(Localization.getText("menu_tools"), null, superResMenuItem,
                removeBackgroundMenuItem, colorizeMenuItem, webcamMenuItem, batchMenuItem, oilFilterMenuItem,
                sketchMenuItem);
        Menu infoMenu = new Menu(Localization.getText("menu_info"), null, checkUpdates, firstSteps, abstractTutorial,
                vincentTutorial, artisticTutorial, forums, licenseMenuItem, about);
        Menu ganMenu = new Menu(Localization.getText("menu_generate"), null, dvdbox);
        
        // create activate license menu
        activateLicenseMenu = new Menu();
        // The label carries the click handling because the menu itself holds no items to select.
        Label licenselabel = new Label(Localization.getText("menu_activate_license"));
        licenselabel.setOnMouseClicked(event -> showLicenseDialog());
        activateLicenseMenu.setGraphic(licenselabel);
        
        // menu
        return new MenuBar(fileMenu, editMenu, toolsMenu, ganMenu, infoMenu, activateLicenseMenu);
    }
    
    /**
     * Builds the top toolbar (renderer selector, rotate, crop, level-of-detail), the bottom info
     * and video bars, and assembles editorGrid with the left adjustment panel and the right
     * options panel.
     */
    private void createToolPanel() {
        
        // constants
        int SPACER_NORMAL = 3;
        // Widths follow from these two numbers: each rotate button gets 100 / 2 - 3 = 47, the crop
        // button and the scale box get 100 - 3 = 97.
        int WIDTH_NORMAL = 100;
        // buttons
        rotateLeftButton = new Button();
        rotateRightButton = new Button();
        cutButton = new Button(Localization.getText("edit_cut_image"));
        scaleComboBox = new ComboBox<>();
        Label lodLabel = new Label(Localization.getText("edit_lod"));
        lodLabel.setAlignment(Pos.CENTER_LEFT);
        lodLabel.setTextAlignment(TextAlignment.LEFT);
        // Double.NEGATIVE_INFINITY is Region.USE_PREF_SIZE, so the label's minimum and maximum
        // width follow its preferred width and its text is not cut.
        lodLabel.setMinWidth(Double.NEGATIVE_INFINITY);
        lodLabel.setMaxWidth(Double.NEGATIVE_INFINITY);
        // set width
        rotateLeftButton.setMaxWidth(WIDTH_NORMAL / 2 - SPACER_NORMAL);
        // Minimum, maximum and preferred width are all set to the same value so the buttons keep a
        // fixed size.
        rotateLeftButton.setMinWidth(WIDTH_NORMAL / 2 - SPACER_NORMAL);
        rotateLeftButton.setPrefWidth(WIDTH_NORMAL / 2 - SPACER_NORMAL);
        rotateLeftButton.getStyleClass().add("center-edit");
        rotateRightButton.setMaxWidth(WIDTH_NORMAL / 2 - SPACER_NORMAL);
        rotateRightButton.setMinWidth(WIDTH_NORMAL / 2 - SPACER_NORMAL);
        rotateRightButton.setPrefWidth(WIDTH_NORMAL / 2 - SPACER_NORMAL);
        rotateRightButton.getStyleClass().add("center-edit");
        cutButton.setMaxWidth(WIDTH_NORMAL - SPACER_NORMAL);
        cutButton.setMinWidth(WIDTH_NORMAL - SPACER_NORMAL);
        cutButton.setPrefWidth(WIDTH_NORMAL - SPACER_NORMAL);
        cutButton.getStyleClass().add("center-edit");
        scaleComboBox.setMaxWidth(WIDTH_NORMAL - SPACER_NORMAL);
        scaleComboBox.setMinWidth(WIDTH_NORMAL - SPACER_NORMAL);
        scaleComboBox.setPrefWidth(WIDTH_NORMAL - SPACER_NORMAL);
        scaleComboBox.getStyleClass().add("center-edit");
        
        // One localized entry per scale value, looked up under "scale_" plus the value, in the
        // same order as SOURCE_SCALE_VALUES.
        LinkedList<String> scaleEntries = new LinkedList<>();
        
        for (int value : UserPreferences.SOURCE_SCALE_VALUES) {
            scaleEntries.add(Localization.getText("scale_" + value));
        }
        
        scaleComboBox.getItems().addAll(scaleEntries);
        
        // A stored scale that the list does not offer (e.g. from an edited settings file) falls
        // back to the default.
        if (Utils.indexOf(UserPreferences.SOURCE_SCALE_VALUES, DesktopApp.preferences.sourceScale) < 0) {
            DesktopApp.preferences.sourceScale = DesktopApp.defaultPreferences.sourceScale;
        }
        
        // The fallback above guarantees a non-negative index here; the value is set before the
        // action handler is attached, so this first selection does not run changeSourceScale.
        scaleComboBox.setValue(scaleComboBox.getItems()
                .get(Utils.indexOf(UserPreferences.SOURCE_SCALE_VALUES, DesktopApp.preferences.sourceScale)));
        // Fires for user choices and also when other code sets the combo box value, since ComboBox
        // raises its action whenever the value changes.
        scaleComboBox.setOnAction(event -> {
            
            // The info dialog shows once ever, because the flag is stored in preferences and
            // cleared on the first change.
            if (DesktopApp.preferences.firstScaleChange) {
                DesktopApp.preferences.firstScaleChange = false;
                new AlertDialog("info", UiFactory
                        .toNodes(UiFactory.createLabel(Localization.getText("lod_highres_moreTime_msg"))));
            }
            
            // The chosen entry's index maps back to its scale value, e.g. the third entry gives
            // SOURCE_SCALE_VALUES[2].
            changeSourceScale(UserPreferences.SOURCE_SCALE_VALUES[scaleComboBox.getItems()
                    .indexOf(scaleComboBox.getValue())]);
            event.consume();
        });
        // add button actions
        rotateLeftButton.setGraphic(new ImageView(rotateLeftImage));
        // Unlike the menu items, the rotate buttons re-render the preview straight away.
        rotateLeftButton.setOnAction(event -> {
            DesktopApp.assetManager.rotateImage(Scalr.Rotation.CW_270);
            MainWindow.this.renderPreview();
            DesktopApp.httpClient.trackEvent("Main Window", "image", "image_rotate_left");
        });
        rotateRightButton.setGraphic(new ImageView(rotateRightImage));
        rotateRightButton.setOnAction(event -> {
            DesktopApp.assetManager.rotateImage(Scalr.Rotation.CW_90);
            MainWindow.this.renderPreview();
            DesktopApp.httpClient.trackEvent("Main Window", "image", "image_rotate_right");
        });
        // Opens the crop stage on the current JavaFX image of the asset manager.
        cutButton.setOnAction(
                event -> new ImageCropStage(DesktopApp.assetManager.getFxImage()).showScaled());
        // lower layout for edit panel
        GridPane editPanel = new GridPane();
        // The edit panel has three growing columns; all controls sit in column 0 and a 25-wide
        // spacer occupies column 2.
        editPanel.setVgap(SPACER_NORMAL);
        editPanel.setHgap(SPACER_NORMAL);
        ColumnConstraints editColumn = new ColumnConstraints();
        editColumn.setHalignment(HPos.CENTER);
        editColumn.setHgrow(Priority.ALWAYS);
        editPanel.getColumnConstraints().addAll(editColumn, editColumn, editColumn);
        editPanel.add(new HBox(SPACER_NORMAL, rotateLeftButton, rotateRightButton), 0, 0);
        editPanel.add(cutButton, 0, 1);
        editPanel.add(lodLabel, 0, 2);
        editPanel.add(scaleComboBox, 0, 3);
        editPanel.add(UiFactory.createSpacer(25, 0), 2, 0);
        // center panel
        RendererSelector renderOptions = new RendererSelector();
        // Row 0 and row 2 of the centre panel are 25-high spacers; the renderer toolbar and the
        // edit panel share row 1.
        GridPane centerPanel = new GridPane();
        centerPanel.setId("center");
        
        // configure center panel
        centerPanel.add(UiFactory.createSpacer(0, 25), 1, 0);
        // The renderer selector's toolbar is what lets the user change renderer; the local
        // RendererSelector object itself is not kept.
        centerPanel.add(renderOptions.getToolbar(), 1, 1);
        centerPanel.add(editPanel, 2, 1);
        centerPanel.add(UiFactory.createSpacer(0, 25), 1, 2);
        // gesture pane
        configureGesturePane();
        // bottom bar
        VBox infoBar = new VBox();
        // The info bar stacks the watermark row above the zoom row.
        HBox infoBox = new HBox();
        HBox watermarkInfoBox = new HBox();
        infoBar.getChildren().addAll(watermarkInfoBox, infoBox);
        // spacer
        Pane spacerPane = new Pane();
        // The three growing spacers push the zoom label to the right edge and keep the watermark
        // button centred between two equal gaps.
        spacerPane.setMinSize(10, 1);
        HBox.setHgrow(spacerPane, Priority.ALWAYS);
        Pane spacerPane2 = new Pane();
        spacerPane2.setMinSize(10, 1);
        HBox.setHgrow(spacerPane2, Priority.ALWAYS);
        Pane spacerPane3 = new Pane();
        spacerPane3.setMinSize(10, 1);
        HBox.setHgrow(spacerPane3, Priority.ALWAYS);
        // styling
        spacerPane.getStyleClass().add("transparent");
        spacerPane2.getStyleClass().add("transparent");
        spacerPane3.getStyleClass().add("transparent");
        infoBox.getStyleClass().add("transparent");
        watermarkInfoBox.getStyleClass().add("transparent");
        // add labels
        zoomLabel = new Label();
        removeWatermarkButton = new Button(Localization.getText("buy_remove_watermark"));
        // Minimum size tied to preferred size, so the button text is never shortened when space is
        // tight.
        removeWatermarkButton.setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        // Starts hidden and out of layout; the visibility rules show and manage it only in the
        // free state.
        removeWatermarkButton.setVisible(false);
        removeWatermarkButton.setManaged(false);
        removeWatermarkButton.setOnAction(event -> DesktopApp.mainWindow.getHostServices()
                .showDocument("https://www.vendor.example/subscription/fastaccess"));
        removeWatermarkButton.getStyleClass().add("remove-watermark-button");
        zoomLabel.setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        infoBox.getChildren().addAll(spacerPane, zoomLabel);
        infoBox.setPadding(new Insets(5, 15, 0, 0));
        // translateY moves the row down 10 pixels on screen without changing the space layout
        // reserves for it.
        watermarkInfoBox.setTranslateY(10);
        watermarkInfoBox.getChildren().addAll(spacerPane2, removeWatermarkButton, spacerPane3);
        // add Video stuff
        playPauseButton = new Button();
        Button stopButton = new Button();
        playPauseButton.setGraphic(new ImageView(playImage));
        // Toggles between play and pause using the playing flag; it needs the media player that
        // loadVideo installs.
        playPauseButton.setOnAction(event -> {
            
            if (playing) {
                videoView.getMediaPlayer().pause();
                playPauseButton.setGraphic(new ImageView(playImage));
            } else {
                videoView.getMediaPlayer().play();
                playPauseButton.setGraphic(new ImageView(pauseImage));
            }
            
            playing = !playing;
        });
        stopButton.setGraphic(new ImageView(stopImage));
        // Stop returns the player to the start and resets the icon and flag to the not-playing
        // state.
        stopButton.setOnAction(event -> {
            playing = false;
            playPauseButton.setGraphic(new ImageView(playImage));
            videoView.getMediaPlayer().stop();
        });
        // video bar
        videoBar = new VBox(0);
        // The video controls fill the width and sit at the bottom centre, with a 12-high spacer
        // beneath them.
        videoControls = new HBox(5);
        videoControls.setPrefWidth(99999);
        videoControls.setAlignment(Pos.BOTTOM_CENTER);
        videoControls.getChildren().addAll(playPauseButton, stopButton);
        videoBar.getChildren().addAll(videoControls, UiFactory.createSpacer(0, 12));
        // Hidden and unmanaged until the video state makes it visible and managed.
        videoBar.setVisible(false);
        videoBar.setManaged(false);
        GridPane videoBox = new GridPane();
        videoBox.setId("center");
        videoBox.add(videoBar, 1, 1);
        // middle part
        GridPane centerBox = new GridPane();
        centerBox.getStyleClass().add("center");
        
        // Webcam mode shows the gesture pane alone, filling the single cell, without toolbar, info
        // bar or video bar; zoomLabel still gets updates but is not in the scene.
        if (DesktopApp.preferences.webcamMode) {
            ColumnConstraints col = new ColumnConstraints();
            col.setFillWidth(true);
            RowConstraints row = new RowConstraints();
            row.setFillHeight(true);
            centerBox.getColumnConstraints().add(col);
            centerBox.getRowConstraints().add(row);
            centerBox.add(gesturePane, 0, 0);
        } else {
            // Normal mode stacks a fixed toolbar row, a growing canvas row and a fixed bottom row
            // for the info bar.
            ColumnConstraints mainCol = new ColumnConstraints();
            mainCol.setHalignment(HPos.CENTER);
            mainCol.setHgrow(Priority.ALWAYS);
            centerBox.getColumnConstraints().add(mainCol);
            RowConstraints canvasControl = new RowConstraints();
            RowConstraints canvas = new RowConstraints();
            RowConstraints bottomRow = new RowConstraints();
            canvasControl.setValignment(VPos.TOP);
            canvasControl.setVgrow(Priority.NEVER);
            canvas.setValignment(VPos.CENTER);
            canvas.setVgrow(Priority.ALWAYS);
            bottomRow.setValignment(VPos.BOTTOM);
            bottomRow.setVgrow(Priority.NEVER);
            // Only rows 0 to 2 get constraints; the video box sits in row 4 with default sizing.
            centerBox.getRowConstraints().addAll(canvasControl, canvas, bottomRow);
            centerBox.add(centerPanel, 0, 0);
            centerBox.add(gesturePane, 0, 1);
            UiFactory.createSpacer(-1, 6).getStyleClass().add("center");
            centerBox.add(infoBar, 0, 2);
            centerBox.add(videoBox, 0, 4);
        }
        
        // Layout
        editorGrid = new GridPane();
        // editorGrid has a growing first row for the panels and a fixed bottom row that holds the
        // 25-high spacer under the centre.
        RowConstraints editorRow1 = new RowConstraints();
        RowConstraints editorRow2 = new RowConstraints();
        editorRow1.setValignment(VPos.CENTER);
        editorRow1.setVgrow(Priority.ALWAYS);
        editorRow2.setValignment(VPos.BOTTOM);
        editorRow2.setVgrow(Priority.NEVER);
        ColumnConstraints leftCol = new ColumnConstraints();
        ColumnConstraints centerCol = new ColumnConstraints();
        rightColumn = new ColumnConstraints();
        // Both side columns are fixed at 220; refreshRenderOptions may later narrow the right one
        // to 50.
        leftCol.setMaxWidth(SIDE_PANEL_WIDTH);
        leftCol.setMinWidth(SIDE_PANEL_WIDTH);
        leftCol.setFillWidth(true);
        leftCol.setHalignment(HPos.LEFT);
        centerCol.setFillWidth(true);
        // The large preferred width lets the centre column take all space the fixed side columns
        // leave.
        centerCol.setPrefWidth(99999);
        centerCol.setHalignment(HPos.CENTER);
        rightColumn.setMaxWidth(SIDE_PANEL_WIDTH);
        rightColumn.setMinWidth(SIDE_PANEL_WIDTH);
        rightColumn.setFillWidth(true);
        rightColumn.setHalignment(HPos.RIGHT);
        editorGrid.getRowConstraints().addAll(editorRow1, editorRow2);
        editorGrid.getColumnConstraints().addAll(leftCol, centerCol, rightColumn);
        // The left and right scroll panes span both rows; the centre box occupies row 0 of the
        // middle column only.
        editorGrid.add(createAdjustmentPanel(), 0, 0, 1, 2);
        editorGrid.add(centerBox, 1, 0);
        editorGrid.add(createRightPanel(), 2, 0, 1, 2);
        // spacer
        editorGrid.add(UiFactory.createSpacer(0, 25), 1, 1);
        // Preferred sizes this large make the editor fill canvasGrid's content row.
        editorGrid.setPrefWidth(99999);
        editorGrid.setPrefHeight(99999);
    }
    
    /**
     * Called from updateViewState after stylesReady is set true, so the refreshStyles call inside
     * fills the list on creation.
     */
    private ListView<Style> createStyleList() {
        styleList = new ListView<>();
        // The list runs horizontally as the strip below the canvas; clicks on entries go to
        // StyleClickHandler, which also receives this window.
        styleList.setOrientation(Orientation.HORIZONTAL);
        // handle clicks on styles
        styleList.setOnMouseClicked(new StyleClickHandler(this, styleList));
        // create list cell
        styleList.setCellFactory(style -> new StylePreviewCell(styleList));
        // add entries to list
        refreshStyles();
        // autosize applies the preferred size once the first items are in.
        styleList.autosize();
        return styleList;
    }
    
    /**
     * Builds the left panel: colour, effect and mask controls; most controls write into the
     * current image of the asset manager and trigger renderPreview.
     */
    private ScrollPane createAdjustmentPanel() {
        // lower parameters
        ScrollPane scrollPane = new ScrollPane();
        Label intensityLabel = new Label(Localization.getText("option_intensity"));
        // Every slider from createSlider runs 0 to 100 and starts at 50; intensity is changed to
        // 80 next.
        Slider intensitySlider = createSlider();
        intensitySlider.setValue(80);
        Label contrastLabel = new Label(Localization.getText("option_contrast"));
        Slider contrastSlider = createSlider();
        Label brightnessLabel = new Label(Localization.getText("option_brightness"));
        Slider brightnessSlider = createSlider();
        Label saturationLabel = new Label(Localization.getText("option_saturation"));
        Slider saturationSlider = createSlider();
        Label hueLabel = new Label(Localization.getText("option_hue"));
        Slider hueSlider = createSlider();
        // Each move sets the blend right away as value / 100, e.g. 80 becomes 0.8, but the preview
        // is recomputed only when the key or mouse is released.
        intensitySlider.valueProperty().addListener(
                (observable, oldValue, newValue) -> DesktopApp.assetManager.getCurrentImage().setBlend(newValue.floatValue() / 100));
        intensitySlider.setOnKeyReleased(event -> renderPreview());
        intensitySlider.setOnMouseReleased(event -> renderPreview());
        CheckBox cbOriginalColors = new CheckBox(Localization.getText("option_og_colors"));
        cbOriginalColors.setSelected(DesktopApp.preferences.originalColors);
        // The checkbox writes straight into preferences and re-renders; reading the flag happens
        // in code outside this window.
        cbOriginalColors.setOnAction(event -> {
            DesktopApp.preferences.originalColors = cbOriginalColors.isSelected();
            renderPreview();
        });
        CheckBox cbMirror = new CheckBox(Localization.getText("option_mirror"));
        cbMirror.setSelected(DesktopApp.preferences.mirror);
        cbMirror.setOnAction(event -> {
            DesktopApp.preferences.mirror = cbMirror.isSelected();
            renderPreview();
        });
        
        // With the forceMirror flag the mirror setting is forced on and its checkbox is hidden;
        // the reset button keeps it on as well.
        if (CommandLine.forceMirror) {
            DesktopApp.preferences.mirror = true;
            cbMirror.setVisible(false);
        }
        
        CheckBox cbGreyscale = new CheckBox(Localization.getText("option_greyscale"));
        cbGreyscale.setSelected(DesktopApp.preferences.greyScale);
        // Rebuilds the colour adjustment from the four sliders (cast to int) and the greyscale
        // checkbox, sets it on imageView and re-renders.
        EventHandler<ActionEvent> greyEvent = event -> {
            colorAdjust = Utils.createColorAdjust((int) brightnessSlider.getValue(), (int) contrastSlider.getValue(),
                    (int) hueSlider.getValue(), (int) saturationSlider.getValue(), cbGreyscale.isSelected());
            imageView.setEffect(colorAdjust);
            renderPreview();
        };
        // The preference is written before greyEvent runs, so the later slider listener reads the
        // new greyscale value from preferences.
        cbGreyscale.setOnAction(event -> {
            DesktopApp.preferences.greyScale = cbGreyscale.isSelected();
            greyEvent.handle(new ActionEvent());
        });
        // Slider changes only replace the node effect on both the image and the video view; no
        // preview render is started.
        ChangeListener<Number> adjustmentAction = (observable, oldValue, newValue) -> {
            colorAdjust = Utils.createColorAdjust((int) brightnessSlider.getValue(), (int) contrastSlider.getValue(),
                    (int) hueSlider.getValue(), (int) saturationSlider.getValue(),
                    DesktopApp.preferences.greyScale);
            imageView.setEffect(colorAdjust);
            videoView.setEffect(colorAdjust);
        };
        // The same listener serves all four colour sliders, so each change rebuilds the complete
        // adjustment.
        contrastSlider.valueProperty().addListener(adjustmentAction);
        brightnessSlider.valueProperty().addListener(adjustmentAction);
        saturationSlider.valueProperty().addListener(adjustmentAction);
        hueSlider.valueProperty().addListener(adjustmentAction);
        // defaults
        colorAdjust = Utils.createColorAdjust((int) brightnessSlider.getValue(), (int) contrastSlider.getValue(),
                (int) hueSlider.getValue(), (int) saturationSlider.getValue(), cbGreyscale.isSelected());
        // The initial adjustment uses the slider defaults of 50 and the stored greyscale flag.
        imageView.setEffect(colorAdjust);
        
        // toggle buttons
        ToggleButton noEffect = new ToggleButton();
        // Five layout buttons and three mask buttons behave as two radio groups built by hand:
        // selecting one clears the others of its group and sets the mode or area, while clicking
        // the selected one again just reselects it.
        ToggleButton diagonal = new ToggleButton();
        ToggleButton vertical = new ToggleButton();
        ToggleButton picInPic = new ToggleButton();
        ToggleButton styleInPic = new ToggleButton();
        ToggleButton backgroundBut = new ToggleButton();
        ToggleButton foregroundBut = new ToggleButton();
        ToggleButton none = new ToggleButton();
        noEffect.getStyleClass().add("split-button");
        diagonal.getStyleClass().add("split-button");
        vertical.getStyleClass().add("split-button");
        backgroundBut.getStyleClass().add("split-button");
        foregroundBut.getStyleClass().add("split-button");
        none.getStyleClass().add("split-button");
        picInPic.getStyleClass().add("split-button");
        styleInPic.getStyleClass().add("split-button");
        noEffect.setGraphic(new ImageView(noEffectImage));
        diagonal.setGraphic(new ImageView(diagonalSplitImage));
        vertical.setGraphic(new ImageView(verticalSplitImage));
        picInPic.setGraphic(new ImageView(picInPicImage));
        styleInPic.setGraphic(new ImageView(styleInPicImage));
        backgroundBut.setGraphic(new ImageView(maskBackgroundImage));
        foregroundBut.setGraphic(new ImageView(maskForegroundImage));
        none.setGraphic(new ImageView(maskNoneImage));
        // updatingToggles brackets the programmatic reselect; while it is set every toggle handler
        // returns at once.
        noEffect.setOnAction(event -> {
            
            if (updatingToggles) {
                return;
            }
            
            if (noEffect.isSelected()) {
                diagonal.setSelected(false);
                vertical.setSelected(false);
                picInPic.setSelected(false);
                styleInPic.setSelected(false);
                DesktopApp.assetManager.getCurrentImage().setMode(DAEImage.MODE_NONE);
                renderPreview();
            } else {
                updatingToggles = true;
                noEffect.setSelected(true);
                updatingToggles = false;
            }
            
        });
        // Same pattern for the diagonal split mode.
        diagonal.setOnAction(event -> {
            
            if (updatingToggles) {
                return;
            }
            
            if (diagonal.isSelected()) {
                noEffect.setSelected(false);
                vertical.setSelected(false);
                picInPic.setSelected(false);
                styleInPic.setSelected(false);
                DesktopApp.assetManager.getCurrentImage().setMode(DAEImage.MODE_DIAGONAL_SPLIT);
                renderPreview();
            } else {
                updatingToggles = true;
                diagonal.setSelected(true);
                updatingToggles = false;
            }
            
        });
        // Same pattern for the vertical split mode.
        vertical.setOnAction(event -> {
            
            if (updatingToggles) {
                return;
            }
            
            if (vertical.isSelected()) {
                noEffect.setSelected(false);
                diagonal.setSelected(false);
                picInPic.setSelected(false);
                styleInPic.setSelected(false);
                DesktopApp.assetManager.getCurrentImage().setMode(DAEImage.MODE_VERTICAL_SPLIT);
                renderPreview();
            } else {
                updatingToggles = true;
                vertical.setSelected(true);
                updatingToggles = false;
            }
            
        });
        // Same pattern for the inset preview mode.
        picInPic.setOnAction(event -> {
            
            if (updatingToggles) {
                return;
            }
            
            if (picInPic.isSelected()) {
                noEffect.setSelected(false);
                diagonal.setSelected(false);
                vertical.setSelected(false);
                styleInPic.setSelected(false);
                DesktopApp.assetManager.getCurrentImage().setMode(DAEImage.MODE_INSET_PREVIEW);
                renderPreview();
            } else {
                updatingToggles = true;
                picInPic.setSelected(true);
                updatingToggles = false;
            }
            
        });
        // Same pattern for the preview overlay mode.
        styleInPic.setOnAction(event -> {
            
            if (updatingToggles) {
                return;
            }
            
            if (styleInPic.isSelected()) {
                noEffect.setSelected(false);
                diagonal.setSelected(false);
                vertical.setSelected(false);
                picInPic.setSelected(false);
                DesktopApp.assetManager.getCurrentImage().setMode(DAEImage.MODE_PREVIEW_OVERLAY);
                renderPreview();
            } else {
                updatingToggles = true;
                styleInPic.setSelected(true);
                updatingToggles = false;
            }
            
        });
        // Mask group: none renders the complete image area and clears the foreground and
        // background buttons.
        none.setOnAction(event -> {
            
            if (updatingToggles) {
                return;
            }
            
            if (none.isSelected()) {
                backgroundBut.setSelected(false);
                foregroundBut.setSelected(false);
                DesktopApp.assetManager.getCurrentImage().setArea(AREA.COMPLETE);
                renderPreview();
            } else {
                updatingToggles = true;
                none.setSelected(true);
                updatingToggles = false;
            }
            
        });
        // Foreground mask: restricts the effect to AREA.FOREGROUND.
        foregroundBut.setOnAction(event -> {
            
            if (updatingToggles) {
                return;
            }
            
            if (foregroundBut.isSelected()) {
                backgroundBut.setSelected(false);
                none.setSelected(false);
                DesktopApp.assetManager.getCurrentImage().setArea(AREA.FOREGROUND);
                renderPreview();
            } else {
                updatingToggles = true;
                foregroundBut.setSelected(true);
                updatingToggles = false;
            }
            
        });
        // Background mask: restricts the effect to AREA.BACKGROUND.
        backgroundBut.setOnAction(event -> {
            
            if (updatingToggles) {
                return;
            }
            
            if (backgroundBut.isSelected()) {
                none.setSelected(false);
                foregroundBut.setSelected(false);
                DesktopApp.assetManager.getCurrentImage().setArea(AREA.BACKGROUND);
                renderPreview();
            } else {
                updatingToggles = true;
                backgroundBut.setSelected(true);
                updatingToggles = false;
            }
            
        });
        // defaults
        noEffect.setSelected(true);
        // The starting selections match the values the reset button sets: MODE_NONE and
        // AREA.COMPLETE.
        none.setSelected(true);
        
        // Both button rows are fixed at 170 wide and 32 high so they fit the 220-wide side panel.
        HBox splitDesignButtons = new HBox(5);
        splitDesignButtons.setAlignment(Pos.CENTER_LEFT);
        splitDesignButtons.getChildren().addAll(noEffect, diagonal, vertical, picInPic, styleInPic);
        splitDesignButtons.setMaxHeight(32);
        splitDesignButtons.setPrefHeight(32);
        splitDesignButtons.setMaxWidth(170);
        splitDesignButtons.setPrefWidth(170);
        splitDesignButtons.setMinWidth(170);
        HBox maskButtons = new HBox(5);
        maskButtons.setAlignment(Pos.CENTER_LEFT);
        maskButtons.getChildren().addAll(none, backgroundBut, foregroundBut);
        maskButtons.setMaxHeight(32);
        maskButtons.setPrefHeight(32);
        maskButtons.setMaxWidth(170);
        maskButtons.setPrefWidth(170);
        maskButtons.setMinWidth(170);
        
        // label
        Label blurLabel = new Label(Localization.getText("option_blur"));
        // Blur, sharpen and bokeh follow the intensity pattern: the value / 100 goes to the image
        // at once and the preview renders on release.
        Slider blurSlider = createSlider();
        blurSlider.setValue(0.0);
        blurSlider.valueProperty().addListener(
                (observable, oldValue, newValue) -> DesktopApp.assetManager.getCurrentImage().setBlurRadius(newValue.floatValue() / 100));
        blurSlider.setOnKeyReleased(event -> renderPreview());
        blurSlider.setOnMouseReleased(event -> renderPreview());
        Label sharpenLabel = new Label(Localization.getText("option_sharpen"));
        Slider sharpenSlider = createSlider();
        sharpenSlider.setValue(0.0);
        // Sharpen amount, e.g. slider 25 sets 0.25.
        sharpenSlider.valueProperty().addListener(
                (observable, oldValue, newValue) -> DesktopApp.assetManager.getCurrentImage().setSharpenAmount(newValue.floatValue() / 100));
        sharpenSlider.setOnKeyReleased(event -> renderPreview());
        sharpenSlider.setOnMouseReleased(event -> renderPreview());
        Label bokehLabel = new Label("Bokeh");
        // Kept invisible until setProgressSpinner(true); it sits next to the Bokeh label.
        progressIndicator = new ProgressIndicator();
        progressIndicator.setMaxHeight(15);
        progressIndicator.setPrefHeight(15);
        progressIndicator.setMaxWidth(15);
        progressIndicator.setPrefWidth(15);
        progressIndicator.setVisible(false);
        HBox bokehBox = new HBox(5, bokehLabel, progressIndicator);
        bokehBox.setMaxHeight(20);
        bokehBox.setPrefHeight(20);
        Slider bokehSlider = createSlider();
        bokehSlider.setValue(0);
        // Bokeh sets the mask strength, again value / 100.
        bokehSlider.valueProperty()
                .addListener((observable, oldValue, newValue) -> DesktopApp.assetManager.getCurrentImage()
                        .setMaskStrength(newValue.floatValue() / 100));
        bokehSlider.setOnKeyReleased(event -> renderPreview());
        bokehSlider.setOnMouseReleased(event -> renderPreview());
        // Restores every left-panel control, the matching image values and the related
        // preferences, then re-renders once.
        Button buttonReset = new Button(Localization.getText("reset"));
        buttonReset.setOnAction(event -> {
            // setValue fires the slider listeners only when the value changes, which is why the
            // image values are also set directly below.
            brightnessSlider.setValue(50);
            hueSlider.setValue(50);
            saturationSlider.setValue(50);
            contrastSlider.setValue(50);
            intensitySlider.setValue(80);
            // setSelected does not fire the checkbox action handlers, so the preferences are reset
            // by hand further down.
            cbGreyscale.setSelected(false);
            cbOriginalColors.setSelected(false);
            cbMirror.setSelected(CommandLine.forceMirror);
            sharpenSlider.setValue(0);
            // Direct setters cover the case where a slider already sat at its default, e.g. blur
            // at 0, whose listener would not fire.
            DesktopApp.assetManager.getCurrentImage().setSharpenAmount(0);
            bokehSlider.setValue(0);
            DesktopApp.assetManager.getCurrentImage().setMaskStrength(0);
            blurSlider.setValue(0);
            DesktopApp.assetManager.getCurrentImage().setBlurRadius(0);
            DesktopApp.assetManager.getCurrentImage().setBlend(0.8f);
            // Preferences reset to match the checkboxes; mirror returns to the forced value when
            // forceMirror is set.
            DesktopApp.preferences.originalColors = false;
            DesktopApp.preferences.mirror = CommandLine.forceMirror;
            DesktopApp.preferences.greyScale = false;
            // Both toggle groups return to their starting buttons and the image gets the matching
            // area and mode.
            none.setSelected(true);
            backgroundBut.setSelected(false);
            foregroundBut.setSelected(false);
            DesktopApp.assetManager.getCurrentImage().setArea(AREA.COMPLETE);
            noEffect.setSelected(true);
            diagonal.setSelected(false);
            vertical.setSelected(false);
            picInPic.setSelected(false);
            styleInPic.setSelected(false);
            DesktopApp.assetManager.getCurrentImage().setMode(DAEImage.MODE_NONE);
            // greyEvent rebuilds the colour adjustment with greyscale off and already calls
            // renderPreview; the following call renders once more.
            greyEvent.handle(new ActionEvent());
            renderPreview();
        });
        
        // after safe effects
        
        afterSafeBox = new VBox();
        // The box holds a label between spacers and sits between the hue slider and the blur
        // slider; the rules show it only in the video state.
        Label afterSafeEffectsLabel = UiFactory.createLabel(Localization.getText("video_effect_after_safe"));
        
        // 20 above and 10 below the label.
        afterSafeBox.getChildren().addAll(UiFactory.createSpacer(0, 20), afterSafeEffectsLabel,
                UiFactory.createSpacer(0, 10));
        
        // put together
        VBox vbox = new VBox(5, intensityLabel, intensitySlider, contrastLabel, contrastSlider, brightnessLabel, brightnessSlider, saturationLabel,
                saturationSlider, hueLabel, hueSlider, afterSafeBox, blurLabel, blurSlider, sharpenLabel, sharpenSlider,
                bokehBox, bokehSlider, UiFactory.createSpacer(0, 5), cbGreyscale, cbOriginalColors, cbMirror,
                UiFactory.createSpacer(0, 5), splitDesignButtons, UiFactory.createSpacer(0, 5), maskButtons,
                UiFactory.createSpacer(0, 5), buttonReset);
        // The grid wraps the vbox so the left-pane id styles the whole panel.
        GridPane gp = new GridPane();
        gp.getChildren().addAll(vbox);
        // A minimum width of 0 lets the fit-to-width scroll pane shrink the content to the column.
        gp.setMinWidth(0);
        gp.setId("left-pane");
        // Fit-to-width keeps the panel at the column width so only vertical scrolling appears.
        scrollPane.setFitToWidth(true);
        scrollPane.setContent(gp);
        return scrollPane;
    }
    
    /**
     * Both rightPane and rightScrollPane must exist before refreshRenderOptions, which returns
     * early without rightPane and sets the scroll pane's visibility.
     */
    private ScrollPane createRightPanel() {
        // scrolling container
        rightScrollPane = new ScrollPane();
        // layout
        rightPane = new GridPane();
        // Minimum width 0, as on the left panel, so the fit-to-width scroll pane can shrink it.
        rightPane.setMinWidth(0);
        rightPane.setId("right-pane");
        // refresh values
        refreshRenderOptions();
        // The scroll pane is what editorGrid's right column holds.
        rightScrollPane.setFitToWidth(true);
        rightScrollPane.setContent(rightPane);
        return rightScrollPane;
    }
    
    /**
     * Places imageView in a zoomable, pannable pane that fits the content to the viewport; mouse
     * wheel zooms instead of scrolling.
     */
    private void configureGesturePane() {
        gesturePane = new GesturePane(imageView);
        gesturePane.setScrollMode(GesturePane.ScrollMode.ZOOM);
        gesturePane.setFitMode(GesturePane.FitMode.FIT);
        // Minimum scale 0 lets the view zoom out without limit; the maximum is 8x with webcam mode
        // and 1x otherwise, so a still image is never shown beyond its own pixels.
        gesturePane.setMinScale(0);
        
        if (DesktopApp.preferences.webcamMode) {
            gesturePane.setMaxScale(8);
        } else {
            gesturePane.setMaxScale(1);
        }
        
        gesturePane.setScrollBarPolicy(GesturePane.ScrollBarPolicy.NEVER);
        
        // cover may throw while the pane has no size yet; any exception here is ignored and
        // updateViewState calls cover again later.
        try {
            gesturePane.cover();
        } catch (Exception ex) {
        }
        
        // Shows the scale as a percent, e.g. scale 0.5 gives 50 with at most two decimals; it
        // updates on scroll events only.
        gesturePane.setOnScroll(event -> zoomLabel.setText(Localization.getText("zoom") + ": "
                + Utils.truncateDecimals(gesturePane.getCurrentScale() * 100, 2) + "%"));
        // Open-hand cursor at rest, closed hand while a mouse button is held for panning.
        gesturePane.setCursor(Cursor.OPEN_HAND);
        gesturePane.setOnMousePressed(event -> gesturePane.setCursor(Cursor.CLOSED_HAND));
        gesturePane.setOnMouseReleased(event -> gesturePane.setCursor(Cursor.OPEN_HAND));
    }
    
    /**
     * Builds a new preferences scene: pending fields start from the stored preferences, the
     * controls edit them, OK commits and saves, Cancel closes without writing.
     */
    private void createPreferences() {
        // The locale flag and the chunk-size warning reset on each opening, so the warning can
        // show again in a new session of the dialog.
        localeChanged = false;
        chunkWarned = false;
        // init setting values
        watermarkSetting = DesktopApp.preferences.watermark;
        // Tracking has no control in this dialog; its stored value is carried through and written
        // back unchanged on OK.
        trackingSetting = DesktopApp.preferences.trackingActive;
        
        chunkSizeSetting = DesktopApp.preferences.chunkSize;
        localeSetting = DesktopApp.preferences.currentLocaleID;
        webcamSetting = DesktopApp.preferences.webcamMode;
        updateCheckSetting = DesktopApp.preferences.checkForUpdates;
        // layout
        CheckBox cbWatermark = new CheckBox(Localization.getText("settings_watermark"));
        CheckBox cbUseGPU = new CheckBox(Localization.getText("settings_use_GPU"));
        // Shows whether this is a GPU build and is disabled, so it informs only.
        cbUseGPU.setSelected(DesktopApp.isGpuBuild);
        cbUseGPU.setDisable(true);
        CheckBox cbWebcam = new CheckBox(Localization.getText("settings_webcamMode"));
        CheckBox cbCheckUpdates = new CheckBox(Localization.getText("settings_check_for_updates"));
        Label lbChunksize = new Label(Localization.getText("settings_chunksize"));
        // Slider positions 0 to 4 index UserPreferences.CHUNKSIZES, starting at the index of the
        // stored chunk size.
        Slider slChunksize = new Slider(0, 4, Utils.indexOf(UserPreferences.CHUNKSIZES, DesktopApp.preferences.chunkSize));
        Button buttonOkay = new Button(Localization.getText("ok"));
        Button buttonCancel = new Button(Localization.getText("cancel"));
        // actions
        cbWatermark.setSelected(DesktopApp.preferences.watermark || !DesktopApp.subscriptionManager.isSubscriptionActive());
        // Without an active subscription the box is shown checked and disabled, so it cannot be
        // cleared.
        cbWatermark.setOnAction(event -> {
            watermarkSetting = cbWatermark.isSelected();
            settingsChanged = true;
        });
        
        if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
            cbWatermark.setDisable(true);
        }
        
        cbWebcam.setSelected(DesktopApp.preferences.webcamMode);
        cbWebcam.setOnAction(event -> {
            webcamSetting = cbWebcam.isSelected();
            settingsChanged = true;
        });
        cbCheckUpdates.setSelected(DesktopApp.preferences.checkForUpdates);
        cbCheckUpdates.setOnAction(event -> {
            updateCheckSetting = cbCheckUpdates.isSelected();
            settingsChanged = true;
        });
        Label lbLanguage = new Label(Localization.getText("settings_language") + ": ");
        ComboBox<String> lsLanguage = new ComboBox<>();
        lsLanguage.setTranslateY(-3);
        lsLanguage.getItems().addAll(Localization.LANGUAGE_NAMES);
        // localeSetting indexes LANGUAGE_NAMES, so the combo box shows the stored language by
        // name.
        lsLanguage.setValue(Localization.LANGUAGE_NAMES[localeSetting]);
        // A language change is saved on OK but needs a restart, which the OK handler announces.
        lsLanguage.setOnAction(event -> {
            localeSetting = lsLanguage.getItems().indexOf(lsLanguage.getValue());
            settingsChanged = true;
            localeChanged = true;
        });
        HBox lbAndlsLanguage = new HBox(5);
        lbAndlsLanguage.getChildren().addAll(lbLanguage, lsLanguage);
        // Snapping to ticks with unit 1 keeps the value on whole positions 0 to 4.
        slChunksize.setShowTickLabels(true);
        slChunksize.setShowTickMarks(true);
        slChunksize.setMajorTickUnit(1);
        slChunksize.setMinorTickCount(0);
        slChunksize.setBlockIncrement(1);
        slChunksize.setMinWidth(0);
        slChunksize.setSnapToTicks(true);
        // Tick labels show the chunk size for each position; fromString is never needed because
        // the slider is not edited as text.
        slChunksize.setLabelFormatter(new StringConverter<Double>() {
            
            @Override
            public String toString(Double chunksizeIndex) {
                return String.valueOf(UserPreferences.CHUNKSIZES[chunksizeIndex.intValue()]);
            }
            
            @Override
            public Double fromString(String string) {
                return null;
            }
        });
        // The slider position 0..4 indexes CHUNKSIZES, so position 2 gives a chunk size of 512.
        slChunksize.valueProperty().addListener((observable, oldValue, newValue) -> {
            // The value is converted with intValue, which is exact because snapping keeps it on
            // whole positions.
            MainWindow.this.chunkSizeSetting = UserPreferences.CHUNKSIZES[newValue.intValue()];
            
            // The warning is parented to the preferences stage and shown once per opening; later
            // moves only update the pending value.
            if (!chunkWarned) {
                new AlertDialog(preferencesStage, Localization.getText("chunksize_warn_title"), UiFactory
                        .toNodes(UiFactory.createLabel(Localization.getText("chunksize_warning"))));
            }
            
            chunkWarned = true;
            settingsChanged = true;
        });
        buttonOkay.setPrefWidth(75);
        // Only when something changed are the pending values copied and saved; the dialog closes
        // either way.
        buttonOkay.setOnAction(event -> {
            
            // settingsChanged is cleared here, at commit time.
            if (settingsChanged) {
                DesktopApp.httpClient.trackEvent("Preferences", "preferences", "preferences_changed");
                settingsChanged = false;
                DesktopApp.preferences.watermark = watermarkSetting;
                DesktopApp.preferences.chunkSize = chunkSizeSetting;
                DesktopApp.preferences.trackingActive = trackingSetting;
                DesktopApp.preferences.currentLocaleID = localeSetting;
                DesktopApp.preferences.webcamMode = webcamSetting;
                DesktopApp.preferences.checkForUpdates = updateCheckSetting;
                // applyChanges clears cached style images, saves the preferences and refreshes the
                // style list.
                applyChanges();
                
                // Only the language needs a restart notice; the other settings take effect without
                // one.
                if (localeChanged) {
                    new AlertDialog(Localization.getText("restart_required"), UiFactory.toNodes(
                            UiFactory.createLabel(Localization.getText("restart_required_message"))));
                }
            }
            
            preferencesStage.close();
        });
        // Cancel closes without copying the pending values.
        buttonCancel.setOnAction(event -> preferencesStage.close());
        buttonCancel.setPrefWidth(75);
        VBox vbLeft = new VBox(10);
        vbLeft.getChildren().addAll(cbWatermark, cbUseGPU, cbWebcam, cbCheckUpdates);
        VBox vbRight = new VBox(10);
        vbRight.getChildren().addAll(lbAndlsLanguage, UiFactory.createSpacer(0, 10), lbChunksize, slChunksize);
        // final layout
        GridPane gpGridPane = new GridPane();
        // Column 1 is a fixed gap with preferred width 50 while a 100-wide spacer sits in it;
        // columns 0 and 2 grow.
        ColumnConstraints col0 = new ColumnConstraints();
        ColumnConstraints col1 = new ColumnConstraints();
        ColumnConstraints col2 = new ColumnConstraints();
        col0.setHalignment(HPos.LEFT);
        col1.setHalignment(HPos.CENTER);
        col2.setHalignment(HPos.LEFT);
        col0.setHgrow(Priority.ALWAYS);
        col1.setHgrow(Priority.NEVER);
        col2.setHgrow(Priority.ALWAYS);
        col1.setPrefWidth(50);
        gpGridPane.getColumnConstraints().addAll(col0, col1, col2);
        RowConstraints row0 = new RowConstraints();
        RowConstraints row1 = new RowConstraints();
        RowConstraints row2 = new RowConstraints();
        RowConstraints row3 = new RowConstraints();
        RowConstraints row4 = new RowConstraints();
        row0.setValignment(VPos.CENTER);
        row1.setValignment(VPos.CENTER);
        row2.setValignment(VPos.CENTER);
        row3.setValignment(VPos.CENTER);
        row4.setValignment(VPos.CENTER);
        row0.setVgrow(Priority.ALWAYS);
        row1.setVgrow(Priority.ALWAYS);
        row2.setVgrow(Priority.ALWAYS);
        row3.setVgrow(Priority.ALWAYS);
        row4.setVgrow(Priority.ALWAYS);
        gpGridPane.setVgap(10);
        // Four row constraints are added; the checkboxes and language or chunk controls use row 0
        // and the buttons row 3.
        gpGridPane.getRowConstraints().addAll(row0, row1, row2, row3);
        gpGridPane.add(UiFactory.createSpacer(100, 0), 1, 0);
        gpGridPane.add(vbLeft, 0, 0);
        gpGridPane.add(vbRight, 2, 0);
        // Cancel and OK sit together at the bottom right, 20 apart.
        gpGridPane.add(new HBox(20, buttonCancel, buttonOkay), 2, 3);
        gpGridPane.getStyleClass().add("properties");
        gpGridPane.setPadding(new Insets(20, 20, 20, 20));
        // A new scene is created on each call and gets the same stylesheet as the main window.
        preferencesScene = new Scene(gpGridPane);
        preferencesScene.getStylesheets().add(STYLESHEET_PATH);
    }
    
    /**
     * Registers each control with the VisibilityManager and lists, per view or edition state,
     * whether it is enabled, disabled, visible or laid out; updateViewState and the edition setup
     * then only switch states.
     */
    private void applyVisibilityRules() {
        //register items and set their visibility for each state
        VisibilityManager.getInstance().register(superResMenuItem).setVisibility(VisibilityState.light, NodeVisibility.disabled)
                .setVisibility(VisibilityState.none, NodeVisibility.disabled).setVisibility(VisibilityState.video, NodeVisibility.disabled)
                .setVisibility(VisibilityState.webcam, NodeVisibility.disabled);
        
        // The premium tools share one rule set: disabled in light, none, video and webcam states.
        VisibilityManager.getInstance().register(colorizeMenuItem).setVisibility(VisibilityState.light, NodeVisibility.disabled)
                .setVisibility(VisibilityState.none, NodeVisibility.disabled).setVisibility(VisibilityState.video, NodeVisibility.disabled)
                .setVisibility(VisibilityState.webcam, NodeVisibility.disabled);
        
        VisibilityManager.getInstance().register(removeBackgroundMenuItem).setVisibility(VisibilityState.light, NodeVisibility.disabled)
                .setVisibility(VisibilityState.none, NodeVisibility.disabled).setVisibility(VisibilityState.video, NodeVisibility.disabled)
                .setVisibility(VisibilityState.webcam, NodeVisibility.disabled);
        
        VisibilityManager.getInstance().register(oilFilterMenuItem).setVisibility(VisibilityState.light, NodeVisibility.disabled)
                .setVisibility(VisibilityState.none, NodeVisibility.disabled).setVisibility(VisibilityState.video, NodeVisibility.disabled)
                .setVisibility(VisibilityState.webcam, NodeVisibility.disabled);
        
        VisibilityManager.getInstance().register(batchMenuItem).setVisibility(VisibilityState.light, NodeVisibility.disabled)
                .setVisibility(VisibilityState.none, NodeVisibility.disabled).setVisibility(VisibilityState.video, NodeVisibility.disabled)
                .setVisibility(VisibilityState.webcam, NodeVisibility.disabled);
        
        VisibilityManager.getInstance().register(printSaveMenuItem).setVisibility(VisibilityState.light, NodeVisibility.disabled)
                .setVisibility(VisibilityState.none, NodeVisibility.disabled).setVisibility(VisibilityState.video, NodeVisibility.disabled)
                .setVisibility(VisibilityState.webcam, NodeVisibility.disabled);
        
        // The webcam item is disabled only in the light state.
        VisibilityManager.getInstance().register(webcamMenuItem).setVisibility(VisibilityState.light, NodeVisibility.disabled);
        
        // The remove-watermark button is hidden in every state but free, where it is shown and laid
        // out.
        VisibilityManager.getInstance().register(removeWatermarkButton)
                .setVisibility(VisibilityState.light, NodeVisibility.invisible, NodeVisibility.unmanaged)
                .setVisibility(VisibilityState.none, NodeVisibility.invisible, NodeVisibility.unmanaged)
                .setVisibility(VisibilityState.reset, NodeVisibility.invisible, NodeVisibility.unmanaged)
                .setVisibility(VisibilityState.free, NodeVisibility.visible, NodeVisibility.managed);
        
        // Crop, print and the rotate items are disabled with nothing loaded and in the video and
        // webcam states.
        VisibilityManager.getInstance().register(cutMenuItem).setVisibility(VisibilityState.none, NodeVisibility.disabled)
                .setVisibility(VisibilityState.video, NodeVisibility.disabled).setVisibility(VisibilityState.webcam, NodeVisibility.disabled);
        
        // Save is disabled only with nothing loaded and explicitly enabled for images, videos and
        // the webcam.
        VisibilityManager.getInstance().register(saveMenuItem).setVisibility(VisibilityState.none, NodeVisibility.disabled)
                .setVisibility(VisibilityState.image, NodeVisibility.enabled).setVisibility(VisibilityState.video, NodeVisibility.enabled)
                .setVisibility(VisibilityState.webcam, NodeVisibility.enabled);
        
        VisibilityManager.getInstance().register(printMenuItem).setVisibility(VisibilityState.none, NodeVisibility.disabled)
                .setVisibility(VisibilityState.video, NodeVisibility.disabled).setVisibility(VisibilityState.webcam, NodeVisibility.disabled);
        
        // The whole Edit menu is enabled only for a loaded image.
        VisibilityManager.getInstance().register(editMenu).setVisibility(VisibilityState.image, NodeVisibility.enabled)
                .setVisibility(VisibilityState.none, NodeVisibility.disabled).setVisibility(VisibilityState.video, NodeVisibility.disabled)
                .setVisibility(VisibilityState.webcam, NodeVisibility.disabled);
        
        VisibilityManager.getInstance().register(rotateLeftMenuItem).setVisibility(VisibilityState.none, NodeVisibility.disabled)
                .setVisibility(VisibilityState.video, NodeVisibility.disabled).setVisibility(VisibilityState.webcam, NodeVisibility.disabled);
        
        VisibilityManager.getInstance().register(rotateRightMenuItem).setVisibility(VisibilityState.none, NodeVisibility.disabled)
                .setVisibility(VisibilityState.video, NodeVisibility.disabled).setVisibility(VisibilityState.webcam, NodeVisibility.disabled);
        
        // Activate Licence is visible only in the free state.
        VisibilityManager.getInstance().register(activateLicenseMenu).setVisibility(VisibilityState.none, NodeVisibility.invisible)
                .setVisibility(VisibilityState.reset, NodeVisibility.invisible).setVisibility(VisibilityState.light, NodeVisibility.invisible)
                .setVisibility(VisibilityState.free, NodeVisibility.visible);
        
        // The after-save box is shown and laid out only in the video state and hidden in the none
        // and reset states.
        VisibilityManager.getInstance().register(afterSafeBox).setVisibility(VisibilityState.none, NodeVisibility.invisible,
                NodeVisibility.unmanaged)
                .setVisibility(VisibilityState.reset, NodeVisibility.invisible, NodeVisibility.unmanaged)
                .setVisibility(VisibilityState.reset, NodeVisibility.invisible, NodeVisibility.unmanaged)
                .setVisibility(VisibilityState.video, NodeVisibility.visible, NodeVisibility.managed);
        
        // The video bar gets the same video-only rule, hidden on reset.
        VisibilityManager.getInstance().register(videoBar).setVisibility(VisibilityState.reset, NodeVisibility.invisible,
                NodeVisibility.unmanaged)
                .setVisibility(VisibilityState.video, NodeVisibility.visible, NodeVisibility.managed);
    }
    
    /**
     * Posted with runLater so worker threads may call it; the spinner changes on the JavaFX
     * thread.
     */
    public void setProgressSpinner(boolean value) {
        Platform.runLater(() -> progressIndicator.setVisible(value));
    }
    
    /**
     * Constructed for its effect; the dialog instance is not kept.
     */
    public void showLicenseDialog() {
        new LicenseDialog();
    }
    
    /**
     * Falls back to the free state after a failed licence check; with nothing loaded yet the empty
     * state's rules stay, with free on top.
     */
    public void back() {
        VisibilityManager.getInstance().setState(VisibilityState.free).setActive(true);
        // -1000: nothing loaded yet
        if (DesktopApp.assetManager.getMode() == -1000)
            VisibilityManager.getInstance().setState(VisibilityState.none);
    }
    
    /**
     * Owned by the primary stage and shown with the box and star images loaded in start.
     */
    public void showUpgradeDialog() {
        new UpgradeDialog(primaryStage, Localization.getText("buy_UPGRADE_NOW"), dvdBoxImage, starImage)
                .showDialog();
    }
    
    /**
     * Tells users of the light edition that the feature is missing there.
     */
    public void showLightVersionMessage() {
        new AlertDialog(Localization.getText("license_buy_msg"),
                UiFactory.toNodes(UiFactory.toNodes(
                        UiFactory.createLabel(Localization.getText("not_available_light_version")))));
    }
    
    /**
     * file is null when a dialog was cancelled, and then nothing happens.
     */
    private void openDroppedFile(File file) {
        
        if (file != null) {
            
            // A running webcam is stopped before the file opens, so the file controller never
            // loads over the webcam state.
            if (DesktopApp.assetManager.getMode() == RenderingManager.WEBCAM_STATE) {
                toggleWebcam();
            }
            
            // Loading and the following view switch are left to the file controller.
            DesktopApp.fileController.openFile(file);
        }
        
    }
    
    /**
     * Goes through the same path as a dropped file.
     */
    private void openFile() {
        File file = fileDialog.open();
        openDroppedFile(file);
    }
    
    /**
     * Picks the save path by mode; in the idle and webcam modes nothing is saved.
     */
    private void saveFile() {
        
        if (DesktopApp.assetManager.getMode() == RenderingManager.IMAGE_STATE) {
            MainWindow.this.saveImage();
        }
        
        // Both checks run in turn, but with one mode at a time at most one branch applies.
        if (DesktopApp.assetManager.getMode() == RenderingManager.FILE_STATE) {
            MainWindow.this.saveVideo();
        }
        
    }
    
    /**
     * Asks for a target file and saves at quality 90 unless the name ends in .jpg or .jpeg, in
     * which case the user picks the JPEG quality.
     */
    private void saveImage() {
        File file = fileDialog.getImageSaveFile();
        
        if (file != null) {
            int quality = 90;
            
            // The match is case-sensitive, so a name ending in .JPG keeps quality 90.
            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg")) {
                quality = new JpegQualityDialog(primaryStage, Localization.getText("jpeg_quality")).pickQuality();
            }
            
            DesktopApp.fileController.saveImage(file, quality);
        }
    }
    
    /**
     * Video save; a cancelled dialog writes nothing.
     */
    private void saveVideo() {
        File file = fileDialog.getVideoSaveFile();
        
        if (file != null) {
            DesktopApp.fileController.saveVideo(file);
        }
    }
    
    /**
     * Shows a zoomable still of the composed frame in a dialog whose render action is the given
     * runnable, with buttons to cancel or save the still.
     */
    public void showVideoPreview(Runnable render) {
        ImageView imv = new ImageView();
        // composeImage(true) is the same call used for saving and printing, converted for JavaFX
        // with SwingFXUtils.
        imv.setImage(SwingFXUtils.toFXImage(DesktopApp.assetManager.getCurrentImage().composeImage(true), null));
        GesturePane vPreviewPane = new GesturePane(imv);
        vPreviewPane.setScrollMode(GesturePane.ScrollMode.ZOOM);
        vPreviewPane.setFitMode(GesturePane.FitMode.FIT);
        vPreviewPane.setMinScale(0);
        // Max scale 1 and the window-size limits keep the preview no larger than the main window
        // and never above native size.
        vPreviewPane.setMaxScale(1);
        vPreviewPane.setMaxHeight(MainWindow.WINDOW_HEIGHT);
        vPreviewPane.setMaxWidth(MainWindow.WINDOW_WIDTH);
        // Zooming to scale 0 at the centre lets the fit mode settle the starting size.
        vPreviewPane.zoomTo(0, vPreviewPane.targetPointAtViewportCentre());
        vPreviewPane.setScrollBarPolicy(GesturePane.ScrollBarPolicy.NEVER);
        vPreviewPane.setCursor(Cursor.OPEN_HAND);
        vPreviewPane.setOnMousePressed(event -> vPreviewPane.setCursor(Cursor.CLOSED_HAND));
        vPreviewPane.setOnMouseReleased(event -> vPreviewPane.setCursor(Cursor.OPEN_HAND));
        Button fileButton = new Button(Localization.getText("file_image_save"));
        // Saves the still through the normal image save path, including the JPEG quality dialog.
        fileButton.setOnAction(event -> saveImage());
        Button backButton = new Button(Localization.getText("cancel"));
        // previewDialog is read when the button is clicked, after the assignment below has run.
        backButton.setOnAction(event -> previewDialog.closeAction.run());
        // The dialog is stored so the back button can close it.
        previewDialog = new AlertDialog(Localization.getText("video_preview_title"), render,
                Localization.getText("render"), UiFactory.toNodes(vPreviewPane), backButton, fileButton);
    }
    
    /**
     * Rebuilds the right panel for the chosen renderer; each renderer's listeners write the
     * preference and call applyChanges on every change, and its reset button restores the
     * defaults.
     */
    private void refreshRenderOptions() {
        
        // Returns early when called before createRightPanel has made the pane.
        if (rightPane == null) {
            return;
        }
        
        // Earlier controls and their listeners are dropped with the children.
        rightPane.getChildren().clear();
        int breakSize = 25;
        // The growing pane pushes the reset button to the right edge of its box.
        Pane resetPane = new Pane();
        HBox resetBox = new HBox();
        HBox.setHgrow(resetPane, Priority.ALWAYS);
        resetPane.setMinSize(10, 1);
        Button resetButton = new Button(Localization.getText("reset"));
        resetButton.setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        resetBox.getChildren().addAll(resetPane, resetButton);
        // Set to false only for renderers without settings, which then narrows the right column.
        boolean showOptions = true;
        
        switch (DesktopApp.preferences.chosenRenderer) {
            // Brush-size slider positions 0 to 4 index BRUSHSIZE_VALUES and show the size as tick
            // labels; the style weight is stored as a fraction, e.g. slider 60 saves 0.6 and shows
            // "60%".
            case abstractAI: {
                Label brushLabel = new Label(Localization.getText("right_brushsize"));
                Slider brushSlider = new Slider(0, 4,
                        Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                                DesktopApp.preferences.abstractBrushSize));
                // The value is set again after construction to the index of the stored brush size.
                brushSlider.setValue(Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                        DesktopApp.preferences.abstractBrushSize));
                brushSlider.setShowTickLabels(true);
                brushSlider.setShowTickMarks(true);
                brushSlider.setMajorTickUnit(1);
                brushSlider.setMinorTickCount(0);
                brushSlider.setBlockIncrement(1);
                brushSlider.setMinWidth(0);
                brushSlider.setPrefWidth(SIDE_PANEL_WIDTH);
                brushSlider.setSnapToTicks(true);
                brushSlider.setLabelFormatter(new StringConverter<Double>() {
                    
                    @Override
                    public String toString(Double brushSizeIndex) {
                        return String.valueOf(UserPreferences.BRUSHSIZE_VALUES[brushSizeIndex.intValue()]);
                    }
                    
                    @Override
                    public Double fromString(String string) {
                        return null;
                    }
                });
                // Every step of the slider saves the preferences through applyChanges, not only on
                // release.
                brushSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
                    DesktopApp.preferences.abstractBrushSize = UserPreferences.BRUSHSIZE_VALUES[newValue
                            .intValue()];
                    applyChanges();
                });
                
                Label weightLabel = new Label(Localization.getText("right_style_weight"));
                Label weightLabelValue = new Label((int) (DesktopApp.preferences.abstractStyleWeight * 100) + "%");
                Slider weightSlider = createSlider();
                weightSlider.setValue(DesktopApp.preferences.abstractStyleWeight * 100);
                weightSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
                    DesktopApp.preferences.abstractStyleWeight = newValue.floatValue() / 100;
                    applyChanges();
                    weightLabelValue
                            .setText((int) (DesktopApp.preferences.abstractStyleWeight * 100) + "%");
                });
                
                // Preferences are set to the defaults first, then the sliders move; their
                // listeners save again when the value actually changes.
                resetButton.setOnAction(event -> {
                    DesktopApp.preferences.abstractBrushSize = DesktopApp.defaultPreferences.abstractBrushSize;
                    brushSlider.setValue(Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                            DesktopApp.preferences.abstractBrushSize));
                    
                    DesktopApp.preferences.abstractStyleWeight = DesktopApp.defaultPreferences.abstractStyleWeight;
                    weightSlider.setValue(DesktopApp.preferences.abstractStyleWeight * 100);
                });
                rightPane.getChildren().addAll(new VBox(5,
                        brushLabel,
                        brushSlider,
                        UiFactory.createSpacer(0, breakSize),
                        weightLabel,
                        weightSlider,
                        weightLabelValue,
                        UiFactory.createSpacer(0, breakSize),
                        resetBox
                ));
            }
            break;
            // Same controls for vincentAI, with its own brush size and weight preferences.
            case vincentAI: {
                Label brushLabel = new Label(Localization.getText("right_brushsize"));
                Slider brushSlider = new Slider(0, 4,
                        Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES, DesktopApp.preferences.vincentBrushSize));
                brushSlider.setValue(Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                        DesktopApp.preferences.vincentBrushSize));
                brushSlider.setShowTickLabels(true);
                brushSlider.setShowTickMarks(true);
                brushSlider.setMajorTickUnit(1);
                brushSlider.setMinorTickCount(0);
                brushSlider.setBlockIncrement(1);
                brushSlider.setMinWidth(0);
                brushSlider.setPrefWidth(SIDE_PANEL_WIDTH);
                brushSlider.setSnapToTicks(true);
                brushSlider.setLabelFormatter(new StringConverter<Double>() {
                    
                    @Override
                    public String toString(Double brushSizeIndex) {
                        return String.valueOf(UserPreferences.BRUSHSIZE_VALUES[brushSizeIndex.intValue()]);
                    }
                    
                    @Override
                    public Double fromString(String string) {
                        return null;
                    }
                });
                brushSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
                    DesktopApp.preferences.vincentBrushSize = UserPreferences.BRUSHSIZE_VALUES[newValue
                            .intValue()];
                    applyChanges();
                });
                
                Label weightLabel = new Label(Localization.getText("right_style_weight"));
                Label weightLabelValue = new Label((int) (DesktopApp.preferences.vincentStyleWeight * 100) + "%");
                Slider weightSlider = createSlider();
                weightSlider.setValue(DesktopApp.preferences.vincentStyleWeight * 100);
                weightSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
                    DesktopApp.preferences.vincentStyleWeight = newValue.floatValue() / 100;
                    applyChanges();
                    weightLabelValue
                            .setText((int) (DesktopApp.preferences.vincentStyleWeight * 100) + "%");
                });
                
                resetButton.setOnAction(event -> {
                    DesktopApp.preferences.vincentBrushSize = DesktopApp.defaultPreferences.vincentBrushSize;
                    brushSlider.setValue(Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                            DesktopApp.preferences.vincentBrushSize));
                    
                    DesktopApp.preferences.vincentStyleWeight = DesktopApp.defaultPreferences.vincentStyleWeight;
                    weightSlider.setValue(DesktopApp.preferences.vincentStyleWeight * 100);
                    
                    // This renderer's reset also restores vincentUseAdain, which has no control in
                    // this panel.
                    DesktopApp.preferences.vincentUseAdain = DesktopApp.defaultPreferences.vincentUseAdain;
                });
                rightPane.getChildren().addAll(new VBox(5,
                        brushLabel,
                        brushSlider,
                        UiFactory.createSpacer(0, breakSize),
                        weightLabel,
                        weightSlider,
                        weightLabelValue,
                        UiFactory.createSpacer(0, breakSize),
                        UiFactory.createSpacer(0, breakSize),
                        resetBox
                ));
            }
            break;
            // Same controls for vincentV2AI.
            case vincentV2AI: {
                Label brushLabel = new Label(Localization.getText("right_brushsize"));
                Slider brushSlider = new Slider(0, 4,
                        Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES, DesktopApp.preferences.vincentV2BrushSize));
                brushSlider.setValue(Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                        DesktopApp.preferences.vincentV2BrushSize));
                brushSlider.setShowTickLabels(true);
                brushSlider.setShowTickMarks(true);
                brushSlider.setMajorTickUnit(1);
                brushSlider.setMinorTickCount(0);
                brushSlider.setBlockIncrement(1);
                brushSlider.setMinWidth(0);
                brushSlider.setPrefWidth(SIDE_PANEL_WIDTH);
                brushSlider.setSnapToTicks(true);
                brushSlider.setLabelFormatter(new StringConverter<Double>() {
                    
                    @Override
                    public String toString(Double brushSizeIndex) {
                        return String.valueOf(UserPreferences.BRUSHSIZE_VALUES[brushSizeIndex.intValue()]);
                    }
                    
                    @Override
                    public Double fromString(String string) {
                        return null;
                    }
                });
                brushSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
                    DesktopApp.preferences.vincentV2BrushSize = UserPreferences.BRUSHSIZE_VALUES[newValue
                            .intValue()];
                    applyChanges();
                });
                
                Label weightLabel = new Label(Localization.getText("right_style_weight"));
                Label weightLabelValue = new Label((int) (DesktopApp.preferences.vincentV2StyleWeight * 100) + "%");
                Slider weightSlider = createSlider();
                weightSlider.setValue(DesktopApp.preferences.vincentV2StyleWeight * 100);
                weightSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
                    DesktopApp.preferences.vincentV2StyleWeight = newValue.floatValue() / 100;
                    applyChanges();
                    weightLabelValue
                            .setText((int) (DesktopApp.preferences.vincentV2StyleWeight * 100) + "%");
                });
                
                resetButton.setOnAction(event -> {
                    DesktopApp.preferences.vincentV2BrushSize = DesktopApp.defaultPreferences.vincentV2BrushSize;
                    brushSlider.setValue(Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                            DesktopApp.preferences.vincentV2BrushSize));
                    
                    DesktopApp.preferences.vincentV2StyleWeight = DesktopApp.defaultPreferences.vincentV2StyleWeight;
                   
                    weightSlider.setValue(DesktopApp.preferences.vincentV2StyleWeight * 100);
                });
                rightPane.getChildren().addAll(new VBox(5,
                        brushLabel,
                        brushSlider,
                        UiFactory.createSpacer(0, breakSize),
                        weightLabel,
                        weightSlider,
                        weightLabelValue,
                        UiFactory.createSpacer(0, breakSize),
                        UiFactory.createSpacer(0, breakSize),
                        resetBox
                ));
            }
            break;
            
            // The artistic renderer stores its style weight as 0 to 100 rather than a fraction,
            // and keeps the content weight as its complement.
            case artisticAI: {
                Label brushLabel = new Label(Localization.getText("right_brushsize"));
                Slider brushSlider = new Slider(0, 4,
                        Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                                DesktopApp.preferences.artisticBrushSize));
                brushSlider.setValue(Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                        DesktopApp.preferences.artisticBrushSize));
                brushSlider.setShowTickLabels(true);
                brushSlider.setShowTickMarks(true);
                brushSlider.setMajorTickUnit(1);
                brushSlider.setMinorTickCount(0);
                brushSlider.setBlockIncrement(1);
                brushSlider.setMinWidth(0);
                brushSlider.setPrefWidth(SIDE_PANEL_WIDTH);
                brushSlider.setSnapToTicks(true);
                brushSlider.setLabelFormatter(new StringConverter<Double>() {
                    
                    @Override
                    public String toString(Double brushSizeIndex) {
                        return String.valueOf(UserPreferences.BRUSHSIZE_VALUES[brushSizeIndex.intValue()]);
                    }
                    
                    @Override
                    public Double fromString(String string) {
                        return null;
                    }
                });
                brushSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
                    DesktopApp.preferences.artisticBrushSize = UserPreferences.BRUSHSIZE_VALUES[newValue
                            .intValue()];
                    applyChanges();
                });
                
                Label weightLabel = new Label(Localization.getText("right_style_weight"));
                Label weightLabelValue = new Label(
                        Utils.integerPart(DesktopApp.preferences.artisticStyleWeight) + "%");
                // Recomputed when the panel is built, so the stored pair adds up to 100, e.g.
                // style 70 gives content 30.
                DesktopApp.preferences.artisticContentWeight = 100 - DesktopApp.preferences.artisticStyleWeight;
                Slider weightSlider = createSlider();
                weightSlider.setValue(DesktopApp.preferences.artisticStyleWeight);
                weightSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
                    // Both weights update together on every change, then the preferences are
                    // saved.
                    DesktopApp.preferences.artisticStyleWeight = newValue.floatValue();
                    DesktopApp.preferences.artisticContentWeight = 100 - DesktopApp.preferences.artisticStyleWeight;
                    applyChanges();
                    weightLabelValue.setText(Utils.integerPart(newValue.floatValue()) + "%");
                });
                
                Label epochsLabel = new Label(Localization.getText("right_num_epochs"));
                Label epochValueLabel = new Label("" + DesktopApp.preferences.artisticStyleEpochs);
                // The epoch slider writes whole epoch counts and shows the count in the label
                // below it.
                Slider epochSlider = new Slider(1, 10000, DesktopApp.preferences.artisticStyleEpochs);
                epochSlider.setMin(1);
                epochSlider.setMax(1000);
                epochSlider.setShowTickLabels(true);
                epochSlider.setShowTickMarks(true);
                epochSlider.setMajorTickUnit(1000);
                epochSlider.setMinorTickCount(0);
                epochSlider.setBlockIncrement(1);
                epochSlider.setMinWidth(0);
                epochSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
                    DesktopApp.preferences.artisticStyleEpochs = newValue.intValue();
                    applyChanges();
                    epochValueLabel.setText("" + newValue.intValue());
                });
                epochSlider.setLabelFormatter(new StringConverter<Double>() {
                    
                    @Override
                    public String toString(Double epochCount) {
                        return String.valueOf(epochCount.intValue());
                    }
                    
                    @Override
                    public Double fromString(String string) {
                        return null;
                    }
                });
                // Reset also restores the default epoch count and the content weight derived from
                // the default style weight.
                resetButton.setOnAction(event -> {
                    DesktopApp.preferences.artisticBrushSize = DesktopApp.defaultPreferences.artisticBrushSize;
                    brushSlider.setValue(Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                            DesktopApp.preferences.artisticBrushSize));
                    
                    DesktopApp.preferences.artisticStyleWeight = DesktopApp.defaultPreferences.artisticStyleWeight;
                    DesktopApp.preferences.artisticContentWeight = 100 - DesktopApp.preferences.artisticStyleWeight;
                    weightSlider.setValue(DesktopApp.preferences.artisticStyleWeight);
                    
                    DesktopApp.preferences.artisticStyleEpochs = DesktopApp.defaultPreferences.artisticStyleEpochs;
                    epochSlider.setValue(DesktopApp.preferences.artisticStyleEpochs);
                });
                rightPane.getChildren().addAll(new VBox(5,
                        brushLabel,
                        brushSlider,
                        UiFactory.createSpacer(0, breakSize),
                        weightLabel,
                        weightSlider,
                        weightLabelValue,
                        UiFactory.createSpacer(0, breakSize),
                        epochsLabel,
                        epochSlider,
                        epochValueLabel,
                        UiFactory.createSpacer(0, breakSize),
                        resetBox
                ));
            }
            break;
            
            // Photo style transfer uses the fraction-based weight like the first renderers.
            case photoStyleTransferAI: {
                Label brushLabel = new Label(Localization.getText("right_brushsize"));
                Slider brushSlider = new Slider(0, 4,
                        Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                                DesktopApp.preferences.photoStyleTransferBrushSize));
                brushSlider.setValue(Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                        DesktopApp.preferences.photoStyleTransferBrushSize));
                brushSlider.setShowTickLabels(true);
                brushSlider.setShowTickMarks(true);
                brushSlider.setMajorTickUnit(1);
                brushSlider.setMinorTickCount(0);
                brushSlider.setBlockIncrement(1);
                brushSlider.setMinWidth(0);
                brushSlider.setPrefWidth(SIDE_PANEL_WIDTH);
                brushSlider.setSnapToTicks(true);
                brushSlider.setLabelFormatter(new StringConverter<Double>() {
                    
                    @Override
                    public String toString(Double brushSizeIndex) {
                        return String.valueOf(UserPreferences.BRUSHSIZE_VALUES[brushSizeIndex.intValue()]);
                    }
                    
                    @Override
                    public Double fromString(String string) {
                        return null;
                    }
                });
                brushSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
                    DesktopApp.preferences.photoStyleTransferBrushSize = UserPreferences.BRUSHSIZE_VALUES[newValue
                            .intValue()];
                    applyChanges();
                });
                
                Label weightLabel = new Label(Localization.getText("right_style_weight"));
                Label weightLabelValue = new Label((int) (DesktopApp.preferences.photoStyleTransferStyleWeight * 100) + "%");
                Slider weightSlider = createSlider();
                weightSlider.setValue(DesktopApp.preferences.photoStyleTransferStyleWeight * 100);
                weightSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
                    DesktopApp.preferences.photoStyleTransferStyleWeight = newValue.floatValue() / 100;
                    applyChanges();
                    weightLabelValue
                            .setText((int) (DesktopApp.preferences.photoStyleTransferStyleWeight * 100) + "%");
                });
                
                resetButton.setOnAction(event -> {
                    DesktopApp.preferences.photoStyleTransferBrushSize = DesktopApp.defaultPreferences.photoStyleTransferBrushSize;
                    brushSlider.setValue(Utils.indexOf(UserPreferences.BRUSHSIZE_VALUES,
                            DesktopApp.preferences.photoStyleTransferBrushSize));
                    
                    DesktopApp.preferences.photoStyleTransferStyleWeight = DesktopApp.defaultPreferences.photoStyleTransferStyleWeight;
                    weightSlider.setValue(DesktopApp.preferences.photoStyleTransferStyleWeight * 100);
                });
                rightPane.getChildren().addAll(new VBox(5,
                        brushLabel,
                        brushSlider,
                        UiFactory.createSpacer(0, breakSize),
                        weightLabel,
                        weightSlider,
                        weightLabelValue,
                        UiFactory.createSpacer(0, breakSize),
                        UiFactory.createSpacer(0, breakSize),
                        resetBox
                ));
            }
            break;
            
            case artstyleAI:
                // no settings to render
                showOptions = false;
                break;
            // Renderers without a case keep showOptions true and get an empty visible panel.
            default:
                break;
        }
        
        // The scroll pane hides for artstyleAI, and the column shrinks to 50 so the centre gets
        // the space.
        rightScrollPane.setVisible(showOptions);
        
        if (showOptions) {
            rightColumn.setMaxWidth(SIDE_PANEL_WIDTH);
            rightColumn.setMinWidth(SIDE_PANEL_WIDTH);
        } else {
            rightColumn.setMaxWidth(50);
            rightColumn.setMinWidth(50);
        }
        
    }
    
    /**
     * Fills the style strip for the chosen renderer; it does nothing until updateViewState has set
     * stylesReady and created styleList.
     */
    public void refreshStyles() {
        
        // Before the first file is loaded styleList does not exist, and this check keeps
        // setRenderer and applyChanges from touching it.
        if (!stylesReady) {
            return;
        }
        
        switch (DesktopApp.preferences.chosenRenderer) {
            
            case artstyleAI:
                // Art filters are fetched on a background thread; the list is only touched again
                // inside runLater on the JavaFX thread.
                new Thread(() -> {
                    List<? extends Style> styles = DesktopApp.styleManager.getArtFilters();
                    // Previews are loaded only after the list has its items: the refresh makes
                    // each cell fetch its filter's preview.
                    Platform.runLater(() -> {
                        styleList.setItems(FXCollections.observableArrayList(styles));
                        styleList.refresh();
                    });
                }).start();
                break;
            default:
                // Other renderers get the add-source and add-random entries first, then every
                // image style, built on the calling thread.
                LinkedList<Style> entries = new LinkedList<>();
                entries.add(StylePreviewCell.ADD_SOURCE);
                entries.add(StylePreviewCell.ADD_RANDOM);
                entries.addAll(DesktopApp.styleManager.getImageStyles());
                styleList.setItems(FXCollections.observableArrayList(entries));
                styleList.refresh();
                break;
        }
    }
    
    /**
     * Recomposes the current image and shows it; in the idle and video modes nothing is rendered.
     */
    public void renderPreview() {
        
        if (DesktopApp.assetManager.getMode() == RenderingManager.IMAGE_STATE
                || DesktopApp.assetManager.getMode() == RenderingManager.WEBCAM_STATE) {
            // composeImage(false) is used for the live preview, unlike the true used when saving
            // or printing; setImage moves the update to the JavaFX thread if needed.
            DesktopApp.mainWindow.setImageFromBuffered(DesktopApp.assetManager.getCurrentImage().composeImage(false));
        }
        
    }
    
    /**
     * Switches the canvas to match the asset manager's mode: editor and style list on first use,
     * and the gesture pane's content plus the visibility state for each mode.
     */
    private void updateViewState() {
        
        // True on the first call after loading, and again after a return to the idle state put the
        // drop button back.
        if (canvasGrid.getChildren().contains(dropButton)) {
            // Must be set before createStyleList, whose refreshStyles call would otherwise return
            // without filling the new list.
            stylesReady = true;
            canvasGrid.getChildren().remove(dropButton);
            canvasGrid.add(createStyleList(), 0, 1);
            canvasGrid.add(editorGrid, 0, 0);
        }
        
        switch (DesktopApp.assetManager.getMode()) {
            // nothing loaded
            case RenderingManager.IDLE_STATE:
                // The idle state restores the drop button as the only child, so a later load
                // rebuilds the style list.
                VisibilityManager.getInstance().setState(VisibilityState.none);
                canvasGrid.getChildren().clear();
                canvasGrid.getChildren().add(dropButton);
                break;
            // image
            case RenderingManager.IMAGE_STATE:
                // The image state hides the video bar from layout and shows imageView in the
                // gesture pane.
                VisibilityManager.getInstance().setState(VisibilityState.image);
                videoBar.setManaged(false);
                gesturePane.setContent(imageView);
                
                // Any exception from cover is ignored, as in configureGesturePane.
                try {
                    gesturePane.cover();
                } catch (Exception ex) {
                }
                
                break;
            // video
            case RenderingManager.FILE_STATE:
                // The video state shows videoView and lays out the video bar.
                VisibilityManager.getInstance().setState(VisibilityState.video);
                videoView.setManaged(true);
                videoView.setVisible(true);
                videoBar.setManaged(true);
                gesturePane.setContent(videoView);
                
                try {
                    gesturePane.cover();
                } catch (Exception ex) {
                }
                
                break;
            // webcam
            case RenderingManager.WEBCAM_STATE:
                // The webcam state also relabels the menu item to stop the webcam and clears the
                // style selection.
                VisibilityManager.getInstance().setState(VisibilityState.webcam);
                webcamMenuItem.setText(Localization.getText("tools_webcam_stop"));
                videoBar.setManaged(false);
                styleList.getSelectionModel().clearSelection();
                gesturePane.setContent(imageView);
                
                try {
                    gesturePane.cover();
                } catch (Exception ex) {
                }
                
                break;
            default:
                break;
        }
        
    }
    
    /**
     * Standard 0 to 100 slider starting at 50: major ticks every 50 give labels 0, 50 and 100,
     * with 5 minor ticks between them, and the arrow keys move by 10.
     */
    private Slider createSlider() {
        final Slider slider = new Slider();
        slider.setMin(0);
        slider.setMax(100);
        slider.setValue(50);
        slider.setShowTickLabels(true);
        slider.setShowTickMarks(true);
        slider.setMajorTickUnit(50);
        slider.setMinorTickCount(5);
        slider.setBlockIncrement(10);
        slider.setPrefWidth(SIDE_PANEL_WIDTH);
        slider.setMinWidth(0);
        return slider;
    }
    
    /**
     * Starts or stops the webcam after the subscription check, relabels the menu item from the new
     * mode and refreshes the view.
     */
    private void toggleWebcam() {
        
        if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
            showUpgradeDialog();
            return;
        }
        
        // The asset manager switches its own mode; the mode is read back right after to choose the
        // label.
        DesktopApp.assetManager.toggleWebcam();
        
        // 30: webcam state
        if (DesktopApp.assetManager.getMode() == 30) {
            webcamMenuItem.setText(Localization.getText("tools_webcam_stop"));
        } else {
            webcamMenuItem.setText(Localization.getText("tools_webcam_start"));
        }
        
        // updateViewState applies the webcam or other state to the canvas and visibility rules.
        updateViewState();
    }
    
    private void showAboutDialog() {
        HBox titleBox = new HBox(10);
        ImageView logoView = new ImageView(launcherIcon);
        logoView.setPreserveRatio(true);
        logoView.setFitHeight(100);
        titleBox.getChildren().add(logoView);
        HBox linkBox = new HBox(5);
        Label homepageLabel = new Label(Localization.getText("about_homepage"));
        Hyperlink homepageLink = new Hyperlink();
        homepageLink.setText("https://www.vendor.example");
        homepageLink.setTranslateY(-2.0);
        homepageLink
                .setOnAction(event -> MainWindow.this.getHostServices().showDocument("https://www.vendor.example"));
        linkBox.getChildren().addAll(homepageLabel, homepageLink);
        Button debugButton = new Button(Localization.getText("info_view_debug"));
        debugButton.setOnAction(event -> new DebugLogDialog());
        VBox textBox = new VBox(20);
        textBox.getChildren()
                .addAll(UiFactory.createLabel(Localization.getText("about_msg") + DesktopApp.appVersion),
                        linkBox,
                        UiFactory.createLabel(String.format("\u00a9 2016-%d Example Corp",
                                Calendar.getInstance().get(Calendar.YEAR))));
        titleBox.getChildren().add(textBox);
        Button deleteCache = new Button(Localization.getText("info_delete_cache"));
        // The client is stopped before the files are deleted.
        deleteCache.setOnAction(event -> {
            DesktopApp.assetManager.stopClient();
            
            // The assets are cleared only if clearing the file cache succeeded, because && stops
            // at the first false; preferences are copied only when both succeed.
            if (FileBackedCache.clear() && DesktopApp.assetManager.clearAssets()) {
                DesktopApp.copyPreferences();
                new AlertDialog(Localization.getText("cache_delete"),
                        UiFactory.toNodes(
                                UiFactory.createLabel(Localization.getText("cache_sucessful"))));
            } else {
                new AlertDialog(Localization.getText("cache_delete"),
                        UiFactory.toNodes(
                                UiFactory.createLabel(Localization.getText("cache_failed"))));
            }
            
        });
        // The about dialog holds the title box and the two buttons.
        new AlertDialog(Localization.getText("info_about"),
                UiFactory.toNodes(titleBox), debugButton, deleteCache);
    }
    
    /**
     * Remembers the chosen folder, then hands the file and its extension, with "png" passed as the
     * default, to the batch renderer.
     */
    void exportImage() {
        File file = fileDialog.getImageSaveFile();
        
        if (file != null) {
            DesktopApp.preferences.lastSaveDir = file.getParentFile();
            StyleClickHandler.renderBatch(file, FileFormats.getExtension(file.getName(), "png"));
        }
        
    }
    
    /**
     * Upscales the rendered image 4x with the super-resolution model into a chosen file.
     */
    void upscaleImage() {
        // The save dialog and the work wait until the super-resolution model is ready; the
        // callback then polls every 20 ms until the asset manager reports the render session,
        // builds a progress view whose start action runs the work on a new thread, and shows it.
        DesktopApp.styleManager.ensureModelDownloaded(RenderType.superResolutionAI, true, () -> {
            File superResFile = fileDialog.getImageSaveFile();
            
            if (superResFile != null) {
                DesktopApp.preferences.lastSaveDir = superResFile.getParentFile();
                
                // This loop blocks the thread running the callback until the session named
                // render_superres_gan exists.
                while (!DesktopApp.assetManager.hasSession("render_superres_gan")) {
                    Utils.sleep(20);
                }
                
                superResProgress = new ProgressView(primaryStage,
                        Localization.getText("tools_superRes_title"),
                        false, () -> {
                    
                    new Thread(() -> {
                        // The composed image is copied before the filter runs, so the filter works
                        // on its own buffer.
                        BufferedImage img = DesktopApp.assetManager.runCoreFilter(
                                Utils.copyImage(DesktopApp.assetManager.getCurrentImage().composeImage(true)));
                        try {
                            ImageIO.write(img, FileFormats.getExtension(superResFile.getName(), "png"),
                                    superResFile);
                        } catch (IOException ex) {
                            LOG.error("Could not save Super Resolution Image!", ex);
                        }
                        DesktopApp.httpClient.trackEvent("Main Window", "image", "image_super_res_4x");
                        // Closed from the worker thread after the file is written or the error is
                        // logged.
                        superResProgress.close();
                    }).start();
                }, () -> {
                });
                // The stop button is disabled because the work cannot be aborted.
                superResProgress.getStop().setDisable(true);
                superResProgress.show();
            }
            
        });
    }
    
    /**
     * Cuts the person out of the source image and writes it as a PNG on the chosen background.
     */
    void removeBackground() {
        // Model loading is started without a callback, so the save dialog opens while
        // the segmentation model may still be loading; segmentImage waits for it.
        DesktopApp.styleManager.ensureModelDownloaded(RenderType.segmentationAI, true, null);
        // The user must pick a PNG target; cancelling leaves no progress view and no work.
        File removeBackgroundFile = fileDialog.saveCustom("png");
        
        if (removeBackgroundFile != null) {
            DesktopApp.preferences.lastSaveDir = removeBackgroundFile.getParentFile();
            removeBackgroundProgress = new ProgressView(primaryStage,
                    Localization.getText("tools_removeBackground_title"),
                    false, () -> {
                
                new Thread(() -> {
                    // Segments the source image rather than the composed render, so the styling is
                    // not part of the cut-out.
                    BufferedImage source = DesktopApp.assetManager.getCurrentImage().getSourceImage();
                    BufferedImage bgTransparent = ImageFilters
                            .blurredMask(source, DesktopApp.assetManager.segmentImage(source));
                    // The chooser previews the transparent cut-out and returns the picked
                    // background.
                    BackgroundColorChooser colorChooser = new BackgroundColorChooser(bgTransparent);
                    colorChooser.show();
                    BackgroundColorChooser.color backgroundColor = colorChooser.getSelectedColor();
                    
                    // For white or black, the cut-out is drawn over a filled opaque layer of the
                    // same size; its alpha blends into that colour.
                    if (backgroundColor != BackgroundColorChooser.color.transparent) {
                        BufferedImage bgImg = new BufferedImage(bgTransparent.getWidth(),
                                bgTransparent.getHeight(), BufferedImage.TYPE_INT_ARGB);
                        Graphics2D graphics = bgImg.createGraphics();
                        
                        if (backgroundColor == BackgroundColorChooser.color.white) {
                            graphics.setColor(Color.white);
                        } else {
                            graphics.setColor(Color.black);
                        }
                        
                        // The fill comes first and the cut-out second, so the cut-out stays on
                        // top.
                        graphics.fillRect(0, 0, bgImg.getWidth(), bgImg.getHeight());
                        graphics.drawImage(bgTransparent, 0, 0, null);
                        graphics.dispose();
                        bgTransparent = bgImg;
                    }
                    
                    try {
                        // The result is always written as PNG, keeping transparency when no
                        // background colour was chosen.
                        ImageIO.write(bgTransparent, "png", removeBackgroundFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    
                    // Closed after the write attempt, even when the write failed.
                    removeBackgroundProgress.close();
                }).start();
                
            }, () -> {
            });
            removeBackgroundProgress.getStop().setDisable(true);
            removeBackgroundProgress.show();
        }
    }
    
    /**
     * Composes the image on the calling thread and hands it to a print controller on a new thread.
     */
    void printImage() {
        BufferedImage img = DesktopApp.assetManager.getCurrentImage().composeImage(true);
        new Thread(new PrintController(img)).start();
        DesktopApp.httpClient.trackEvent("Main Window", "image", "image_print");
    }
    
    /**
     * Gate for the print-save menu item; saveForPrint does the work.
     */
    private void printSuperRes() {
        
        if (!DesktopApp.subscriptionManager.isSubscriptionActive()) {
            DesktopApp.mainWindow.showUpgradeDialog();
            return;
        }
        
        saveForPrint();
    }
    
    /**
     * Upscales the rendered image and resizes it to the print size of 3000 px into a chosen file.
     */
    void saveForPrint() {
        // Like upscaleImage, but the result is sized for print: small images are upscaled and then
        // resized to 3000 pixels on their longer side.
        DesktopApp.styleManager.ensureModelDownloaded(RenderType.superResolutionAI, true, () -> {
            File superResFile = fileDialog.getImageSaveFile();
            
            if (superResFile != null) {
                DesktopApp.preferences.lastSaveDir = superResFile.getParentFile();
                superResProgress = new ProgressView(primaryStage, Localization.getText("file_print_file_title"), false,
                        () -> {
                    new Thread(() -> {
                        BufferedImage bImg = DesktopApp.assetManager.getCurrentImage().composeImage(true);
                        BufferedImage img;
                        
                        // Both sides must be under 3000: 1200 by 800 is upscaled and resized to
                        // 3000 by 2000, while 2900 by 3100 is only copied and written unchanged.
                        if (bImg.getWidth() < 3000 && bImg.getHeight() < 3000) {
                            bImg = Utils.copyImage(bImg);
                            img = DesktopApp.assetManager.runCoreFilter(bImg);
                            // imgscalr keeps the aspect ratio, fitting the longer side to the
                            // given 3000.
                            img = Scalr.resize(img, Scalr.Method.ULTRA_QUALITY, 3000);
                        } else {
                            img = Utils.copyImage(bImg);
                        }
                        
                        try {
                            ImageIO.write(img, FileFormats.getExtension(superResFile.getName(), "png"), superResFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        
                        DesktopApp.httpClient.trackEvent("Main Window", "image", "image_save_print");
                        superResProgress.close();
                    }).start();
                    
                }, () -> {
                });
                // Again no abort; the view closes itself when the worker finishes.
                superResProgress.getStop().setDisable(true);
                superResProgress.show();
            }
            
        });
        
    }
    
    /**
     * Reads the current file again and sets it as the image source; askChooseImages is passed on,
     * and nothing happens outside the image state.
     */
    private void reloadImage(boolean askChooseImages) {
        
        if (DesktopApp.assetManager.getMode() == RenderingManager.IMAGE_STATE) {
            DesktopApp.assetManager.getCurrentImage().setSourceImage(DesktopApp.fileController.readCurrentImage(), askChooseImages);
        }
        
    }
    
    /**
     * Opens a file dialog limited to the image formats.
     */
    public File openCustomFile() {
        return this.fileDialog.openCustom(FileFormats.imageFormats);
    }
    
    /**
     * Queries the update service with OS name and app version and returns true only when the
     * response marks this version as current; any failure returns false.
     */
    private boolean checkLatestVersion() {
        final String latestVersionUrl = "https://vendor.example/service/checklatestversion";
        JSONObject jobj = null;
        
        try {
            // The query sends the OS name and app version; element 0 of HttpUtil.fetchLines' result is
            // parsed as the JSON body.
            jobj = new JSONObject(HttpUtil.fetchLines(latestVersionUrl + "?os="
                    + DesktopApp.getOsName() + "&version=" + DesktopApp.appVersion)[0]);
            
            // The answer is read from data.check of the parsed JSON body.
            if (jobj.getJSONObject("data").getBoolean("check")) {
                return true;
            } else {
                // For an outdated version the dialog shows the new version from the details, e.g.
                // "(V 3.2.1)", with buttons for the changes page and the download page.
                JSONObject detailsObject = jobj.getJSONObject("data").getJSONObject("details");
                Button downloadButton = new Button(Localization.getText("update_download_app"));
                downloadButton.setOnAction(event -> MainWindow.this.getHostServices()
                        .showDocument("https://www.vendor.example/page/download"));
                Button changesButton = new Button(Localization.getText("update_view_changes"));
                changesButton.setOnAction(event -> MainWindow.this.getHostServices()
                        .showDocument("https://forum.vendor.example/c/announcements/releases"));
                // Posted with runLater because this method runs on a worker thread.
                Platform.runLater(() -> {
                    new AlertDialog(Localization.getText("update_new"),
                            UiFactory.toNodes(UiFactory.createLabel(Localization.getText("update_new")
                                    + " (V " + detailsObject.getInt("versionMajor") + "."
                                    + detailsObject.getInt("versionMinor") + "."
                                    + detailsObject.getInt("versionPatch") + ")\n"
                                    + Localization.getText("update_download"))),
                            changesButton, downloadButton);
                });
            }
            
        } catch (Exception ex) {
            // Any exception, from network, parsing or missing keys, is printed and ends in false.
            ex.printStackTrace();
            
            // no response was parsed, e.g. when offline
            if (jobj != null) {
                LOG.error(jobj.toString());
                LOG.error("" + jobj.optQuery("/data/check"));
            }
        }
        
        return false;
    }
    
    /**
     * Makes changed render settings take effect: cached style images are dropped, preferences
     * saved and the style list refreshed.
     */
    private void applyChanges() {
        
        // The null check allows calls before the asset manager exists.
        if (DesktopApp.assetManager != null) {
            DesktopApp.assetManager.getCurrentImage().clearStyleImages();
        }
        
        DesktopApp.savePreferences();
        refreshStyles();
    }
    
    /**
     * Creates a progress view owned by the main stage; a maxStep of 0 or less keeps its default
     * tick count.
     */
    public ProgressView createProgress(String infoText, int maxStep, boolean abort, Runnable stopAction, Runnable resumeAction) {
        ProgressView progressBox = new ProgressView(primaryStage, infoText, abort, stopAction, resumeAction);
        
        if (maxStep > 0) {
            progressBox.setNumTicks(maxStep);
        }
        
        return progressBox;
    }
    
    /**
     * Stores the renderer and rebuilds both the style list and the right panel for it.
     */
    public void setRenderer(RenderType type) {
        DesktopApp.preferences.chosenRenderer = type;
        // During start this call does nothing because stylesReady is still false.
        DesktopApp.mainWindow.refreshStyles();
        refreshRenderOptions();
    }
    
    /**
     * Exposes the adjustment most recently built by the left panel.
     */
    public ColorAdjust getColorAdjust() {
        return colorAdjust;
    }
    
    /**
     * Closes only the stage; start routes the window's own close request to exitApplication
     * instead.
     */
    public void closeWindow() {
        primaryStage.close();
    }
    
    /**
     * Writes the composed image as PNG; an IOException is printed, not rethrown.
     */
    private void writePngTo(File out) {
        
        try {
            ImageIO.write(DesktopApp.assetManager.getCurrentImage().composeImage(true), "png", out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Everything runs in runLater, so callers on any thread may use it.
     */
    public void loadVideo(File f) {
        
        Platform.runLater(() -> {
            // Each call builds a new player from the file's URI; disposeVideo releases the player
            // that is set.
            videoView.setMediaPlayer(new MediaPlayer(new Media(f.toURI().toString())));
            // The end-of-media handler resets play state so the video can start again.
            videoView.getMediaPlayer().setOnEndOfMedia(onVideoEnd);
            // updateViewState switches the canvas to the video view once the player is in place.
            updateViewState();
        });
        
    }
    
    /**
     * Render threads call this too, so off the FX thread it is posted with runLater.
     */
    public void refreshView() {
        
        // Called off the JavaFX thread, it re-posts itself and returns at once.
        if (!Platform.isFxApplicationThread()) {
            Platform.runLater(this::refreshView);
            return;
        }
        
        // The preview renders first, then the canvas and visibility follow the mode, then the
        // style cells redraw; styleList must already exist.
        renderPreview();
        updateViewState();
        styleList.refresh();
    }
    
    /**
     * Prepares the controls for a newly opened video: stopped playback, source scale 0, no
     * selected style and the video view state.
     */
    public void resetVideoSource() {
        playPauseButton.setGraphic(new ImageView(playImage));
        playing = false;
        // Setting the value fires the combo box's action handler when it changes, which can run
        // changeSourceScale(0) before the preference is set below.
        scaleComboBox
                .setValue(scaleComboBox.getItems().get(Utils.indexOf(UserPreferences.SOURCE_SCALE_VALUES, 0)));
        DesktopApp.preferences.sourceScale = 0;
        DesktopApp.httpClient.trackEvent("Main Window", "video", "video_open");
        // A video starts with no style selected.
        styleList.getSelectionModel().clearSelection();
        updateViewState();
    }
    
    /**
     * Does nothing when no player is set.
     */
    public void disposeVideo() {
        
        if (videoView.getMediaPlayer() != null) {
            videoView.getMediaPlayer().dispose();
        }
        
    }
    
    /**
     * True once start has run to its end.
     */
    public boolean isStarted() {
        return started;
    }
    
    public Stage getPrimaryStage() {
        return primaryStage;
    }
    
    /**
     * Must run on the JavaFX thread, since Node.snapshot requires it; the zoom is set to 1 for the
     * snapshot and then restored.
     */
    public BufferedImage captureVideoFrame() {
        double zoomBackup = gesturePane.getCurrentScale();
        // At scale 1 the snapshot has the video's own size instead of the current zoom.
        gesturePane.zoomTo(1, gesturePane.targetPointAtViewportCentre());
        Image snapshotImage = videoView.snapshot(new SnapshotParameters(), null);
        BufferedImage snapshot = Utils.toBufferedImage(snapshotImage);
        // The earlier zoom is restored around the viewport centre.
        gesturePane.zoomTo(zoomBackup, gesturePane.targetPointAtViewportCentre());
        return snapshot;
    }
    
    /**
     * Converts the AWT image to a JavaFX image without reusing a target.
     */
    public void setImageFromBuffered(BufferedImage image) {
        setImage(SwingFXUtils.toFXImage(image, null));
    }
    
    /**
     * Can be called from any thread: off the JavaFX thread the update is posted with runLater.
     */
    public void setImage(Image image) {
        
        if (Platform.isFxApplicationThread()) {
            imageView.setImage(image);
        } else {
            Platform.runLater(() -> imageView.setImage(image));
        }
        
    }
    
    /**
     * Applies a new source scale: live for the webcam, otherwise by reloading the image, then
     * warns when the image is smaller than the chosen scale.
     */
    private void changeSourceScale(int newValue) {
        
        // For the webcam the scale is always stored and applied, even when unchanged.
        if (DesktopApp.assetManager.getMode() == RenderingManager.WEBCAM_STATE) {
            DesktopApp.preferences.sourceScale = newValue;
            DesktopApp.assetManager.applySourceScale();
        } else {
            
            // The image is reloaded only when the scale really changed, with askChooseImages
            // false.
            if (newValue != DesktopApp.preferences.sourceScale) {
                DesktopApp.preferences.sourceScale = newValue;
                reloadImage(false);
            }
            
            BufferedImage cImg = DesktopApp.assetManager.getCurrentImage().getSourceImage();
            
            if (cImg != null) {
                
                // Scale 0 skips the size check.
                if (newValue != 0) {
                    
                    // Warns only when both sides are below the scale: 800 by 600 with 1024 warns,
                    // 1200 by 600 with 1024 does not.
                    if (cImg.getWidth() < newValue && cImg.getHeight() < newValue) {
                        new AlertDialog(Localization.getText("center_sourceResTooLow_title"), UiFactory
                                .toNodes(UiFactory.createLabel(Localization.getText("lod_sourceResTooLow_msg"))));
                        // Deferred with runLater; the new value fires the combo box's action
                        // again, which runs this method with 0.
                        Platform.runLater(() -> scaleComboBox.setValue(scaleComboBox.getItems()
                                .get(Utils.indexOf(UserPreferences.SOURCE_SCALE_VALUES, 0))));
                    }
                    
                }
                
            }
            
        }
        
    }
    
}
