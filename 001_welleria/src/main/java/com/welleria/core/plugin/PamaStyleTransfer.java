/*
 * Stylizes a content image with a style image using a DJL model that SessionManager supplies under
 * the name model_pama_base. The constructor wraps both BufferedImages as DJL Images. It also
 * builds a predictor whose translator turns the image pair into two tensors and decodes the first
 * output back into an image. process runs one prediction and then closes the predictor, so each
 * instance serves a single call.
 */
package com.welleria.core.plugin;

import ai.djl.inference.Predictor;
import ai.djl.modality.cv.Image;
import ai.djl.modality.cv.ImageFactory;
import ai.djl.modality.cv.util.NDImageUtils;
import ai.djl.ndarray.NDArray;
import ai.djl.ndarray.NDList;
import ai.djl.translate.Translator;
import ai.djl.translate.TranslatorContext;

import java.awt.image.BufferedImage;
import java.util.AbstractMap;

import com.welleria.core.session.SessionManager;

import lombok.SneakyThrows;

public class PamaStyleTransfer implements ImageProcessor {
    private final Image contentImage;
    private final Image styleImage;
    private final Predictor<AbstractMap.SimpleEntry<Image, Image>, Image> predictor;

    public PamaStyleTransfer(final BufferedImage content, final BufferedImage style, final SessionManager sessionManager) {
        this.contentImage = ImageFactory.getInstance().fromImage(content);
        this.styleImage = ImageFactory.getInstance().fromImage(style);

        predictor = sessionManager.getModel("model_pama_base").newPredictor(new Translator() {
            private NDList encode(TranslatorContext ctx, AbstractMap.SimpleEntry<Image, Image> input) {
                NDArray content = input.getKey().toNDArray(ctx.getNDManager());
                NDArray style = input.getValue().toNDArray(ctx.getNDManager());

                // NDImageUtils.toTensor turns each HWC array into a CHW float tensor scaled to
                // 0–1. The inputs go to the model in this order: content first, style second.
                return new NDList(NDImageUtils.toTensor(content), NDImageUtils.toTensor(style));
            }

            private Image decode(TranslatorContext ctx, NDList list) {
                NDArray array = list.get(0);
                // The array is duplicated so the in-place operations leave the model's output list
                // untouched. For example, 0.5 becomes 128.0, while 1.2 becomes 306.5 and is
                // clipped to 255. The axes then go from channel-first to channel-last.
                array = array.duplicate()
                             .muli(255)
                             .addi(0.5)
                             .clip(0, 255)
                             .transpose(1, 2, 0);

                // squeeze drops any size-1 axis, such as a leading batch axis, before the factory
                // builds the image.
                return ImageFactory.getInstance().fromNDArray(array.squeeze());
            }

            @Override
            public NDList processInput(TranslatorContext ctx, Object input) {
                return encode(ctx, (AbstractMap.SimpleEntry<Image, Image>) input);
            }

            @Override
            public Object processOutput(TranslatorContext ctx, NDList list) {
                return decode(ctx, list);
            }
        });
    }

    /**
     * SneakyThrows lets the checked exception from predict propagate without a throws clause.
     */
    @SneakyThrows
    @Override
    public BufferedImage process() {
        var result = predictor.predict(new AbstractMap.SimpleEntry<>(contentImage, styleImage));
        var image = (BufferedImage) result.getWrappedImage();
        predictor.close();

        return image;
    }
}
