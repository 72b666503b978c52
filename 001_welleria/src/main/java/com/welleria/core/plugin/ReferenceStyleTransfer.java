package com.welleria.core.plugin;

import java.awt.image.BufferedImage;

import org.tensorflow.Session;
import org.tensorflow.op.Ops;
import org.tensorflow.types.TFloat32;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.TensorUtils;
import com.welleria.core.session.SessionManager;

/**
 * Given a style image and the image to be styled this plugin creates an artistic rendering of the latter.
 */
public class ReferenceStyleTransfer implements ImageProcessor {

    private final static String encoderInputName = "ycw$j$duj%ycw$fbqsuxebtuh";

    private final static String styleEncoderInputName = "ycw$j$duj%sedjudj$fbqsuxebtuh";

    private final static String contentInputName = "ycw$j$duj%ijobu$fbqsuxebtuh";

    private final static String styleLabelInputName = "ycw$j$duj%qbfxq$fbqsuxebtuh";

    private final static String encoderOutputName = "ycw$j$duj%udsetuh$jqhwuj";

    private final static String decoderOutputName = "ycw$j$duj%tusetuh$jqhwuj";

    private final static String outputName = "ycw$j$duj%jqhwuj";

    /**
     * Default blend weight, used unless the four-argument constructor sets another.
     */
    private float blendWeight = 0.8f;

    private final BufferedImage contentImage;

    private final BufferedImage styleImage;

    private final Session session;

    private static final String sessionKey = "hudtuh$qrijhqsj";

    /**
     * Constructs ReferenceStyleTransfer plugin
     * @param contentImage Input image to be styled
     * @param styleImage Style image
     * @param sessionManager Session manager
     */
    public ReferenceStyleTransfer(BufferedImage contentImage, BufferedImage styleImage, SessionManager sessionManager){
        this.contentImage = contentImage;
        this.styleImage = styleImage;
        this.session = sessionManager.getSession(PayloadCipher.unscramble(sessionKey));
    }

    /**
     * Constructs ReferenceStyleTransfer plugin
     * @param contentImage Input image to be styled
     * @param styleImage Style image
     * @param sessionManager Session manager
     * @param blendWeight Blending weight
     */
    public ReferenceStyleTransfer(BufferedImage contentImage, BufferedImage styleImage, SessionManager sessionManager, float blendWeight){
        this.contentImage = contentImage;
        this.styleImage = styleImage;
        this.blendWeight = blendWeight;
        this.session = sessionManager.getSession(PayloadCipher.unscramble(sessionKey));
    }

    /**
     * Runs four separate session passes. Both images go through the same encoder input, so the
     * style and content encodings come from one encoder. Only the returned tensor stays open; the
     * caller must close it.
     */
    private TFloat32 runNetwork(Session session, TFloat32 inputContent, TFloat32 inputStyle, TFloat32 weight){
        // encode style image
        TFloat32 encodedStyle = (TFloat32) session
                .runner()
                .feed(PayloadCipher.unscramble(encoderInputName), inputStyle)
                .fetch(PayloadCipher.unscramble(encoderOutputName)).run().get(0);
        // encode content image
        TFloat32 encodedContent = (TFloat32) session
                .runner()
                .feed(PayloadCipher.unscramble(encoderInputName), inputContent)
                .fetch(PayloadCipher.unscramble(encoderOutputName)).run().get(0);
        // combine content and style encodings
        TFloat32 contentNormalized = (TFloat32) session
                .runner()
                .feed(PayloadCipher.unscramble(styleEncoderInputName), encodedContent)
                .feed(PayloadCipher.unscramble(contentInputName), encodedStyle)
                .fetch(PayloadCipher.unscramble(outputName)).run().get(0);
        // blend with the weight and decode image
        TFloat32 output = (TFloat32) session
                .runner()
                .feed(PayloadCipher.unscramble(styleEncoderInputName), encodedContent)
                .feed(PayloadCipher.unscramble(outputName), contentNormalized)
                .feed(PayloadCipher.unscramble(styleLabelInputName), weight)
                .fetch(PayloadCipher.unscramble(decoderOutputName)).run().get(0);
        // Intermediate tensors are closed only after the last run, because that run still reads
        // encodedContent.
        encodedContent.close();
        encodedStyle.close();
        contentNormalized.close();
        return output;
    }


    @Override
    public BufferedImage process() {
        // A fresh eager Ops instance is created per call and used only to build the weight tensor.
        Ops tf = Ops.create();
        //convert images to tensors
        TFloat32 inputContent = TensorUtils.toTensor(contentImage, true);
        TFloat32 inputStyle = TensorUtils.toTensor(styleImage, true);
        TFloat32 weight = tf.constant(blendWeight).asTensor();
        //apply style transfer
        TFloat32 output = runNetwork(session, inputContent, inputStyle, weight);
        //convert to image
        BufferedImage imageOutput = TensorUtils.toImage(output, true);
        // All tensors are closed after conversion, since toImage still reads the output.
        inputContent.close();
        inputStyle.close();
        weight.close();
        output.close();
        return imageOutput;
    }

}
