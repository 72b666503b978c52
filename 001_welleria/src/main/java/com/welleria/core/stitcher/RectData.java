package com.welleria.core.stitcher;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.bytedeco.opencv.opencv_core.Mat;

// Holds the tiles of an image together with their positions
public class RectData implements Serializable {
	/**
	 * Holds tile images and their positions within the full image; width and height are those of
	 * the source.
	 */
	private static final long serialVersionUID = -8852077269947402250L;

	// Offsets of each individual image within overall image
	List<Rectangle> rectangles = new ArrayList<>();
	// Tile images, in the converter's form (Mat or File)
	public List<Object> representations = new ArrayList<>();

	int width;
	int height;

	/**
	 * Closes every tile Mat and empties the list; the rectangles are kept.
	 */
	public void cleanUp() {
		for (Object o : representations) {
			if (o instanceof Mat m && !m.isNull()) {
				m.close();
			}
		}
		representations.clear();
	}
}
