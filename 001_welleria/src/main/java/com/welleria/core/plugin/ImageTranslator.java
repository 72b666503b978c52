/*
 * Converts between DJL images and the model's tensors. Input pixels are reordered from
 * height-width-channel into a batched, channel-first float array, and the output is rescaled back
 * to pixel values.
 */
package com.welleria.core.plugin;

import ai.djl.modality.cv.Image;
import ai.djl.modality.cv.ImageFactory;
import ai.djl.ndarray.NDArray;
import ai.djl.ndarray.NDArrays;
import ai.djl.ndarray.NDList;
import ai.djl.ndarray.types.DataType;
import ai.djl.translate.NoBatchifyTranslator;
import ai.djl.translate.TranslatorContext;

class ImageTranslator implements NoBatchifyTranslator<Image, Image> {

    public NDList encode(TranslatorContext ctx, Image input) {
        NDArray img = input.toNDArray(ctx.getNDManager());
        // Splitting on axis 2, stacking and squeezing turns an H×W×3 image into 3×H×W, and
        // expandDims adds the batch axis, so a 4×5 image becomes 1×3×4×5.
        img = splitAndStack(img).expandDims(0);
        return new NDList(img.toType(DataType.FLOAT32, false));
    }

    public Image decode(TranslatorContext ctx, NDList list) {
        NDArray img = list.get(0);
        // Works on a copy and maps -1 to 0, 0 to 128 and 1 to 256.
        img = img.duplicate().addi(1).muli(128);
        return ImageFactory.getInstance().fromNDArray(img.squeeze());
    }

    private NDArray splitAndStack(NDArray input) {
        return NDArrays.stack(input.split(3, 2)).squeeze();
    }

    @Override
    public NDList processInput(TranslatorContext ctx, Image input) {
        return encode(ctx, input);
    }

    @Override
    public Image processOutput(TranslatorContext ctx, NDList list) {
        return decode(ctx, list);
    }

}
