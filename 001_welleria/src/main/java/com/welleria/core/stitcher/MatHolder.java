/*
 * Mutable holder with one public Mat field.
 */
package com.welleria.core.stitcher;

import org.bytedeco.opencv.opencv_core.Mat;

class MatHolder {
    public Mat mat;
}
