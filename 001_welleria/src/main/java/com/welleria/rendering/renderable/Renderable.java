/*
 * Base for the renderable media kinds listed in TYPE: each subclass reports its kind through
 * getType and may carry a Style, which hasStyle reports once a non-null one is set.
 */
package com.welleria.rendering.renderable;

import com.welleria.rendering.style.Style;

public abstract class Renderable {
    protected static float defaultAlpha = 0.8f;
    protected static int viewMode = 0;
    protected static float secondAlpha, blurSigma, sharpenStrength, maskBlur;
    protected TYPE type;
    protected Style style;

    public void setStyle(Style style) {
        this.style = style;
    }

    public boolean hasStyle() {
        return style != null;
    }

    public Style getStyle() {
        return style;
    }

    public abstract TYPE getType();

    public enum TYPE {
        IMAGE, VIDEO, WEBCAM
    }
}
