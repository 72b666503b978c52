/*
 * Streams webcam frames into the asset manager on a separate capture thread. The constructor asks
 * the webcam library for the first camera's view sizes and frame rate, sizes an OpenCV grabber
 * from them and the source-scale preference, and starts the thread running run. That loop grabs at
 * the frame rate; once setStyle has been called it blends each frame with the last styled output
 * and renders it, otherwise it only asks the window to redraw its preview. The volatile flags
 * status, running, paused and stopped let isStarted, restartGrabber and stopCapture coordinate
 * with the loop.
 */
package com.welleria.rendering.renderable.media;

import com.welleria.core.imaging.ImageUtils;
import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.RenderType;
import com.welleria.desktopapp.util.Utils;
import com.welleria.rendering.renderable.Renderable;
import com.welleria.rendering.style.Style;
import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamException;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.concurrent.TimeoutException;

import javafx.application.Platform;

import org.bytedeco.javacv.FrameGrabber;
import org.bytedeco.javacv.Java2DFrameConverter;
import org.bytedeco.javacv.OpenCVFrameGrabber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebcamRenderable extends Renderable implements Runnable {
    private static final Logger logger = LoggerFactory.getLogger(WebcamRenderable.class);
    private static final double DEFAULT_FPS = 30;

    private volatile boolean running;
    /**
     * -1 until a camera reports its rate; the constructor falls back to DEFAULT_FPS when none
     * does.
     */
    double fps = -1;
    boolean styleSet;
    private RenderType renderType;
    private Dimension[] viewSizes;

    /**
     * -1 until run has tried to start the grabber, then 1 on success or 0 on failure;
     * restartGrabber can also set 0.
     */
    volatile int status = -1;

    private OpenCVFrameGrabber grabber;

    private volatile boolean paused;
    /**
     * Last styled output, blended into the next frame before that frame is rendered.
     */
    private BufferedImage lastFrame;
    private Thread captureThread;
    /**
     * Set in run's finally block once the grabber is stopped; stopCapture waits on it.
     */
    private volatile boolean stopped = false;

    public WebcamRenderable() {
        try {
            // use the first webcam found
            for (Webcam webcam : Webcam.getWebcams(3000)) {
                if (webcam == null)
                    continue;

                logger.info(webcam.getName());

                viewSizes = webcam.getViewSizes();
                fps = webcam.getFPS();
                break;
            }
        } catch (WebcamException | TimeoutException e) {
            e.printStackTrace();
        } finally {
            Webcam.getDiscoveryService().stop();
        }
        if (fps == -1)
            fps = DEFAULT_FPS;

        
        running = true;
        grabber = new OpenCVFrameGrabber("");
        // Without view sizes the grabber keeps its own size. Otherwise each side of the chosen
        // size is clamped to a nonzero sourceScale: with sizes 320x240, 640x480, 1280x720 and
        // scale 700, 640x480 is chosen and kept, while scale 200 fits none, takes 320x240 and
        // clamps it to 200x200.
        if (viewSizes != null) {
            Dimension dimension = chooseViewSize();
            int scaleWidth = dimension.width;
            int scaleHeight = dimension.height;
            if (DesktopApp.preferences.sourceScale != 0) {
                scaleWidth = Integer.min(scaleWidth, DesktopApp.preferences.sourceScale);
                scaleHeight = Integer.min(scaleHeight, DesktopApp.preferences.sourceScale);
            }
            grabber.setImageWidth(scaleWidth);
            grabber.setImageHeight(scaleHeight);
        }
        // The capture thread starts at the end of construction, so isStarted can be polled right
        // afterwards.
        captureThread = new Thread(this);
        captureThread.setName("Webcam");
        captureThread.start();
    }

    private Dimension chooseViewSize() {
        if (DesktopApp.preferences.sourceScale > 0) {
            // last view size that fits into the configured source scale
            int chosenIndex = 0;
            for (int i = 0; i < viewSizes.length; i++) {
                if (viewSizes[i].getWidth() <= DesktopApp.preferences.sourceScale && viewSizes[i].getHeight() <= DesktopApp.preferences.sourceScale)
                    chosenIndex = i;
            }
            return viewSizes[chosenIndex];
        } else {
            // A scale of 0 or less takes the last entry of the camera's list.
            return viewSizes[viewSizes.length - 1];
        }
    }

    /**
     * Blocks, polling every 5 ms, until run has set status, then reports whether the grabber
     * started.
     */
    public boolean isStarted() {
        while (status == -1) {
            Utils.sleep(5);
        }
        return status == 1;
    }

    /**
     * The capture loop waits while paused so it does not grab during the restart, and a grab already
     * under way ends first, as both hold this object's lock; a failed restart sets status 0.
     */
    public synchronized void restartGrabber() {
        if (viewSizes != null) {

            paused = true;
            try {
                grabber.stop();
                // Size is chosen and clamped by the same rule as in the constructor.
                Dimension dimension = chooseViewSize();
                int scaleWidth = dimension.width;
                int scaleHeight = dimension.height;
                if (DesktopApp.preferences.sourceScale != 0) {
                    scaleWidth = Integer.min(scaleWidth, DesktopApp.preferences.sourceScale);
                    scaleHeight = Integer.min(scaleHeight, DesktopApp.preferences.sourceScale);
                }
                grabber.setImageWidth(scaleWidth);
                grabber.setImageHeight(scaleHeight);
                grabber.start();
            } catch (FrameGrabber.Exception e) {
                e.printStackTrace();
                status = 0;
            }
            // paused is cleared whatever the outcome, letting the capture loop go on.
            paused = false;
        }

    }

    @Override
    public void run() {
        stopped = false;

        long measuredTime;
        Java2DFrameConverter converter = new Java2DFrameConverter();
        

        try {
            grabber.start();
            status = 1;
            logger.debug("starting webcam!");

            measuredTime = System.currentTimeMillis();
            while (running) {
                while (paused)
                    Utils.sleep(5);

                // One frame every 1000 / fps ms, e.g. about 33 ms at 30 fps.
                if (System.currentTimeMillis() - measuredTime >= 1000d / fps) {
                    // The timer restarts before the grab, so grab and render time count toward the
                    // next interval.
                    measuredTime = System.currentTimeMillis();
                    try {
                        BufferedImage frame;
                        // Grabbing under this object's lock keeps restartGrabber from stopping the
                        // grabber in the middle of a grab.
                        synchronized (this) {
                            frame = converter.convert(grabber.grab());
                        }
                        // The frame goes to the asset manager first and is read back from it, so
                        // later steps work on what getSourceImage returns.
                        DesktopApp.assetManager.setSourceImage(frame);
                        BufferedImage bufferedImage = DesktopApp.assetManager.getCurrentImage().getSourceImage();
                        if (bufferedImage != null) {
                            if (styleSet) {
                                // lastFrame is null for the first styled frame, which is then
                                // rendered without a blend.
                                if (lastFrame != null) {
                                    DesktopApp.assetManager.setSourceImage(
                                            ImageUtils.overlayWithAlpha(bufferedImage, lastFrame, VideoRenderable.blendAmount)
                                    );
                                }
                                try {
                                    // A NullPointerException during render or preview is printed,
                                    // and the loop moves on to the next frame.
                                    lastFrame = DesktopApp.assetManager.renderSilently(style, null);
                                    DesktopApp.mainWindow.renderPreview();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Without a style the preview redraw is queued on the JavaFX
                                // thread; the styled branch calls renderPreview directly from the
                                // capture thread.
                                Platform.runLater(() -> {
                                    DesktopApp.mainWindow.renderPreview();
                                });
                            }
                        }
                    } catch (FrameGrabber.Exception e) {
                        // A failed grab, as during a restart, waits out any pause before the loop
                        // tries again.
                        e.printStackTrace();
                        logger.info("waiting while paused...");
                        while (paused)
                            Utils.sleep(5);
                    }
                }
            }
        } catch (FrameGrabber.Exception e) {
            // A failed start sets status 0 so isStarted returns false; finally still runs, so
            // stopCapture does not hang.
            e.printStackTrace();
            status = 0;
            return;
        } finally {
            try {
                grabber.stop();
            } catch (FrameGrabber.Exception e) {
                e.printStackTrace();
            }
            stopped = true;
        }
        logger.debug("stopping webcam");
    }

    /**
     * Clears running and polls every 100 ms until the loop's finally block reports the grabber
     * stopped.
     */
    public void stopCapture() {
        running = false;
        while (!stopped) {
            Utils.sleep(100);
        }
    }

    @Override
    public void setStyle(Style style) {
        super.setStyle(style);
        // Switches the capture loop to styled rendering and records the renderer preference in
        // force now for getRenderType.
        styleSet = true;
        renderType = DesktopApp.preferences.chosenRenderer;
    }

    public RenderType getRenderType() {
        return renderType;
    }

    @Override
    public TYPE getType() {
        return Renderable.TYPE.WEBCAM;
    }
}
