/*
 * Turns an image file into an ImageStyle and lists model files in a directory.
 */
package com.welleria.rendering.style;

import com.welleria.common.Converter;

import java.io.File;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageStyleLoader implements Converter<File, ImageStyle> {

	Logger log = LoggerFactory.getLogger(ImageStyleLoader.class);

	private final String modelPrefix = "render_";
	private final String modelSuffix = ".model";

	@Override
	public ImageStyle convert(File from) {
		return new ImageStyle(from);
	}

	public LinkedList<File> listModelFiles(File location) {
		if (location.exists() && location.isDirectory()) {
			LinkedList<File> modelFiles = new LinkedList<File>();
			File[] files = location.listFiles();
			for (int i = 0; i < files.length; i++) {
				// Keeps files that end in ".model" but do not start with "render_".
				if (!files[i].getName().startsWith(modelPrefix) && files[i].getName().endsWith(modelSuffix)) {
					modelFiles.add(files[i]);
				}
			}
			return modelFiles;
		} else {
			// A missing path or a plain file throws instead of returning an empty list.
			throw new IllegalArgumentException("Location to crawl does not exist or is no Directory!\n" + location);
		}
	}
	

}
