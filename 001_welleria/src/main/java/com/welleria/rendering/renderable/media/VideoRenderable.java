/*
 * Runs a video through three passes that hand data over through two shared cache files.
 * Construction copies the source into processedFile as H.264 with AAC audio and counts its picture
 * frames. renderStyled renders each picture of processedFile through the asset manager with a
 * style into renderedFile. renderVideo pairs each styled picture with the next picture of the
 * original source and writes the blend to a chosen file. Headless passes run on the calling
 * thread; otherwise each runs on a worker thread behind a progress dialog whose cancel action sets
 * cancelled, which every frame loop checks.
 */
package com.welleria.rendering.renderable.media;

import com.welleria.core.imaging.ImageUtils;
import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.cli.VideoRenderOptions;
import com.welleria.desktopapp.gui.components.ProgressView;
import com.welleria.desktopapp.util.Localization;
import com.welleria.desktopapp.util.Utils;
import com.welleria.rendering.renderable.Renderable;
import com.welleria.rendering.renderable.image.DAEImage;
import com.welleria.rendering.style.Style;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import javafx.embed.swing.SwingFXUtils;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacpp.Loader;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;
import org.bytedeco.javacv.FrameRecorder;
import org.bytedeco.javacv.Java2DFrameConverter;
import org.bytedeco.opencv.presets.opencv_objdetect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoRenderable extends Renderable {
    private static final Logger logger = LoggerFactory.getLogger(VideoRenderable.class);
    /**
     * Both paths are static, so every instance reads and writes the same two files in the cache
     * directory.
     */
    public static final File
            renderedFile = new File(DesktopApp.CACHE_DIR + "/tmpRendered.mp4"),
            processedFile = new File(DesktopApp.CACHE_DIR + "/tmpProcessed.mp4");
    /**
     * Weight passed to ImageUtils.overlayWithAlpha when the previous styled frame is blended into
     * the next one; WebcamRenderable uses it too.
     */
    public static final float blendAmount = .05f;
    private volatile boolean cancelled;
    /**
     * 0 while the first conversion runs, 1 once it finished without a cancel, and -1 after a grab
     * or record error or a cancel from the conversion dialog.
     */
    private volatile int state;
    private final File sourceFile;
    private ProgressView progress;
    private final Java2DFrameConverter converter;
    private final boolean headless;
    /**
     * Thread that runs the current pass in GUI mode; the cancel actions wait for it before closing
     * the dialog.
     */
    private Thread worker;

    /**
     * Number of picture frames seen during conversion, later used as the progress tick count while
     * styling.
     */
    private int frameCount = 0;

    public VideoRenderable(File sourceFile, boolean headless) {
        this.headless = headless;
        this.sourceFile = sourceFile;
        converter = new Java2DFrameConverter();
        // Loads the OpenCV object-detection native libraries through JavaCPP before any pass runs.
        Loader.load(opencv_objdetect.class);

        // Either branch leads into convertVideo: headless directly, and in GUI mode as the
        // progress dialog's action.
        if (headless)
            convertVideo(sourceFile);
        else
            renderWithProgress(sourceFile);
    }

    /**
     * Relies on processedFile from the constructor's conversion, which processStyle reads its
     * frames from.
     */
    public void renderStyled(Style style) {
        if (headless)
            processStyle(style);
        else
            styleWithProgress(style);
    }

    /**
     * Relies on renderedFile from renderStyled, which processFrames reads its styled frames from.
     */
    public void renderVideo(File outputFile) {
        if (headless)
            processFrames(outputFile);
        else
            saveWithProgress(outputFile);
    }

    public void cleanup() {
        try {
            // Deletes both cache files; a missing file is not an error, and an I/O failure is only
            // logged.
            Files.deleteIfExists(processedFile.toPath());
            Files.deleteIfExists(renderedFile.toPath());
        } catch (IOException e) {
            logger.error("Could not clean up Video Files!", e);
        }
    }

    /**
     * Polls every 20 ms while state is 0, then returns true only when state ended at -1.
     */
    public boolean isDone() {
        while (state == 0) Utils.sleep(20);
        return state == -1;
    }

    private void convertVideo(File file) {
        Runnable convert = () -> {
            try {
                if (!headless)
                    DesktopApp.mainWindow.disposeVideo();
                FFmpegFrameGrabber grabber = FFmpegFrameGrabber.createDefault(file);

                grabber.start();

                // Stream properties are copied to the recorder so the re-encoded file keeps the
                // source's frame rate, size, bitrates and metadata.
                double frameRate = grabber.getFrameRate();
                int width = grabber.getImageWidth();
                int height = grabber.getImageHeight();
                int videoBitrate = grabber.getVideoBitrate();
                int audioChannels = grabber.getAudioChannels();
                int audioBitrate = grabber.getAudioBitrate();
                int sampleRate = grabber.getSampleRate();
                Map<String, String> metadata = grabber.getMetadata();
                // Fewer than two channels, including 0 for a source without audio, are raised to
                // 2, so a mono track is recorded as stereo.
                if (audioChannels < 2)
                    audioChannels = 2;

                // the cache folder may not exist yet on a first run
                processedFile.getParentFile().mkdirs();
                FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(processedFile, audioChannels);
                recorder.setImageWidth(width);
                recorder.setImageHeight(height);
                recorder.setFrameRate(frameRate);
                recorder.setAudioBitrate(audioBitrate);
                recorder.setSampleRate(sampleRate);
                recorder.setAudioChannels(audioChannels);
                recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
                recorder.setMetadata(metadata);
                recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
                recorder.setFormat("mp4");
                recorder.setVideoBitrate(videoBitrate);
                // start must come after every setter, since it opens the output with the settings
                // made so far.
                recorder.start();

                // Here the tick count is the container's frame estimate; later passes use
                // frameCount or the styled file's length.
                if (!headless)
                    progress.setNumTicks(grabber.getLengthInFrames());

                // clone copies the frame because the grabber reuses its Frame object on the next
                // grabFrame call.
                Frame frame = grabber.grabFrame().clone();

                // Records the current frame before grabbing the next, so the last frame is written
                // before a null grab ends the loop; audio frames are recorded too, but only frames
                // with an image are counted and shown.
                while (!cancelled) {
                    recorder.record(frame);
                    if (frame.image != null) {
                        frameCount++;
                        if (!headless)
                            progress.tick(SwingFXUtils.toFXImage(converter.convert(frame), null));
                    }

                    Frame f = grabber.grabFrame();
                    if (f == null)
                        break;
                    frame = f.clone();
                }

                grabber.stop();
                grabber.close();

                recorder.stop();
                recorder.release();
                recorder.close();

                // A cancelled run leaves state as the cancel action set it, -1.
                if (!cancelled)
                    state = 1;

            } catch (FrameGrabber.Exception | FrameRecorder.Exception e) {
                state = -1;
                logger.error("Could not convert Frames!", e);
            }
            // Runs after success and after a caught error alike, so the dialog closes either way
            // and processedFile is handed to the window.
            if (!headless) {
                DesktopApp.mainWindow.loadVideo(processedFile);
                progress.close();
            }
            logger.debug("finished rendering Video!");
        };

        if (!headless) {
            worker = new Thread(convert);
            worker.start();
        } else {
            convert.run();
        }
    }

    private void processStyle(Style style) {
        // The style is stored before the work starts, so getStyle returns it while frames are
        // still being rendered.
        setStyle(style);
        Runnable computeStyle = () -> {
            try {
                FFmpegFrameGrabber grabber = FFmpegFrameGrabber.createDefault(processedFile);

                grabber.start();
                double frameRate = grabber.getFrameRate();
                int width = grabber.getImageWidth();
                int height = grabber.getImageHeight();
                int videoBitrate = grabber.getVideoBitrate();
                int audioChannels = grabber.getAudioChannels();
                int audioBitrate = grabber.getAudioBitrate();
                int sampleRate = grabber.getSampleRate();
                Map<String, String> metadata = grabber.getMetadata();

                // Unlike the conversion pass, this takes the channel count as read, since
                // processedFile was written with at least two.
                FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(renderedFile, audioChannels);
                recorder.setImageWidth(width);
                recorder.setImageHeight(height);
                recorder.setFrameRate(frameRate);
                recorder.setAudioBitrate(audioBitrate);
                recorder.setSampleRate(sampleRate);
                recorder.setAudioChannels(audioChannels);
                recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
                recorder.setMetadata(metadata);
                recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
                recorder.setFormat("mp4");
                recorder.setVideoBitrate(videoBitrate);
                recorder.start();

                BufferedImage previousResult = null;

                Frame frame = grabber.grabFrame();
                int index = 0;
                // Ends on the first null grab or once cancelled; frames the converter cannot turn
                // into an image, such as audio, are copied through unchanged.
                while (frame != null && !cancelled) {
                    BufferedImage bufferedImage = converter.convert(frame);
                    if (bufferedImage == null) {
                        recorder.record(frame);
                    } else {

                        // The first picture has no earlier result, so it is blended with itself.
                        if (previousResult == null)
                            previousResult = bufferedImage;

                        logger.debug("rendering frame " + index);
                        index++;

                        // blend the previous result into the new frame to keep the output stable;
                        // loadImage keeps the video state (setSourceImage would switch to image)
                        DesktopApp.assetManager.loadImage(
                                ImageUtils.overlayWithAlpha(
                                        Utils.copyImage(converter.convert(frame)), previousResult, blendAmount
                                )
                        );

                        // The callback ignores its arguments and only sets the dialog's tick count
                        // to frameCount, on the first call where none is set yet.
                        BufferedImage result = DesktopApp.assetManager.renderSilently(style, (x, y, img) -> {
                            if (!headless && !progress.ticksSet())
                                progress.setNumTicks(frameCount);
                        });
                        if (!headless)
                            progress.tick(SwingFXUtils.toFXImage(result, null));

                        // Kept for the next frame's blend, so each output frame takes in a little
                        // of the one before it.
                        previousResult = result;
                        Frame f = converter.convert(result);
                        recorder.record(f);
                    }
                    frame = grabber.grabFrame();
                }

                grabber.stop();
                grabber.release();
                grabber.close();

                recorder.stop();
                recorder.release();
                recorder.close();

            } catch (FrameGrabber.Exception | FrameRecorder.Exception e) {
                logger.error("could not create Video!", e);
            }
            if (!headless)
                progress.close();
            // A cancelled pass still closes the dialog but does not hand the partial renderedFile
            // to the window.
            if (cancelled)
                return;
            if (!headless)
                DesktopApp.mainWindow.loadVideo(renderedFile);
            logger.debug("finished rendering Video!");
        };

        if (!headless) {
            worker = new Thread(computeStyle);
            worker.start();
        } else {
            computeStyle.run();
        }
    }

    private void processFrames(File outputFile) {
        Runnable computeStyle = () -> {
            try {
                if (!headless)
                    DesktopApp.mainWindow.disposeVideo();
                // Frame rate, size and audio settings come from the styled file, so the output
                // matches it rather than the source.
                FFmpegFrameGrabber styleGrabber = FFmpegFrameGrabber.createDefault(renderedFile);
                // The source is read from the sourceFile field, while the recorder writes to the
                // outputFile parameter; in GUI mode the two differ.
                FFmpegFrameGrabber videoGrabber = FFmpegFrameGrabber.createDefault(sourceFile);

                styleGrabber.start();
                videoGrabber.start();

                double frameRate = styleGrabber.getFrameRate();
                int width = styleGrabber.getImageWidth();
                int height = styleGrabber.getImageHeight();
                int videoBitrate = styleGrabber.getVideoBitrate();
                int audioChannels = styleGrabber.getAudioChannels();
                int audioBitrate = styleGrabber.getAudioBitrate();
                int sampleRate = styleGrabber.getSampleRate();
                Map<String, String> metadata = styleGrabber.getMetadata();

                FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(outputFile, audioChannels);
                recorder.setImageWidth(width);
                recorder.setImageHeight(height);
                recorder.setFrameRate(frameRate);
                recorder.setAudioBitrate(audioBitrate);
                recorder.setSampleRate(sampleRate);
                recorder.setAudioChannels(audioChannels);
                recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
                recorder.setMetadata(metadata);
                recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
                recorder.setFormat("mp4");
                recorder.setVideoBitrate(videoBitrate);
                recorder.start();

                // The first styled frame is grabbed before the loop; each iteration handles one
                // styled frame and then fetches the next.
                Frame frame = styleGrabber.grabFrame().clone();
                while (!cancelled) {
                    if (converter.convert(frame) == null) {
                        recorder.record(frame);
                    } else {

                        // skip non-image frames of the source video
                        BufferedImage videoImage = null;
                        // Skips over non-image frames of the source until it has a picture to pair
                        // with the styled frame; a source without pictures left ends the video.
                        Frame videoFrame;
                        while (videoImage == null && (videoFrame = videoGrabber.grabFrame()) != null) {
                            videoImage = converter.convert(videoFrame);
                        }
                        if (videoImage == null)
                            break;

                        if (headless) {
                            BufferedImage bufferedImage = Utils.copyImage(videoImage);
                            // The styled layer's weight comes from the command-line intensity: -1
                            // maps to 1, and any other value is divided by 100, so 75 gives 0.75.
                            bufferedImage = ImageUtils.overlayWithAlpha(Utils.copyImage(bufferedImage), Utils.copyImage(converter.convert(frame)),
                                    VideoRenderOptions.intensity == -1 ? 1 : VideoRenderOptions.intensity / 100f);

                            Frame f = converter.convert(bufferedImage);

                            recorder.record(f);
                        } else {
                            // In the window the pair is combined through DAEImage.composeImage
                            // instead of a fixed-weight overlay.
                            BufferedImage composed = new DAEImage(Utils.copyImage(videoImage), converter.convert(frame)).composeImage(true);
                            Frame f = converter.convert(composed);
                            recorder.record(f);

                            // The tick count is set once, from the styled file's frame estimate.
                            if (!progress.ticksSet())
                                progress.setNumTicks(styleGrabber.getLengthInFrames());
                            progress.tick(SwingFXUtils.toFXImage(composed, null));
                        }

                    }

                    Frame f = styleGrabber.grabFrame();
                    if (f == null)
                        break;
                    frame = f.clone();
                }

                styleGrabber.stop();
                styleGrabber.release();
                styleGrabber.close();

                videoGrabber.stop();
                videoGrabber.release();
                videoGrabber.close();

                recorder.stop();
                recorder.release();
                recorder.close();

            } catch (FrameGrabber.Exception | FrameRecorder.Exception e) {
                logger.error("Could not create Video!", e);
                // The caller learns of the failure: the command line through the exception, the
                // window through an error dialog.
                if (headless)
                    throw new RuntimeException("Could not create Video!", e);
                Utils.showError(e, Localization.getText("io_not_saved_title"), Localization.getText("io_not_saved"));
            }
            if (!headless) {
                progress.close();
                // Hands renderedFile, not outputFile, back to the window, whether the save
                // succeeded or failed.
                DesktopApp.mainWindow.loadVideo(renderedFile);
            }
            if (cancelled)
                return;
            logger.debug("finished rendering Video!");
        };

        if (!headless) {
            // Each GUI pass starts a new thread and replaces the reference the cancel actions wait
            // on.
            worker = new Thread(computeStyle);
            worker.start();
        } else {
            computeStyle.run();
        }
    }

    private void renderWithProgress(File file) {
        // Flags are reset before the dialog opens so that a previous cancel does not stop the new
        // conversion at once.
        cancelled = false;
        state = 0;
        // The dialog gets convertVideo as its action and a cancel action that marks the run
        // failed, then blocks until both the worker thread and the asset manager's renderer have
        // finished before closing.
        progress = DesktopApp.mainWindow.createProgress(Localization.getText("video_processing_title"), -1, true, () -> {
            convertVideo(file);
        }, () -> {
            cancelled = true;
            state = -1;
            while (worker.isAlive() || !DesktopApp.assetManager.getRenderer().isFinished())
                Utils.sleep(20);

            progress.close();
        });
        progress.show();
    }

    private void styleWithProgress(Style style) {
        cancelled = false;
        // Unlike the conversion dialog, cancel here also calls cancelRender on the asset manager
        // and leaves state unchanged.
        progress = DesktopApp.mainWindow.createProgress(Localization.getText("video_processing_title"), -1, true, () -> processStyle(style), () -> {
            cancelled = true;
            DesktopApp.assetManager.cancelRender();
            while (worker.isAlive() || !DesktopApp.assetManager.getRenderer().isFinished())
                Utils.sleep(20);

            progress.close();
        });
        progress.show();
    }

    private void saveWithProgress(File outputFile) {
        cancelled = false;
        // Same cancel handling as styleWithProgress, with processFrames writing to outputFile as
        // the action.
        progress = DesktopApp.mainWindow.createProgress(Localization.getText("io_saving_video"), -1, true, () -> processFrames(outputFile), () -> {
            cancelled = true;
            DesktopApp.assetManager.cancelRender();
            while (worker.isAlive() || !DesktopApp.assetManager.getRenderer().isFinished())
                Utils.sleep(20);

            progress.close();
        });
        progress.show();
    }

    @Override
    public TYPE getType() {
        return Renderable.TYPE.VIDEO;
    }

}
