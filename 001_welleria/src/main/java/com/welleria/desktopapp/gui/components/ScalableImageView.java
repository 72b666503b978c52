/*
 * Lets an image view be resized by its layout parent while keeping the image's aspect ratio. It
 * reports minSize as its minimum, the image's natural pixel size as its preferred size, and 16384
 * as its maximum in each direction.
 */
package com.welleria.desktopapp.gui.components;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ScalableImageView extends ImageView {

    boolean resizable = true;
    /**
     * Static, so changing it changes the minimum for every instance.
     */
    public static int minSize = 40;
    
    public ScalableImageView() {
    	super();
    	this.setPreserveRatio(true);
    	
    }
	@Override
	public double minWidth(double width) {
		
		return minSize;
	}
	
	@Override
	public double prefWidth(double width) {
		
		Image image = getImage();
		if (image == null) return minWidth(width);
		return image.getWidth();
		
	}
	
	@Override 
	public double maxWidth(double width) {
		
		return 16384;
		
	}
	
	@Override
	public double minHeight(double height) {
		
		return minSize;
	}
	
	@Override
	public double prefHeight(double height) {
		
		Image image = getImage();
		if (image == null) return minHeight(height);
		return image.getHeight();
		
	}
	
	@Override 
	public double maxHeight(double height) {
		
		return 16384;
		
	}
	
	@Override 
	public boolean isResizable() {
		
		return true;
		
	}
	
}
