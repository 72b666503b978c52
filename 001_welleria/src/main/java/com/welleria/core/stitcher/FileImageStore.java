/*
 * ImageConverter that stores each tile as a numbered JPEG file in one directory and passes the
 * File on as its representation. The toMat and toBufferedImage methods decode a file back from
 * disk. close deletes every file this store wrote and then the directory.
 */
package com.welleria.core.stitcher;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import lombok.SneakyThrows;

import org.bytedeco.opencv.global.opencv_imgcodecs;
import org.bytedeco.opencv.opencv_core.Mat;

// Handles File representation
public class FileImageStore implements ImageConverter, AutoCloseable {

    private File directory;

    private List<File> files = new ArrayList<>();

    /**
     * Shared by wrapMat and wrapImage, so the names 1.jpg, 2.jpg and so on do not repeat within
     * one store.
     */
    private int counter = 0;

    public FileImageStore(File directory) {
        this.directory = directory;
    }

    @Override
    public Object wrapMat(Mat mat) {
        // The pre-increment makes the first file 1.jpg.
        File file = new File(directory, ++counter + ".jpg");
        opencv_imgcodecs.imwrite(file.getAbsolutePath(), mat);
        files.add(file);
        return file;
    }

    @Override
    public void close() {
        for (File f : files) {
            // A failed delete is ignored, and the directory delete then fails too if any file
            // remains.
            if (!f.delete()) {
            }
        }
        if (!directory.delete()) {
        }
    }

    @Override
    @SneakyThrows
    public BufferedImage toBufferedImage(Object file) {
		return ImageIO.read((File) file);
    }

    @Override
    @SneakyThrows
    public Object wrapImage(BufferedImage image) {
		File file = new File(directory, ++counter + ".jpg");
		// The file is recorded before writing, so close also tries to delete it if the write
		// fails.
		files.add(file);
		ImageIO.write(image, "jpg", file);
		return file;
    }

    @Override
    @SneakyThrows
    public Mat toMat(Object imageFile) {
		File file = (File) imageFile;
		Mat img = opencv_imgcodecs.imread(file.getAbsolutePath());
		// imread gives an empty Mat instead of throwing; this turns that into an IOException,
		// thrown unchecked through @SneakyThrows.
		if (img.empty())
		    throw new IOException("Can't read image '" + file.getAbsolutePath() + "'");
		return img;
    }

}
