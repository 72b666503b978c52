/*
 * Records which image borders a tile touches, as set by ImageBlender.edgesOf. The anchor methods
 * tell createMask how many sides of the mask to trim, and cacheKey packs the four flags into a
 * number.
 */
package com.welleria.core.stitcher;

class TileEdges {
    final ImageBlender imageBlender;

    public boolean left;
    public boolean right;
    public boolean top;
    public boolean bottom;

    TileEdges(ImageBlender imageBlender) {
        this.imageBlender = imageBlender;
    }

    /**
     * The four flags pack into a value from 0 to 15; a tile at the left and top border gives 8 + 2
     * = 10.
     */
    public long cacheKey() {
        int anchor = 0;
        if (left) {
            anchor += 8;
        }
        if (right) {
            anchor += 4;
        }
        if (top) {
            anchor += 2;
        }
        if (bottom) {
            anchor += 1;
        }
        return anchor;
    }

    /**
     * Gives 0 when the tile spans the full width, 2 when it touches neither side, and 1 when it
     * touches one side.
     */
    public int horizontalAnchor() {
        if (left && right) {
            return 0;
        } else if (!left && !right) {
            return 2;
        }
        return 1;
    }

    public int verticalAnchor() {
        if (top && bottom) {
            return 0;
        } else if (!top && !bottom) {
            return 2;
        }
        return 1;
    }
}
