/*
 * Builds a model file on demand for each session name: a graph of a few arithmetic ops under the
 * node names the plugin reads, padded, serialized, encrypted with PayloadCipher and masked with
 * ByteMasker. Outputs are fixed formulas of the inputs rather than learned results.
 */
package com.welleria.stubs;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.tensorflow.Graph;
import org.tensorflow.Operand;
import org.tensorflow.op.Ops;
import org.tensorflow.op.math.Mean;
import org.tensorflow.types.TBool;
import org.tensorflow.types.TFloat32;
import org.tensorflow.types.TInt64;
import org.tensorflow.types.TUint8;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.core.imaging.ByteMasker;
import com.welleria.core.plugin.AlignedStyleTransfer;
import com.welleria.core.plugin.LuminanceColorTransfer;
import com.welleria.core.plugin.MeanSubtractedTransfer;
import com.welleria.core.plugin.NoiseImageGenerator;
import com.welleria.core.plugin.ReferenceStyleTransfer;
import com.welleria.core.plugin.ScaledTensorProcessor;
import com.welleria.core.plugin.SegmentationPlugin;
import com.welleria.core.plugin.SessionImageTransfer;
import com.welleria.core.plugin.StyleOptimizer;
import com.welleria.core.plugin.TensorProcessor;
import com.welleria.core.plugin.WeightedStyleTransfer;
import com.welleria.core.session.SessionManager;

/**
 * Stands in for the trained models of the model server: small TensorFlow graphs with the node
 * names the plugins feed and fetch, each computing a simple result from its inputs. Node and
 * session names are taken from the plugins' own hidden constants through PayloadCipher at run time.
 */
public class StandInModels {

    /**
     * The model file for a session name in the program's format; a name no plugin asks for gets
     * an art filter that tints (and for some names inverts) its input by the name's hash.
     */
    public static byte[] modelFile(String sessionName) {
        try (Graph g = new Graph()) {
            Ops tf = Ops.create(g);
            // ByteMasker reads a count of up to 1407 bytes from the file end, so small graphs are padded
            tf.constant(new byte[1500]);
            build(new Names(tf), sessionName);
            return ByteMasker.maskBytes(PayloadCipher.encrypt(g.toGraphDef().toByteArray()));
        }
    }

    public static String fileName(String sessionName) {
        return sessionName + SessionManager.getGraphExtension();
    }

    private static void build(Names n, String name) {
        Ops tf = n.tf;
        if (name.equals(plain(ReferenceStyleTransfer.class, "sessionKey"))) {
            Class<?> c = ReferenceStyleTransfer.class;
            Operand<TFloat32> image = n.get(c, "encoderInputName").placeholder(TFloat32.class);
            n.get(c, "encoderOutputName").identity(image);
            Operand<TFloat32> content = n.get(c, "styleEncoderInputName").placeholder(TFloat32.class);
            Operand<TFloat32> style = n.get(c, "contentInputName").placeholder(TFloat32.class);
            Operand<TFloat32> mixed = n.get(c, "outputName").identity(tf.math.add(content, tf.math.sub(mean(tf, style), mean(tf, content))));
            Operand<TFloat32> weight = n.get(c, "styleLabelInputName").placeholder(TFloat32.class);
            Operand<TFloat32> blend = tf.math.add(tf.math.mul(weight, mixed), tf.math.mul(tf.math.sub(tf.constant(1f), weight), content));
            n.get(c, "decoderOutputName").clipByValue(blend, tf.constant(0f), tf.constant(1f));
        } else if (name.equals(plain(StyleOptimizer.class, "sessionKey"))) {
            // loss = (cw + vw) * sum((canvas - content)^2) + sw * sum((canvas - style)^2), and its gradient
            Class<?> c = StyleOptimizer.class;
            Operand<TFloat32> vw = n.get(c, "variationWeightName").placeholder(TFloat32.class);
            Operand<TFloat32> cw = tf.math.add(n.get(c, "contentWeightName").placeholder(TFloat32.class), vw);
            Operand<TFloat32> sw = n.get(c, "styleWeightName").placeholder(TFloat32.class);
            Operand<TFloat32> canvas = n.get(c, "contentInputLabelName").placeholder(TFloat32.class);
            Operand<TFloat32> toContent = tf.math.sub(canvas, n.get(c, "contentInputName").placeholder(TFloat32.class));
            Operand<TFloat32> toStyle = tf.math.sub(canvas, n.get(c, "styleInputName").placeholder(TFloat32.class));
            n.get(c, "lossFetchName").identity(tf.math.add(tf.math.mul(cw, tf.sum(tf.math.square(toContent), tf.constant(new int[]{0, 1, 2, 3}))),
                    tf.math.mul(sw, tf.sum(tf.math.square(toStyle), tf.constant(new int[]{0, 1, 2, 3})))));
            n.get(c, "gradientFetchName").identity(tf.math.mul(tf.constant(2f), tf.math.add(tf.math.mul(cw, toContent), tf.math.mul(sw, toStyle))));
        } else if (name.equals(plain(NoiseImageGenerator.class, "sessionKey"))) {
            // 48 noise values as a 4x4 picture, enlarged to 64x64, in -1..1
            Operand<TFloat32> noise = n.get(NoiseImageGenerator.class, "inputName").placeholder(TFloat32.class);
            Operand<TFloat32> small = tf.reshape(tf.slice(noise, tf.constant(new int[]{0, 0}), tf.constant(new int[]{1, 48})), tf.constant(new int[]{1, 4, 4, 3}));
            n.get(NoiseImageGenerator.class, "outputName").math.tanh(tf.image.resizeBilinear(small, tf.constant(new int[]{64, 64})));
        } else if (name.equals(plain(LuminanceColorTransfer.class, "sessionKey"))) {
            // a and b follow the lightness: bright parts turn warm, dark parts cool
            Operand<TFloat32> l = n.get(LuminanceColorTransfer.class, "inputName").placeholder(TFloat32.class);
            Operand<TFloat32> twoPlanes = tf.slice(l, tf.constant(new int[]{0, 0, 0, 0}), tf.constant(new int[]{-1, -1, -1, 2}));
            n.get(LuminanceColorTransfer.class, "outputName").math.add(tf.constant(0.5f),
                    tf.math.mul(tf.math.sub(twoPlanes, tf.constant(0.5f)), tf.constant(new float[]{0.3f, -0.3f})));
        } else if (name.equals(plain(SegmentationPlugin.class, "sessionKey"))) {
            // bright pixels are the person
            Operand<TUint8> image = n.get(SegmentationPlugin.class, "inputName").placeholder(TUint8.class);
            Operand<TFloat32> brightness = tf.math.mean(tf.dtypes.cast(image, TFloat32.class), tf.constant(3));
            n.get(SegmentationPlugin.class, "outputName").math.mul(tf.dtypes.cast(tf.math.greater(brightness, tf.constant(127f)), TInt64.class),
                    tf.constant((long) SegmentationPlugin.ForegroundLabel.PERSON.getValue()));
        } else if (name.equals(plain(TensorProcessor.class, "MODEL_NAME"))) {
            // inverted grey, 0..255
            Operand<TFloat32> image = n.get(TensorProcessor.class, "INPUT_NAME").placeholder(TFloat32.class);
            Operand<TFloat32> grey = tf.math.mean(image, tf.constant(new int[]{3}), Mean.keepDims(true));
            n.get(TensorProcessor.class, "OUTPUT_NAME").math.sub(tf.constant(255f), tf.math.mul(grey, tf.constant(new float[]{1f, 1f, 1f})));
        } else if (name.equals(plain(ScaledTensorProcessor.class, "MODEL_NAME"))) {
            // four times the size, 0..1
            Operand<TFloat32> image = n.get(ScaledTensorProcessor.class, "INPUT_NAME").placeholder(TFloat32.class);
            Operand<org.tensorflow.types.TInt32> size = tf.math.mul(tf.gather(tf.shape(image), tf.constant(new int[]{1, 2}), tf.constant(0)), tf.constant(4));
            n.get(ScaledTensorProcessor.class, "OUTPUT_NAME").clipByValue(tf.image.resizeBilinear(image, size), tf.constant(0f), tf.constant(1f));
        } else if (name.equals(plain(AlignedStyleTransfer.class, "MODEL_NAME"))) {
            // content with the style's mean colour, 0..1
            Class<?> c = AlignedStyleTransfer.class;
            Operand<TFloat32> content = n.get(c, "INPUT_NAME").placeholder(TFloat32.class);
            Operand<TFloat32> style = n.get(c, "STYLE_NAME").placeholder(TFloat32.class);
            n.get(c, "OUTPUT_NAME").clipByValue(tf.math.add(content, tf.math.sub(mean(tf, style), mean(tf, content))), tf.constant(0f), tf.constant(1f));
        } else if (name.equals(plain(WeightedStyleTransfer.class, "MODEL_NAME"))) {
            // content moved towards the style's mean colour by the strength, unless colours are preserved
            Class<?> c = WeightedStyleTransfer.class;
            Operand<TFloat32> content = n.get(c, "CONTENT_NAME").placeholder(TFloat32.class);
            Operand<TFloat32> style = n.get(c, "STYLE_NAME").placeholder(TFloat32.class);
            Operand<TFloat32> strength = n.get(c, "STRENGTH_NAME").placeholder(TFloat32.class);
            Operand<TFloat32> keep = tf.dtypes.cast(n.get(c, "PRESERVE_COLOR_NAME").placeholder(TBool.class), TFloat32.class);
            Operand<TFloat32> k = tf.math.mul(strength, tf.math.sub(tf.constant(1f), keep));
            n.get(c, "OUTPUT_NAME").clipByValue(tf.math.add(content, tf.math.mul(k, tf.math.sub(mean(tf, style), mean(tf, content)))),
                    tf.constant(0f), tf.constant(1f));
        } else if (name.equals(plain(MeanSubtractedTransfer.class, "MODEL_NAME"))) {
            // content moved towards the style's mean colour by the weight, mean-subtracted values
            Class<?> c = MeanSubtractedTransfer.class;
            Operand<TFloat32> content = n.get(c, "INPUT_NAME").placeholder(TFloat32.class);
            Operand<TFloat32> style = n.get(c, "STYLE_NAME").placeholder(TFloat32.class);
            Operand<TFloat32> weight = n.get(c, "WEIGHT_NAME").placeholder(TFloat32.class);
            n.get(c, "OUTPUT_NAME").math.add(content, tf.math.mul(weight, tf.math.sub(mean(tf, style), mean(tf, content))));
        } else {
            int h = name.hashCode();
            float[] tint = {0.5f + (h & 0xff) / 510f, 0.5f + ((h >> 8) & 0xff) / 510f, 0.5f + ((h >> 16) & 0xff) / 510f};
            Operand<TFloat32> tinted = tf.math.mul(n.get(SessionImageTransfer.class, "inputName").placeholder(TFloat32.class), tf.constant(tint));
            if ((h & 0x1000000) != 0) {
                tinted = tf.math.sub(tf.constant(255f), tinted);
            }
            n.get(SessionImageTransfer.class, "outputName").identity(tinted);
        }
    }

    /** Per-image channel means, [1,1,1,3]. */
    private static Operand<TFloat32> mean(Ops tf, Operand<TFloat32> image) {
        return tf.math.mean(image, tf.constant(new int[]{1, 2}), Mean.keepDims(true));
    }

    /** The plain text of a plugin's hidden constant. */
    private static String plain(Class<?> plugin, String field) {
        try {
            Field f = plugin.getDeclaredField(field);
            f.setAccessible(true);
            return PayloadCipher.unscramble((String) f.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scopes that give the next op a plugin's node name (with its "/" parts, without ":0"). */
    private static final class Names {
        final Ops tf;
        // A sub-scope made twice would get a new unique name, so each is made once
        final Map<String, Ops> scopes = new HashMap<>();

        Names(Ops tf) {
            this.tf = tf;
        }

        Ops get(Class<?> plugin, String field) {
            String[] parts = plain(plugin, field).split(":")[0].split("/");
            Ops scope = tf;
            String path = "";
            for (int i = 0; i < parts.length - 1; i++) {
                final Ops parent = scope;
                final String part = parts[i];
                path += "/" + part;
                scope = scopes.computeIfAbsent(path, p -> parent.withSubScope(part));
            }
            return scope.withName(parts[parts.length - 1]);
        }
    }
}
