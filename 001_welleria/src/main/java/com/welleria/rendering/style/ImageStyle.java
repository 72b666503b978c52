package com.welleria.rendering.style;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import com.welleria.core.imaging.ImageUtils;

import javafx.embed.swing.SwingFXUtils;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageStyle extends Style {

	private static final Logger LOG = LoggerFactory.getLogger(ImageStyle.class);
	private static final long serialVersionUID = -6317854156485832109L;

	// format version written to and checked on the stream
	public static final int FILEVERSION = 1;

	protected File path;

	public ImageStyle() {
	}

	/**
	 * The constructor reads the whole image to build a preview no larger than PREVIEW_RESOLUTION
	 * on either side.
	 */
	public ImageStyle(File path) {

		type = Style.TYPE_IMAGE_STYLE;
		this.path = path;
		title = path.getName();
		// getSourceImage() returns null on read failure; the style then has no preview.
		BufferedImage bi = getSourceImage();
		if (bi == null)
			return;
		if (bi.getWidth() <= Style.PREVIEW_RESOLUTION && bi.getHeight() <= Style.PREVIEW_RESOLUTION) {
			preview = SwingFXUtils.toFXImage(bi, null);
		} else {
			preview = SwingFXUtils.toFXImage(ImageUtils.fitWithin(bi, Style.PREVIEW_RESOLUTION), null);
		}

	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		out.writeInt(FILEVERSION);

		out.writeInt(type);

		JSONObject data = new JSONObject();

		data.put("title", title);

		out.writeUTF(data.toString());

		// The File is written as an object after the JSON, and readExternal must read it in the
		// same order.
		out.writeObject(path);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		switch (in.readInt()) {
		case FILEVERSION:

			type = in.readInt();

			JSONObject data = new JSONObject(in.readUTF());

			title = data.getString("title");

			path = (File) in.readObject();

			// The preview is not stored in the stream; it is rebuilt from the source file on every
			// read, and stays null when that file cannot be read.
			BufferedImage bi = getSourceImage();
			if (bi == null)
				return;
			if (bi.getWidth() <= Style.PREVIEW_RESOLUTION && bi.getHeight() <= Style.PREVIEW_RESOLUTION) {
				preview = SwingFXUtils.toFXImage(bi, null);
			} else {
				preview = SwingFXUtils.toFXImage(ImageUtils.fitWithin(bi, Style.PREVIEW_RESOLUTION), null);
			}
		}
	}

	public File getFile() {
		return path;
	}

	/**
	 * Only checks that the file exists, not that it can be read as an image.
	 */
	public boolean isValid() {
		return path.exists();
	}

	public BufferedImage getSourceImage() {
		try {
			return ImageIO.read(path);
		} catch (IOException e) {
			LOG.error(e.getMessage(), e);
			return null;
		}
	}
}
