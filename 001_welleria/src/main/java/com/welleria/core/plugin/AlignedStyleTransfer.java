/*
 * Stylizes a content image with a style image through a TensorFlow session from SessionManager,
 * then refines the result with a guided filter. The constructor fixes both image sizes and fetches
 * the session. process converts both images to tensors, runs the model through runSession and
 * filters the output against the resized content. runSession also records the output's height and
 * width in fields.
 */
package com.welleria.core.plugin;

import java.awt.image.BufferedImage;

import org.tensorflow.Session;
import org.tensorflow.types.TFloat32;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.ImageUtils;
import com.welleria.core.imaging.TensorUtils;
import com.welleria.core.session.SessionManager;

public class AlignedStyleTransfer implements ImageProcessor {
    private static final String MODEL_NAME = "hudtuh$msj2";
    private static final String OUTPUT_NAME = "ekjfkj";
    private static final String INPUT_NAME = "sedjudj";
    private static final String STYLE_NAME = "ijobu";

    private BufferedImage content;
    private BufferedImage style;
    private Session session;
    private int width;
    private int height;

    public AlignedStyleTransfer(final BufferedImage content, final BufferedImage style, final SessionManager sessionManager) {
        this.content = content;
        this.style = style;

        // Resize the content down to a multiple of 64 in each dimension and the style to its size
        if (this.content.getWidth() % 64 != 0 || this.content.getHeight() % 64 != 0) {
            final int contentWidth = (int) Math.floor(this.content.getWidth() / 64.0) * 64;
            final int contentHeight = (int) Math.floor(this.content.getHeight() / 64.0) * 64;
            this.content = ImageUtils.resizeTo(this.content, contentWidth, contentHeight);
        }
        // The style is resized even when the content was not, so both model inputs always share
        // one size.
        this.style = ImageUtils.resizeTo(this.style, this.content.getWidth(), this.content.getHeight());

        // The session key is passed through PayloadCipher.unscramble, as are the feed and fetch
        // names in runSession.
        this.session = sessionManager.getSession(PayloadCipher.unscramble(MODEL_NAME));
    }

    private TFloat32 runSession(final Session session, final TFloat32 contentTensor, final TFloat32 styleTensor) {
        TFloat32 output = (TFloat32) session.runner()
                                            .feed(PayloadCipher.unscramble(INPUT_NAME), contentTensor)
                                            .feed(PayloadCipher.unscramble(STYLE_NAME), styleTensor)
                                            .fetch(PayloadCipher.unscramble(OUTPUT_NAME))
                                            .run().get(0);

        // Dims 1 and 2 of the output shape are read as height and width, so the batch axis is
        // expected first.
        final long[] dims = output.shape().asArray();
        height = (int) dims[1];
        width = (int) dims[2];

        return output;
    }

    @Override
    public BufferedImage process() {
        final TFloat32 contentTensor = TensorUtils.toTensor(content, true);
        final TFloat32 styleTensor = TensorUtils.toTensor(style, true);
        final TFloat32 outputTensor = runSession(session, contentTensor, styleTensor);

        contentTensor.close();
        styleTensor.close();

        // The resized content serves as the filter guide; the output tensor is closed only after
        // toImage has read it.
        final BufferedImage guidedImage = ImageUtils.guidedFilter(TensorUtils.toImage(outputTensor, true), content);
        outputTensor.close();

        return guidedImage;
    }
}
