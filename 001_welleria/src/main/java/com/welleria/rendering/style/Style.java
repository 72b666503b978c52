package com.welleria.rendering.style;

import java.io.Externalizable;

import javafx.scene.image.Image;

/**
 * Base class of all styles. It holds the type, title and preview image of a
 * style and is persisted through {@link Externalizable}.
 */
public abstract class Style implements Externalizable {

	/**
	 * Subclasses define their own serialVersionUID, and their streams start with a FILEVERSION
	 * int.
	 */
	private static final long serialVersionUID = -6317854156485832485L;
	
	/**
	 * Written to the stream by the subclasses and compared in equals, so these values must not
	 * change.
	 */
	public static final int TYPE_ARTFILTER = 11;
	public static final int TYPE_IMAGE_STYLE = 22;
	
	public static final int TYPE_DUMMY = -100;
	
	/**
	 * Largest preview width or height in pixels; bigger images are scaled to fit.
	 */
	public static final int PREVIEW_RESOLUTION = 512;

	public static final String STYLE_EXTENSION = ".model";
	
	protected int type;
		
	protected Image preview;

	protected String title;

	public int getType() {
		return type;
	}

	public Image getPreview() {
		return preview;
	}
	
	public String getTitle() {
		return title;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Two styles are equal when they share type and title; a null title throws here.
		return obj instanceof Style && ((Style) obj).type == type && ((Style) obj).title.equals(title);
	}
}
