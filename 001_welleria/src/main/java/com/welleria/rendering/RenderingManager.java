/*
 * Coordinates image stylization for the desktop app: it starts the rendering core on a background
 * thread, holds the current source (a still image, a video file or a webcam) and runs tiled style
 * renders either behind a progress dialog or silently. Construction only kicks off core start-up,
 * so every render path first waits for the coreReady flag and then for the named session its
 * render type needs. Only then does it hand the source image and a task built from preference
 * values to ArtRenderer.renderTiled. Results are cached on the current DAEImage per style, and
 * that cache is cleared whenever the chosen render type changes between renders. sourceState,
 * currentImage, result, ready and renderFinished are shared between the calling thread, dialog
 * workers and render callbacks.
 */
package com.welleria.rendering;

import com.welleria.core.ArtRenderer;
import com.welleria.core.ProgressListener;
import com.welleria.core.render.PhotoStyleTask;
import com.welleria.core.render.StyleTransferTask;
import com.welleria.core.session.SessionManager;
import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.gui.TickListener;
import com.welleria.desktopapp.gui.components.AlertDialog;
import com.welleria.desktopapp.gui.components.ProgressView;
import com.welleria.desktopapp.gui.components.UiFactory;
import com.welleria.desktopapp.util.Localization;
import org.imgscalr.Scalr.Rotation;
import com.welleria.desktopapp.util.Utils;
import com.welleria.rendering.renderable.media.VideoRenderable;
import com.welleria.rendering.renderable.media.WebcamRenderable;
import com.welleria.rendering.renderable.image.DAEImage;
import com.welleria.rendering.style.ArtFilter;
import com.welleria.rendering.style.ImageStyle;
import com.welleria.rendering.style.Style;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Bounds;
import javafx.scene.image.Image;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenderingManager {

    /**
     * Source-state codes returned by getMode; IDLE_STATE means no image, video or webcam is
     * active, and the values are only ever compared for equality.
     */
    public final static int IDLE_STATE = -1000;
    public final static int IMAGE_STATE = 10;
    public final static int FILE_STATE = 20;
    public final static int WEBCAM_STATE = 30;


    /**
     * Most wait loops log an error after this many milliseconds, reset their start time and keep
     * waiting, so a stalled core gives one log line per 60 seconds rather than an abort.
     * waitForCore, which fetchCoreImage and runCoreFilter call with this value, instead returns
     * false once it elapses.
     */
    private final static long TIMEOUT_MILLIS = 60000;
    /**
     * Render type of the previous render; comparing it with the chosenRenderer preference lets
     * renderStyle, renderSilently and isStyleApplicable discard cached style images made by a
     * different type.
     */
    private RenderType lastRenderType;
    /**
     * Holds one of the *_STATE codes; setSourceImage, loadFile, toggleWebcam and reset move it,
     * and renderSilently, loadImage and applySourceScale branch on it.
     */
    private int sourceState = IDLE_STATE;
    private final Logger log = LoggerFactory.getLogger(RenderingManager.class);
    private ArtRenderer renderer;
    /**
     * Set true by the start-up thread in initCore only after renderer has been assigned; volatile
     * so the polling loops on other threads see the change.
     */
    private volatile boolean coreReady;
    /**
     * Built on the start-up thread; it stays null if SessionManager construction throws, which is
     * why hasSession checks for null before asking for a session.
     */
    private SessionManager sessionClient;
    private final String workDir;
    private DAEImage currentImage;
    private VideoRenderable fileImage;
    private WebcamRenderable webcam;
    /**
     * Hand-off slot between the dialog worker that runs renderStyle's render and the calling
     * thread that polls it; cleared before and after each interactive render.
     */
    private volatile BufferedImage result;
    private ProgressView progressView = null;
    /**
     * Flipped to true by the doneCallback passed to renderTiled; the cancel handlers spin on it so
     * a dialog closes only after the interrupted render has signalled completion.
     */
    private volatile boolean renderFinished;
    // false while an artistic render is still running
    private volatile boolean ready = true;
    /**
     * Read by the renderStyle worker lambdas at render time; the artisticAI case replaces the
     * value assigned just before the switch.
     */
    private ProgressListener progressCallback;
    /**
     * Set by the cancel action of the core-initialization dialog and read by ensureCoreReady after
     * show returns; renderStyle and waitForCore clear it before waiting.
     */
    private boolean cancelled;
    /**
     * Kept in a field so the dialog's own worker and cancel lambdas can close it.
     */
    private ProgressView initProgressView;
    private boolean artisticFlag = false;


    /**
     * Stores workDir and starts core initialization. The constructor returns before the core is
     * ready, so callers must go through ensureCoreReady, waitForCore or another waiting method
     * before using renderer.
     */
    public RenderingManager(String workDir) {
        log.debug("initializing renderingManager...");
        this.workDir = workDir;
        initCore();
        log.debug("RenderingManager initialized.");
    }

    private void initCore() {
        // just in case we are trying to render before core is initialized.
        coreReady = false;
        // The work directory is created if missing; a failure is only printed, and start-up
        // continues with the same path.
        File file = new File(workDir);
        if (!file.exists()) {
            try {
                Files.createDirectories(file.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // SessionManager and ArtRenderer are built on a separate thread so construction does not
        // block the caller; coreReady is assigned last, after renderer exists, which is what lets
        // the waiting loops use renderer once they see the flag.
        Thread coreThread = new Thread(() -> {
            log.debug("Initializing WelleRia Core...");
            try {
                sessionClient = new SessionManager(workDir, DesktopApp.isGpuBuild, 0.0, DesktopApp.isGpuBuild, 5);
            } catch (Exception e) {
                e.printStackTrace();
                // After the CUDA error is shown the thread carries on: ArtRenderer is built with
                // whatever sessionClient holds, and coreReady still becomes true.
                DesktopApp.showCudaError();
            }
            renderer = new ArtRenderer(sessionClient, DesktopApp.isGpuBuild);
            log.info("WelleRia Core initialized!");
            coreReady = true;
        });
        coreThread.start();
    }

    /**
     * Returns true at once when the core is ready. Otherwise it shows a dialog whose worker polls
     * coreReady every 20 ms and closes the dialog when the flag flips; once show returns, a true
     * cancelled flag makes the method return false, so callers must reset cancelled beforehand.
     */
    public boolean ensureCoreReady() {
        // check if core is ready, shows a progress dialog while waiting
        if (!coreReady) {
            log.debug("core is not yet initialized - waiting...");
            initProgressView = new ProgressView(DesktopApp.mainWindow.getPrimaryStage(), Localization.getText("init_core"), false, () -> {
                long waitStart = System.currentTimeMillis();
                while (!coreReady) {
                    Utils.sleep(20);
                    // The timeout only logs and restarts the window; the loop itself ends only
                    // when coreReady becomes true.
                    if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                        log.error("Timeout while waiting for Core to initialize when rendering image");
                        waitStart = System.currentTimeMillis();
                    }
                }
                initProgressView.close();
            }, () -> {
                // Cancel just records the choice and closes the dialog; core start-up keeps
                // running on its own thread and may still finish later.
                cancelled = true;
                initProgressView.close();
            });
            initProgressView.show();

            if (cancelled) {
                return false;
            }
        }
        log.debug("core is initialized!");
        return true;
    }

    /**
     * interactively renders current image with for given style.
     *
     * @param style given style to render
     * @return rendered image.
     */
    public BufferedImage renderStyle(Style style) {
        // check if core is ready, will initialize dialogue if not
        log.debug("checking if core is initialized...");
        // cancelled is cleared first so a cancel left over from an earlier dialog does not abort
        // this render; if the user cancels the core wait, the unstyled source image is returned
        // instead.
        cancelled = false;
        if (!ensureCoreReady()) {
            return currentImage.getSourceImage();
        }

        BufferedImage renderedImage = null;

        // Captured in a final local so every worker lambda below renders from the same bitmap,
        // even if currentImage is replaced meanwhile.
        final BufferedImage sourceImage = currentImage.getSourceImage();

        // Both hand-off fields are reset before any dialog starts; the wait loop after the switch
        // ends only when result is non-null and ready is true.
        renderFinished = false;
        result = null;
        log.debug("preparing progressview...");


        try {

            // The dialog's tick count is set from the first callback that arrives, then each tile
            // image is converted to a JavaFX image and passed to tick to advance the bar.
            progressCallback = (tile, numTicks, tickImage) -> {
                if (!progressView.ticksSet()) {
                    progressView.setNumTicks(numTicks);
                }
                progressView.tick(SwingFXUtils.toFXImage(tickImage, null));
            };

            Runnable doneCallback = () -> renderFinished = true;
            // Tile size comes from the chunkSize preference and has to be set before renderTiled
            // splits the source into tiles.
            renderer.setTileSize(DesktopApp.preferences.chunkSize);

            // Each case builds a dialog whose worker waits for its model session, renders and
            // closes the dialog, and whose cancel action interrupts painting and waits for
            // doneCallback; the artisticAI case instead skips the session wait and drives the
            // ready flag.
            switch (DesktopApp.preferences.chosenRenderer) {
                case artstyleAI:
                    log.debug("rendering ARTFILTER");
                    // The cast requires an ArtFilter for this render type; a premium filter
                    // without an active subscription returns the unstyled source without opening
                    // any dialog.
                    ArtFilter artfilter = ((ArtFilter) style);
                    if (!DesktopApp.subscriptionManager.isSubscriptionActive() && artfilter.isPremium()) {
                        return currentImage.getSourceImage();
                    }
                    progressView = new ProgressView(DesktopApp.mainWindow.getPrimaryStage(), Localization.getText("render_rendering"), true, () -> {
                        // wait until the session for this task is available
                        boolean waitLogged = false;
                        long waitStart = System.currentTimeMillis();
                        // Polls every 10 ms for the session named by the filter; the timeout only
                        // logs once and restarts, so the worker waits for as long as the session
                        // is absent.
                        while (sessionClient.getSession(artfilter.getSessionName()) == null) {
                            if (!waitLogged) {
                                log.debug("session not yet available - waiting...");
                                waitLogged = true;
                            }
                            Utils.sleep(10);
                            if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                                log.error("Timeout while waiting for AI to initialize for ArtFilter");
                                waitStart = System.currentTimeMillis();
                            }
                        }
                        log.debug("Session available!");
                        log.debug("rendering now...");
                        // The return value of renderTiled becomes result, which is what releases
                        // the calling thread from its wait loop after the switch.
                        result = renderer.renderTiled(sourceImage, renderer.createNamedSource(artfilter.getSessionName()),
                                progressCallback, doneCallback);

                        log.debug("rendering finished...");
                        progressView.close();
                    }, () -> {
                        // Cancel interrupts painting and then spins until doneCallback has fired,
                        // so the dialog closes only once renderTiled has signalled completion.
                        renderer.interruptPainting();
                        while (!renderFinished) {
                            Utils.sleep(10);
                        }
                        progressView.close();
                    });
                    break;
                case abstractAI:
                    log.debug("rendering ABSTRACT");

                    // Abstract rendering waits on the render_abstract session and renders with a
                    // scaled source built from the style image plus the abstract weight and
                    // brush-size preferences.
                    ImageStyle abstractStyle = (ImageStyle) style;
                    progressView = new ProgressView(DesktopApp.mainWindow.getPrimaryStage(), Localization.getText("render_rendering"), true, () -> {
                        // wait until the session for this task is available
                        boolean waitLogged = false;
                        long waitStart = System.currentTimeMillis();
                        while (sessionClient.getSession("render_abstract") == null) {
                            if (!waitLogged) {
                                log.debug("session not yet available - waiting...");
                                waitLogged = true;
                            }
                            Utils.sleep(10);
                            if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                                log.error("Timeout while waiting for AI to initialize for Abstract");
                                waitStart = System.currentTimeMillis();
                            }
                        }
                        result = renderer.renderTiled(sourceImage,
                                renderer.createScaledSource(abstractStyle.getSourceImage(),
                                        DesktopApp.preferences.abstractStyleWeight, DesktopApp.preferences.abstractBrushSize),
                                progressCallback, doneCallback);

                        progressView.close();
                    }, () -> {
                        renderer.interruptPainting();
                        while (!renderFinished) {
                            Utils.sleep(10);
                        }
                        progressView.close();
                    });

                    break;
                case vincentAI:
                    log.debug("rendering VINCENT");

                    // Waits on render_vincent and renders with a guided source built from the
                    // style image, weight, brush size and the vincentUseAdain preference.
                    ImageStyle vincentStyle = (ImageStyle) style;
                    progressView = new ProgressView(DesktopApp.mainWindow.getPrimaryStage(), Localization.getText("render_rendering"), true, () -> {
                        // wait until the session for this task is available
                        boolean waitLogged = false;
                        long waitStart = System.currentTimeMillis();
                        while (sessionClient.getSession("render_vincent") == null) {
                            if (!waitLogged) {
                                log.debug("session not yet available - waiting...");
                                waitLogged = true;
                            }
                            Utils.sleep(10);
                            if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                                log.error("Timeout while waiting for AI to initialize for Vincent");
                                waitStart = System.currentTimeMillis();
                            }
                        }
                        result = renderer.renderTiled(sourceImage,
                                renderer.createGuidedSource(vincentStyle.getSourceImage(),
                                        DesktopApp.preferences.vincentStyleWeight, DesktopApp.preferences.vincentBrushSize,
                                        DesktopApp.preferences.vincentUseAdain), progressCallback, doneCallback);
                        progressView.close();
                    }, () -> {
                        renderer.interruptPainting();
                        while (!renderFinished) {
                            Utils.sleep(10);
                        }
                        progressView.close();
                    });
                    break;
                case vincentV2AI:
                    log.debug("rendering VINCENT V2");
                    // Waits on render_vincent_v2 and renders through createAltSource with the V2
                    // weight and brush-size preferences.
                    ImageStyle vincentv2Style = (ImageStyle) style;
                    progressView = new ProgressView(DesktopApp.mainWindow.getPrimaryStage(), Localization.getText("render_rendering"), true, () -> {
                        // wait until the session for this task is available
                        boolean waitLogged = false;
                        long waitStart = System.currentTimeMillis();
                        while (sessionClient.getSession("render_vincent_v2") == null) {
                            if (!waitLogged) {
                                log.debug("session not yet available - waiting...");
                                waitLogged = true;
                            }
                            Utils.sleep(10);
                            if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                                log.error("Timeout while waiting for AI to initialize for Vincent V2");
                                waitStart = System.currentTimeMillis();
                            }
                        }
                        result = renderer.renderTiled(sourceImage,
                                renderer.createAltSource(vincentv2Style.getSourceImage(),
                                        DesktopApp.preferences.vincentV2StyleWeight, DesktopApp.preferences.vincentV2BrushSize)
                                , progressCallback, doneCallback);
                        progressView.close();
                    }, () -> {
                        renderer.interruptPainting();
                        while (!renderFinished) {
                            Utils.sleep(10);
                        }
                        progressView.close();
                    });
                    break;
                case artisticAI:
                    log.debug("rendering ARTISTIC");
                    // ready is lowered only in this case, so for artisticAI the wait loop after
                    // the switch needs both a non-null result and the worker's final ready = true;
                    // all other types leave ready at true.
                    ImageStyle artisticStyle = (ImageStyle) style;
                    // reset flag
                    ready = false;
                    // The callback is rebuilt here with the same body as the shared one assigned
                    // before the switch.
                    progressCallback = (tile, numTicks, tickImage) -> {

                        if (!progressView.ticksSet()) {
                            progressView.setNumTicks(numTicks);
                        }
                        progressView.tick(SwingFXUtils.toFXImage(tickImage, null));

                    };
                    float styleWeight = DesktopApp.preferences.artisticStyleWeight;
                    float contentWeight = DesktopApp.preferences.artisticContentWeight;


                    // The task is built on the calling thread from Utils.copyImage of the style
                    // image, using the content weight, style weight, brush size and epoch
                    // preferences; the cast gives the cancel action access to task.cancel.
                    StyleTransferTask task = (StyleTransferTask) renderer.createTiledSource(Utils.copyImage(artisticStyle.getSourceImage()), contentWeight, styleWeight,
                            DesktopApp.preferences.artisticBrushSize, DesktopApp.preferences.artisticStyleEpochs);


                    progressView = new ProgressView(DesktopApp.mainWindow.getPrimaryStage(), Localization.getText("render_rendering"), true, () -> {
                        log.debug("styleWeight: " + styleWeight + "  contentWeight: " + contentWeight + " path " + DesktopApp.ASSETS_DIR);
                        result = renderer.renderTiled(sourceImage, task, progressCallback,
                                doneCallback);
                        progressView.close();
                        // Setting ready after the result has been stored is what lets the calling
                        // thread leave its wait loop for this render type.
                        ready = true;
                    }, () -> {
                        // Artistic cancel stops the task itself before interrupting painting, then
                        // waits for doneCallback like the other cases.
                        task.cancel();
                        renderer.interruptPainting();
                        while (!renderFinished) {
                            Utils.sleep(10);
                        }
                        progressView.close();
                    });

                    break;
                case photoStyleTransferAI:
                    log.debug("rendering PHOTO STYLE TRANSFER");

                    // Waits on the render_wct2 session and renders with a resized source made from
                    // the style image and the photo brush-size preference.
                    ImageStyle photoStyle = (ImageStyle) style;
                    progressView = new ProgressView(DesktopApp.mainWindow.getPrimaryStage(), Localization.getText("render_rendering"), true, () -> {
                        // wait until the session for this task is available
                        boolean waitLogged = false;
                        long waitStart = System.currentTimeMillis();
                        while (sessionClient.getSession("render_wct2") == null) {
                            if (!waitLogged) {
                                log.debug("session not yet available - waiting...");
                                waitLogged = true;
                            }
                            Utils.sleep(10);
                            if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                                log.error("Timeout while waiting for AI to initialize for Vincent");
                                waitStart = System.currentTimeMillis();
                            }
                        }

                        result = renderer.renderTiled(sourceImage, renderer.createResizedSource(photoStyle.getSourceImage(), DesktopApp.preferences.photoStyleTransferBrushSize), progressCallback, doneCallback);
                        progressView.close();
                    }, () -> {
                        renderer.interruptPainting();
                        while (!renderFinished) {
                            Utils.sleep(10);
                        }
                        progressView.close();
                    });
                    break;
            }

            // Opens the dialog built by the selected case; its worker runs the render while this
            // thread continues into the polling loop below.
            progressView.show();

            // wait until a result is available and the render is done
            while (result == null || !ready) {
                Utils.sleep(10);
            }
            // The result is taken and the field cleared so the next render starts from null.
            renderedImage = result;
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        log.debug("Image rendered!");
        // Cached style images made with another render type are dropped before the new result is
        // considered for caching.
        if (lastRenderType != DesktopApp.preferences.chosenRenderer) {
            currentImage.clearStyleImages();
        }
        lastRenderType = DesktopApp.preferences.chosenRenderer;

        // The image is cached when renderFinished is still false, or for artisticAI whenever the
        // render produced an image; for example, a vincentAI render whose doneCallback has fired
        // is returned but not cached.
        if (!renderFinished || (DesktopApp.preferences.chosenRenderer == RenderType.artisticAI && renderedImage != null)) {
            currentImage.putStyleImage(style, renderedImage);
        }
        return renderedImage;
    }

    /**
     * Polls coreReady every 20 ms without any UI and, unlike the other waits, gives up: with 60000
     * it returns false after about a minute.
     */
    public boolean waitForCore(long timeout) {
        // wait for the core without a dialog, giving up after the timeout
        log.debug("checking if core is initialized...");
        if (!coreReady) {
            log.debug("core is not yet initialized - waiting...");
            cancelled = false;
            long waitStart = System.currentTimeMillis();
            while (!coreReady) {
                Utils.sleep(20);
                if (System.currentTimeMillis() - waitStart > timeout) {
                    log.error("Timeout while waiting for Core to initialize for silent rendering");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * renders the current image silently with the render type set in the preferences
     * (or the webcam's render type while the webcam is active).
     *
     * @param style given style to render
     * @return rendered image.
     */
    public BufferedImage renderSilently(Style style, TickListener tickListener) {
        // A null style returns null before any waiting happens.
        if (style == null) {
            return null;
        }
        // wait for the core without a dialog
        log.debug("checking if core is initialized...");
        // Same polling as waitForCore but unbounded: the timeout only logs and restarts, so this
        // call returns only once the core is ready.
        if (!coreReady) {
            log.debug("core is not yet initialized - waiting...");
            cancelled = false;
            long waitStart = System.currentTimeMillis();
            while (!coreReady) {
                Utils.sleep(20);
                if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                    log.error("Timeout while waiting for Core to initialize for silent rendering");
                    waitStart = System.currentTimeMillis();
                }
            }
        }
        log.debug("core is initialized!");
        BufferedImage renderedImage = null;

        RenderType renderType = DesktopApp.preferences.chosenRenderer;
        // While the webcam is the source its own render type overrides the preference; the
        // lastRenderType bookkeeping below still uses the preference.
        if (sourceState == WEBCAM_STATE) {
            renderType = webcam.getRenderType();
        }

        renderFinished = false;
        Runnable doneCallback = () -> renderFinished = true;

        // A local listener that shadows the field and forwards ticks to the optional tickListener,
        // so silent renders never touch the dialog callback.
        ProgressListener progressCallback = (tile, numTicks, tickImage) -> {
            if (tickListener != null) {
                tickListener.tick(tile, numTicks, tickImage);
            }
        };

        renderer.setTileSize(DesktopApp.preferences.chunkSize);


        // wait until the session for the chosen task is available
        boolean waitLogged = false;
        // One waitLogged flag and one start time are shared by whichever case runs. Only one case
        // runs per call, so each wait starts fresh.
        long waitStart = System.currentTimeMillis();
        // Each case waits for its session on the calling thread and renders synchronously; unlike
        // renderStyle, artisticAI here also waits for render_artistic, and the photo case passes a
        // copied style image.
        switch (renderType) {
            case artstyleAI:
                ArtFilter artfilter = ((ArtFilter) style);
                if (!DesktopApp.subscriptionManager.isSubscriptionActive() && artfilter.isPremium()) {
                    return currentImage.getSourceImage();
                }
                log.debug("waiting for ai to initialize!");
                while (sessionClient.getSession(artfilter.getSessionName()) == null) {
                    if (!waitLogged) {
                        log.debug("session not yet available - waiting...");
                        waitLogged = true;
                    }
                    Utils.sleep(10);
                    if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                        log.error("Timeout while waiting for AI to initialize for silent artfilter");
                        waitStart = System.currentTimeMillis();
                    }
                }
                // renderTiled's return value is used directly; doneCallback here only updates
                // renderFinished for isRenderFinished.
                renderedImage = renderer.renderTiled(currentImage.getSourceImage(),
                        renderer.createNamedSource(artfilter.getSessionName()), progressCallback, doneCallback);
                break;
            case abstractAI:
                ImageStyle abstractStyle = (ImageStyle) style;
                while (sessionClient.getSession("render_abstract") == null) {
                    if (!waitLogged) {
                        log.debug("session not yet available - waiting...");
                        waitLogged = true;
                    }
                    Utils.sleep(10);
                    if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                        log.error("Timeout while waiting for AI to initialize for silent abstract");
                        waitStart = System.currentTimeMillis();
                    }
                }

                renderedImage = renderer.renderTiled(currentImage.getSourceImage(),
                        renderer.createScaledSource(abstractStyle.getSourceImage(),
                                DesktopApp.preferences.abstractStyleWeight, DesktopApp.preferences.abstractBrushSize),
                        progressCallback, doneCallback);

                break;
            case vincentAI:
                ImageStyle vincentStyle = (ImageStyle) style;
                while (sessionClient.getSession("render_vincent") == null) {
                    if (!waitLogged) {
                        log.debug("session not yet available - waiting...");
                        waitLogged = true;
                    }
                    Utils.sleep(10);
                    if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                        log.error("Timeout while waiting for AI to initialize for silent vincent");
                        waitStart = System.currentTimeMillis();
                    }
                }
                renderedImage =
                    renderer.renderTiled(currentImage.getSourceImage(),
                        renderer.createGuidedSource(vincentStyle.getSourceImage(), DesktopApp.preferences.vincentStyleWeight,
                                DesktopApp.preferences.vincentBrushSize, DesktopApp.preferences.vincentUseAdain),
                        progressCallback, doneCallback);
                break;
            case vincentV2AI:
                ImageStyle vincentv2Style = (ImageStyle) style;
                while (sessionClient.getSession("render_vincent_v2") == null) {
                    if (!waitLogged) {
                        log.debug("session not yet available - waiting...");
                        waitLogged = true;
                    }
                    Utils.sleep(10);
                    if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                        log.error("Timeout while waiting for AI to initialize for silent vincent");
                        waitStart = System.currentTimeMillis();
                    }
                }

                renderedImage = renderer.renderTiled(currentImage.getSourceImage(),
                        renderer.createAltSource(vincentv2Style.getSourceImage(), DesktopApp.preferences.vincentV2StyleWeight,
                                DesktopApp.preferences.vincentV2BrushSize), progressCallback, doneCallback);
                break;
            case artisticAI:
                ImageStyle artisticStyle = (ImageStyle) style;

                while (sessionClient.getSession("render_artistic") == null) {
                    if (!waitLogged) {
                        log.debug("session not yet available - waiting...");
                        waitLogged = true;
                    }
                    Utils.sleep(10);
                    if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                        log.error("Timeout while waiting for AI to initialize for silent vincent");
                        waitStart = System.currentTimeMillis();
                    }

                }
                float styleWeight = DesktopApp.preferences.artisticStyleWeight;
                float contentWeight = DesktopApp.preferences.artisticContentWeight;
                StyleTransferTask task = (StyleTransferTask) renderer.createTiledSource(Utils.copyImage(artisticStyle.getSourceImage()), contentWeight, styleWeight,
                        DesktopApp.preferences.artisticBrushSize, DesktopApp.preferences.artisticStyleEpochs);
                renderedImage = renderer.renderTiled(currentImage.getSourceImage(), task, progressCallback,
                        doneCallback);

                break;
            case photoStyleTransferAI:
                log.debug("rendering PHOTO STYLE TRANSFER");
                ImageStyle photoStyleTransfer = (ImageStyle) style;

                while (sessionClient.getSession("render_wct2") == null) {
                    if (!waitLogged) {
                        log.debug("session not yet available - waiting...");
                        waitLogged = true;
                    }
                    Utils.sleep(10);
                    if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                        log.error("Timeout while waiting for AI to initialize for silent vincent");
                        waitStart = System.currentTimeMillis();
                    }

                }

                PhotoStyleTask photoTask = (PhotoStyleTask) renderer.createResizedSource(Utils.copyImage(photoStyleTransfer.getSourceImage()),
                        DesktopApp.preferences.photoStyleTransferBrushSize);

                renderedImage = renderer.renderTiled(currentImage.getSourceImage(), photoTask,
                        progressCallback, doneCallback);
                break;
        }
        // The cache is dropped when the chosen render type changed since the last render.
        if (lastRenderType != DesktopApp.preferences.chosenRenderer && currentImage != null) {
            currentImage.clearStyleImages();
        }
        lastRenderType = DesktopApp.preferences.chosenRenderer;

        // if mask is applied we dont allow to do other renders besides current one.
        if (currentImage.hasMask()) {
            currentImage.clearStyleImages();
        }
        if (currentImage != null) {
            // The result is cached under the style, so isStyleApplicable and applyStyle can reuse
            // it later without re-rendering.
            currentImage.putStyleImage(style, renderedImage);
        }
        return renderedImage;
    }

    /**
     * Processes the given image with the core.
     *
     * @param toRender image to process
     * @return image processed by the core
     */
    public BufferedImage processWithCore(BufferedImage toRender) {
        // Delegates straight to the renderer without waiting, so renderer must already have been
        // created by the start-up thread.
        return renderer.runSessionImagePlugin(toRender);
    }

    /**
     * Allows for fetching image from core
     *
     * @return image produced by the core, or null if the core did not become ready in time
     */
    public BufferedImage fetchCoreImage() {
        // Uses the bounded wait; a null return means the core did not become ready within 60
        // seconds.
        if (waitForCore(TIMEOUT_MILLIS)) {
            return renderer.runSessionPlugin();
        }
        return null;
    }


    /**
     * Same bounded wait as fetchCoreImage, then runs the label plugin on img; null if the core was
     * not ready in time.
     */
    public BufferedImage runCoreFilter(BufferedImage img) {
        if (waitForCore(TIMEOUT_MILLIS)) {
            return renderer.runLabelPlugin(img);
        }
        return null;
    }

    /**
     * Only interrupts painting; the renderStyle cancel actions additionally wait for doneCallback
     * before closing.
     */
    public void cancelRender() {
        renderer.interruptPainting();
    }

    /**
     * Turning the webcam on resets every source first and keeps the webcam only if capture
     * started; otherwise capture is stopped, the state returns to IDLE_STATE and a not-found alert
     * is shown. Turning it off stops capture and sets IMAGE_STATE.
     */
    public void toggleWebcam() {
        if (webcam == null) {
            reset();
            webcam = new WebcamRenderable();
            if (webcam.isStarted()) {
                sourceState = WEBCAM_STATE;
            } else {
                webcam.stopCapture();
                webcam = null;
                sourceState = IDLE_STATE;
                new AlertDialog(Localization.getText("webcam_not_found_title"), UiFactory.createLabel(Localization.getText("webcam_not_found")));
            }
        } else {
            webcam.stopCapture();
            webcam = null;
            sourceState = IMAGE_STATE;
        }
    }

    /**
     * Ignored when no webcam is active.
     */
    public void applyWebcamStyle(Style style) {
        if (webcam != null) {
            webcam.setStyle(style);
        }
    }

    /**
     * load video from given file
     *
     * @param videoFile file of video to load.
     */
    public void loadFile(File videoFile) {
        // Delegates with headless set to false.
        loadFile(videoFile, false);
    }

    /**
     * load video from given file
     *
     * @param videoFile file of video to load.
     */
    public void loadFile(File videoFile, boolean headless) {
        // FILE_STATE is set before construction; a VideoRenderable that reports done right away is
        // dropped and the state falls back to IDLE_STATE.
        sourceState = FILE_STATE;
        fileImage = new VideoRenderable(videoFile, headless);
        if (fileImage.isDone()) {
            fileImage = null;
            sourceState = IDLE_STATE;
        }

    }

    public VideoRenderable getFileImage() {
        return fileImage;
    }

    /**
     * Returns one of the *_STATE codes.
     */
    public int getMode() {
        return sourceState;
    }

    /**
     * returns the current source image as a JavaFX image
     *
     * @return current source image
     */
    public Image getFxImage() {
        // null when no image is loaded; otherwise the source is converted to a new JavaFX image on
        // each call.
        return currentImage == null ? null : SwingFXUtils.toFXImage(currentImage.getSourceImage(), null);
    }

    /**
     * A cached render counts only if it was made with the current render type: a changed
     * preference returns false before the cache is consulted.
     */
    public boolean isStyleApplicable(Style style) {

        if (lastRenderType != DesktopApp.preferences.chosenRenderer) {
            return false;
        }
        return currentImage != null && currentImage.hasStyleImage(style);
    }


    /**
     * Reflects the doneCallback of the most recent render started by renderStyle or
     * renderSilently.
     */
    public boolean isRenderFinished() {
        return renderFinished;
    }

    /**
     * false while the start-up thread has not yet built sessionClient or its construction failed.
     */
    public boolean hasSession(String name) {
        if (sessionClient == null) {
            return false;
        }
        return sessionClient.getSession(name) != null;
    }

    public DAEImage loadFxImage(Image image) {
        return setSourceImage(Utils.toBufferedImage(image));
    }

    /**
     * A null bitmap changes nothing; otherwise a new DAEImage replaces the current one, taking its
     * cached style images with it, and the source becomes IMAGE_STATE.
     */
    public DAEImage setSourceImage(BufferedImage bufferedImage) {
        if (bufferedImage == null) {
            return null;
        }
        sourceState = IMAGE_STATE;
        currentImage = new DAEImage(bufferedImage, true, true);
        return currentImage;
    }

    /**
     * Clears every source and returns to IDLE_STATE; webcam capture is stopped before its
     * reference is dropped.
     */
    public void reset() {
        fileImage = null;

        if (webcam != null) {
            webcam.stopCapture();
            webcam = null;
        }
        currentImage = null;
        sourceState = IDLE_STATE;
    }


    /**
     * Unlike setSourceImage it leaves sourceState unchanged, so frames loaded during video
     * playback keep FILE_STATE.
     */
    public void loadImage(BufferedImage image) {
        // The mask is not computed for frames that come from a video file, even when masking is
        // on.
        currentImage = new DAEImage(image, DAEImage.hasMask() && sourceState != FILE_STATE, false);
    }

    /**
     * Replaces the image without touching sourceState or lastRenderType.
     */
    public void setCurrentImage(DAEImage daeImage) {
        this.currentImage = daeImage;
    }


    /**
     * Stops webcam capture, waits without limit for the core so sessionClient exists, stops
     * session watching, then cleans up any loaded video.
     */
    public void stopClient() {
        if (webcam != null) {
            webcam.stopCapture();
        }
        long waitStart = System.currentTimeMillis();
        while (!coreReady) {
            Utils.sleep(20);
            if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                log.error("Timeout while waiting for AI to initialize for stopping client");
                waitStart = System.currentTimeMillis();
            }
        }

        if (coreReady) {
            sessionClient.stopWatching();
        }

        if (fileImage != null) {
            fileImage.cleanup();
        }
    }

    /**
     * Crops currentImage in place using the on-screen bounds and display scale, then redraws the
     * main window; an image must be loaded.
     */
    public void applyCrop(Bounds cropRect, double scale) {

        currentImage.cropToBounds(cropRect, scale);
        DesktopApp.mainWindow.refreshView();
    }

    /**
     * A null rotation is ignored; otherwise the current image is rotated in place and the view
     * redrawn.
     */
    public void rotateImage(Rotation rotation) {
        if (rotation == null) {
            return;
        }
        currentImage.rotate(rotation);
        DesktopApp.mainWindow.refreshView();
    }

    /**
     * Only switches the display to an already cached render; a style never rendered for this image
     * leaves everything unchanged.
     */
    public void applyStyle(Style style) {
        if (currentImage.hasStyleImage(style)) {
            currentImage.setStyle(style);
            DesktopApp.mainWindow.refreshView();
        }

    }

    /**
     * @return current {@link DAEImage}
     */
    public DAEImage getCurrentImage() {
        // Returns a fresh empty DAEImage, not stored in the field, instead of null, so callers
        // never receive null.
        if (currentImage == null) {
            return new DAEImage();
        }
        return currentImage;
    }

    public ArtRenderer getRenderer() {
        return renderer;
    }

    /**
     * True when the current image holds a source bitmap.
     */
    public boolean isImageLoaded() {
        return currentImage.getSourceImage() != null;
    }

    /**
     * A still image is resized to the sourceScale preference and redrawn; for the webcam the
     * grabber is restarted to apply it; a video source is left as is.
     */
    public void applySourceScale() {
        if (sourceState == IMAGE_STATE) {
            currentImage.resize(DesktopApp.preferences.sourceScale);
            DesktopApp.mainWindow.refreshView();
        }
        if (sourceState == WEBCAM_STATE) {
            webcam.restartGrabber();
        }
    }

    public boolean isCoreReady() {
        return coreReady;
    }

    /**
     * @return the current image, once its segmentation mask (getSegmentationMask) has been computed
     */
    public DAEImage getSegmentation() {
        // Polls every 20 ms with no timeout until the segmentation mask of the current image has
        // been computed.
        while (currentImage.getSegmentationMask() == null) {
            Utils.sleep(20);
        }
        return currentImage;
    }

    /**
     * Blocks until the core is ready, logging once per minute of waiting, then reports
     * artisticFlag.
     */
    public boolean isArtisticReady() {

        long waitStart = System.currentTimeMillis();
        while (!coreReady) {
            Utils.sleep(20);
            if (System.currentTimeMillis() - waitStart > TIMEOUT_MILLIS) {
                log.error("Timeout while waiting for AI to initialize for checking artistic");
                waitStart = System.currentTimeMillis();
            }
        }
        return artisticFlag;
    }

    public boolean clearAssets() {
        boolean allDeleted = true;
        // Deletes each direct entry of the assets directory; a failed delete is logged and makes
        // the result false, but the loop goes on with the remaining files.
        for (File file : new File(DesktopApp.ASSETS_DIR).listFiles()) {
            if (!file.delete()) {
                log.error("could not delete file: " + file.getName() + " - consider removing the assets file by your self!");
                allDeleted = false;
            }
        }
        return allDeleted;
    }

    public BufferedImage segmentImage(BufferedImage sourceImage) {
        // Requests the segmentation model (interactively unless headless), then waits without
        // limit first for its session and then for the core; the spinner is shown only when a GUI
        // exists, and the returned mask is the copy made below.
        DesktopApp.styleManager.ensureModelDownloaded(
                RenderType.segmentationAI, !DesktopApp.isHeadless, null);
        while (!hasSession("render_segmentation")) {
            Utils.sleep(20);
        }

        if (!DesktopApp.isHeadless) {
            DesktopApp.mainWindow.setProgressSpinner(true);
        }
        // wait for core
        while (!coreReady) {
            Utils.sleep(20);
        }
        BufferedImage segmentationMask = renderer.segmentPerson(sourceImage);
        segmentationMask = Utils.copyImage(segmentationMask);
        if (!DesktopApp.isHeadless) {
            DesktopApp.mainWindow.setProgressSpinner(false);
            DesktopApp.mainWindow.refreshView();
        }
        return segmentationMask;
    }

    public void colorizeImage(boolean activate) {
        // The callback runs once the model is available: it waits for render_colorize, then shows
        // a dialog whose worker colorizes the current source, loads it and redraws; the dialog's
        // cancel action does nothing.
        DesktopApp.styleManager.ensureModelDownloaded(
                RenderType.colorizeAI, activate, () -> {
                    while (!hasSession(
                            "render_colorize")) {
                        Utils.sleep(20);
                    }
                    progressView =
                            new ProgressView(
                                    DesktopApp.mainWindow.getPrimaryStage(),
                                    Localization.getText(
                                            "tools_colorize_title"),
                                    false,
                                    () -> {
                                        // loadImage keeps sourceState, so the colorized image
                                        // replaces the source without changing the mode.
                                        loadImage(colorizeWithCore(getCurrentImage().getSourceImage()));
                                        DesktopApp.mainWindow.refreshView();
                                        progressView.close();
                                    }, () -> {

                            });
                    progressView.show();
                });
    }

    /**
     * Waits without limit for the colorize session before running the luminance color transfer on
     * toRender.
     */
    public BufferedImage colorizeWithCore(BufferedImage toRender) {
        while (!hasSession("render_colorize")) {
            Utils.sleep(20);
        }
        return renderer.runLuminanceColorTransfer(toRender);
    }

    /**
     * Waits without limit for render_gan_artwork, then calls runSessionPlugin, the same call
     * fetchCoreImage makes.
     */
    public BufferedImage getGanArtwork() {
        while (!hasSession("render_gan_artwork")) {
            Utils.sleep(20);
        }
        return renderer.runSessionPlugin();
    }

    /**
     * After the model is ensured, a dialog worker fetches a generated artwork and makes it the
     * source through setSourceImage, which also sets IMAGE_STATE; the dialog's cancel action does
     * nothing.
     */
    public void startGanArtwork() {
        DesktopApp.styleManager.ensureModelDownloaded(RenderType.ganArtwork,
                true, () -> {
                    progressView = new ProgressView(DesktopApp.mainWindow.getPrimaryStage(),
                            Localization.getText("loading"), false,
                            () -> {
                                setSourceImage(getGanArtwork());
                                // The view update is sent to the FX thread, because this action
                                // runs on the dialog's worker and the new image changes the
                                // scene.
                                Platform.runLater(() -> DesktopApp.mainWindow.refreshView());
                                progressView.close();
                            }, () -> {

                    });
                    progressView.show();
                });

    }
}
