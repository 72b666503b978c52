/*
 * Drives the real main window through a whole video job: it writes small H.264 clips with JavaCV,
 * loads one the way the file controller does once the licence check has passed, plays, pauses and
 * stops it, opens a styled frame preview, renders and saves. Output files are checked by decoding
 * them again and counting their frames. All UI work goes through the WindowFixture helpers. Every
 * wait is a sleep loop with a bound, so a step that never finishes shows up as a failed assertion
 * or hits the 120 s class timeout. A second, shorter clip then checks that saving keeps that
 * clip's own frame count.
 */
package com.welleria.desktopapp.gui;

import static com.welleria.desktopapp.gui.WindowFixture.awaitNoDialog;
import static com.welleria.desktopapp.gui.WindowFixture.awaitWindow;
import static com.welleria.desktopapp.gui.WindowFixture.chooseFile;
import static com.welleria.desktopapp.gui.WindowFixture.field;
import static com.welleria.desktopapp.gui.WindowFixture.later;
import static com.welleria.desktopapp.gui.WindowFixture.menuItem;
import static com.welleria.desktopapp.gui.WindowFixture.onFx;
import static com.welleria.desktopapp.gui.WindowFixture.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.DesktopApp;
import com.welleria.desktopapp.util.Localization;
import com.welleria.rendering.renderable.media.VideoRenderable;
import com.welleria.rendering.style.ArtFilter;
import com.welleria.rendering.style.Style;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javafx.event.Event;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.stage.Stage;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Java2DFrameConverter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** An mp4 behind the licence gate: open, play, pause, stop, preview a styled frame, render and save. */
@Timeout(120)
class VideoTest {

    /**
     * Shared by every clip and every saved file in this class.
     */
    @TempDir
    static Path dir;
    /**
     * Set once in startWindow and reused by the test.
     */
    static File video;

    @BeforeAll
    static void startWindow() throws Exception {
        WindowFixture.start();
        // Ten frames at 10 fps gives a one-second clip.
        video = clip("in.mp4", 10);
    }

    /** Writes an H.264 mp4 of the given number of 64x48 frames, a bar growing to the right. */
    static File clip(String name, int count) throws Exception {
        File file = dir.resolve(name).toFile();
        // Zero audio channels, so the file holds a video stream only.
        try (FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(file, 64, 48, 0)) {
            recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
            recorder.setFormat("mp4");
            recorder.setFrameRate(10);
            recorder.start();
            Java2DFrameConverter converter = new Java2DFrameConverter();
            for (int i = 0; i < count; i++) {
                // TYPE_3BYTE_BGR is the layout the converter turns into a frame; frame i gets a
                // bar 6·i pixels wide, so frame 0 is empty and frame 9 is 54 of 64 pixels wide.
                BufferedImage frame = new BufferedImage(64, 48, BufferedImage.TYPE_3BYTE_BGR);
                frame.getGraphics().fillRect(0, 0, 6 * i, 48);
                recorder.record(converter.convert(frame));
            }
            // stop finishes the file before the recorder is closed.
            recorder.stop();
        }
        return file;
    }

    /**
     * Polls up to 100 × 50 ms = 5 s and returns the last status even when it never matched, so the
     * caller's assertEquals reports the actual one.
     */
    static MediaPlayer.Status awaitStatus(MediaPlayer.Status status) throws Exception {
        MediaView view = field("videoView");
        for (int i = 0; i < 100 && view.getMediaPlayer().getStatus() != status; i++) {
            Thread.sleep(50);
        }
        return view.getMediaPlayer().getStatus();
    }

    /** Saves the loaded video through File > Save under the name and returns the file once written. */
    static File save(String name) throws Exception {
        // The replaced file dialog answers every save prompt with this file.
        File out = dir.resolve(name).toFile();
        chooseFile(out);
        later(() -> menuItem("file_image_save").fire());
        // Up to 1200 × 50 ms = 60 s for the file to appear.
        for (int i = 0; i < 1200 && !out.exists(); i++) {
            Thread.sleep(50);
        }
        // The file can exist while a window opened by the save is still up, so this waits up to 30
        // s more for all dialogs to close.
        awaitNoDialog();
        return out;
    }

    /**
     * Decodes every image to count frames; the width check runs after the last frame and fails if
     * the written video was resized.
     */
    static int frames(File file) throws Exception {
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(file)) {
            grabber.start();
            int n = 0;
            while (grabber.grabImage() != null) {
                n++;
            }
            assertEquals(64, grabber.getImageWidth());
            return n;
        }
    }

    @Test
    void aVideoPlaysAndItsStyledFramePreviewRenderAndSaveWork() throws Exception {
        // the one-time hint on the first resolution change is not part of this job
        DesktopApp.preferences.firstScaleChange = false;
        // what ImageFileController does behind the licence gate
        later(() -> {
            // reset, loadFile and resetVideoSource run in one posted task, in this order.
            DesktopApp.assetManager.reset();
            DesktopApp.assetManager.loadFile(video);
            DesktopApp.mainWindow.resetVideoSource();
        });
        // Up to 600 × 50 ms = 30 s until the loaded media gives a file image.
        for (int i = 0; i < 600 && DesktopApp.assetManager.getFileImage() == null; i++) {
            Thread.sleep(50);
        }
        awaitNoDialog();
        // 20 is the mode after a real video load, compared with 10 after the refused one in
        // UpgradeDialogTest.
        assertEquals(20, DesktopApp.assetManager.getMode());
        // The processed copy must keep all ten input frames.
        assertEquals(10, frames(VideoRenderable.processedFile));

        Button playPause = field("playPauseButton");
        HBox controls = field("videoControls");
        onFx(playPause::fire);
        assertEquals(MediaPlayer.Status.PLAYING, awaitStatus(MediaPlayer.Status.PLAYING));
        onFx(playPause::fire);
        assertEquals(MediaPlayer.Status.PAUSED, awaitStatus(MediaPlayer.Status.PAUSED));
        // Child 1 of the controls box is taken as the stop button; the STOPPED wait confirms it.
        onFx(((Button) controls.getChildren().get(1))::fire);
        assertEquals(MediaPlayer.Status.STOPPED, awaitStatus(MediaPlayer.Status.STOPPED));

        // a click on a free art filter asks: preview the frame or render the video
        ListView<Style> styles = field("styleList");
        // orElseThrow fails the test if the list holds no ArtFilter without the premium flag.
        onFx(() -> {
            Style free = styles.getItems().stream().filter(s -> s instanceof ArtFilter && !((ArtFilter) s).isPremium())
                    .findFirst().orElseThrow();
            styles.getSelectionModel().select(free);
            // One primary click at (1, 1) with the primary button down, fired straight at the
            // list.
            Event.fireEvent(styles, new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, false, false, false, null));
        });
        // The choice window is found by its localized title, then its preview button is pressed.
        press(awaitWindow(Localization.getText("video_preview")), Localization.getText("preview"));
        Stage preview = awaitWindow(Localization.getText("video_preview_title"));
        // lookup returns the first node with the image-view class in the preview window.
        ImageView frame = onFx(() -> (ImageView) preview.getScene().getRoot().lookup(".image-view"));
        assertNotNull(frame.getImage());

        // Deleting first keeps the wait below from being met by a file left over from an earlier
        // run.
        VideoRenderable.renderedFile.delete();
        press(preview, Localization.getText("render"));
        // Up to 60 s for rendering to write the file.
        for (int i = 0; i < 1200 && !VideoRenderable.renderedFile.exists(); i++) {
            Thread.sleep(50);
        }
        awaitNoDialog();
        assertEquals(10, frames(VideoRenderable.renderedFile));

        assertEquals(10, frames(save("out.mp4")));

        // a shorter video saved as it is: the frames styled for the longer one outnumber its own
        Object longer = DesktopApp.assetManager.getFileImage();
        File shorter = clip("short.mp4", 5);
        later(() -> {
            DesktopApp.assetManager.reset();
            DesktopApp.assetManager.loadFile(shorter);
            DesktopApp.mainWindow.resetVideoSource();
        });
        // Waits up to 30 s until the file image is non-null and is a different object from the one
        // for the ten-frame clip.
        for (int i = 0; i < 600 && (DesktopApp.assetManager.getFileImage() == null || DesktopApp.assetManager.getFileImage() == longer); i++) {
            Thread.sleep(50);
        }
        awaitNoDialog();
        // 5, not 10: the saved file keeps the short clip's own frame count.
        assertEquals(5, frames(save("short-out.mp4")));
    }
}
