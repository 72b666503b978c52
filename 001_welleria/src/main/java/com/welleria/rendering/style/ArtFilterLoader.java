/*
 * Builds ArtFilter objects from raw JSON text and lists model files in a directory.
 */
package com.welleria.rendering.style;

import com.welleria.common.Converter;

import java.io.File;
import java.util.LinkedList;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArtFilterLoader implements Converter<String, ArtFilter> {

	Logger log = LoggerFactory.getLogger(ArtFilterLoader.class);

	private final String modelPrefix = "render_";
	private final String modelSuffix = ".model";

	@Override
	public ArtFilter convert(String raw) {
		return new ArtFilter(new JSONObject(raw));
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
