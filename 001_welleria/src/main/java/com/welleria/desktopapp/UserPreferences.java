/*
 * Holds the user's settings and licence data and persists them through Java's Externalizable
 * mechanism. writeExternal writes a format version int, then packs every saved setting into one
 * JSON object, scrambles its text with Utils.xorWithKey and writes it as a single UTF string;
 * readExternal reverses those steps and only understands version 1. All fields are public and
 * changed directly, for example validUntil by SubscriptionManager.
 */
package com.welleria.desktopapp;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.desktopapp.util.Utils;

import java.io.Externalizable;
import java.io.File;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserPreferences implements Externalizable {

    private static Logger LOG = LoggerFactory.getLogger(UserPreferences.class);

    /**
     * Java serialization still compares this for Externalizable classes, so changing it makes
     * earlier saved streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6317854206775832485L;

    /**
     * Written first by writeExternal; readExternal loads nothing from a stream carrying any other
     * number.
     */
    private static final int settings_version = 1;

    public static final String path = "./assets";

    /**
     * Both this and path are passed to Utils.xorWithKey on save and load, so changing either makes
     * existing settings unreadable.
     */
    public static final String settings = PayloadCipher.unscramble("iujjydwi");

    public static final int[] CHUNKSIZES = {128, 256, 512, 1024, 2048};
    public static final int[] SOURCE_SCALE_VALUES = {128, 480, 1280, 1920, 3840, 0};
    public static final float[] BRUSHSIZE_VALUES = new float[]{0.3f, 0.5f, 1.0f, 2.0f,  3.0f};

    public boolean firstScaleChange = true;

    public int chunkSize = 512;

    /**
     * Saved as its ordinal; an ordinal past the end on load falls back to artstyleAI.
     */
    public RenderType chosenRenderer = RenderType.artstyleAI;
    public boolean watermark = false;
    /**
     * Still written and read, because readExternal requires the highQuality entry.
     */
    @Deprecated
    public boolean highQuality = true;

    public float abstractBrushSize = 1.0f;
    public float abstractStyleWeight = 1.0f;

    public float vincentBrushSize = 1.0f;
    public float vincentStyleWeight = 0.5f;
    public boolean vincentUseAdain = false;

    public float vincentV2BrushSize = 1.0f;
    public float vincentV2StyleWeight = 0.5f;

    public float artisticBrushSize = 1.0f;
    public float artisticContentWeight = 5.0f;
    public float artisticStyleWeight = 100.0f;
    public int artisticStyleEpochs = 300;

    public float photoStyleTransferBrushSize = 1.0f;
    public float photoStyleTransferStyleWeight = 0.5f;

    /**
     * Still required on load under the artisticUseGPU key.
     */
    @Deprecated
    public boolean ARTISTIC_USE_GPU = false;

    public boolean trackingActive = false;

    public boolean checkForUpdates = true;

    @Deprecated
    public boolean webcamMode = false;
    /**
     * sharpen, originalColors, greyScale and mirror are neither saved nor loaded here, so
     * deserialization leaves them at their defaults.
     */
    @Deprecated
    public boolean sharpen = false;
    @Deprecated
    public boolean originalColors = false;
    @Deprecated
    public boolean greyScale = false;
    @Deprecated
    public boolean mirror = false;

    public int currentLocaleID = 0;
    public int sourceScale = 480;

    public String trid = null;
    /**
     * Stored as entered; SubscriptionManager normalizes it per request, not here.
     */
    public String KEY = "";

    /**
     * Saved as zone-less local time text; null makes isSubscriptionActive return false.
     */
    public Date validUntil = null;

    public File lastOpenDir;
    public File lastSaveDir;

    @Override
    public void writeExternal(ObjectOutput out)  {
        try {
            out.writeInt(settings_version);
            // Some keys differ from field names (aAlpha holds abstractStyleWeight, uBrushsize
            // holds vincentBrushSize); readExternal uses the same strings, so renaming one side
            // alone loses that setting.
            JSONObject settings = new JSONObject();
            settings.put("chunksize", chunkSize);
            settings.put("chosenRenderer", chosenRenderer.ordinal());
            settings.put("watermark", watermark);
            settings.put("highQuality", highQuality);

            settings.put("aBrushsize", abstractBrushSize);
            settings.put("aAlpha", abstractStyleWeight);

            settings.put("uBrushsize", vincentBrushSize);
            settings.put("uAlpha", vincentStyleWeight);

            settings.put("vincentV2Brushsize", vincentV2BrushSize);
            settings.put("vincentV2StyleWeight", vincentV2StyleWeight);
            settings.put("uUseAdain", vincentUseAdain);

            settings.put("artisticBrushSize", artisticBrushSize);
            settings.put("artisticContentWeight", artisticContentWeight);
            settings.put("artisticStyleWeight", artisticStyleWeight);
            settings.put("artisticStyleEpochs", artisticStyleEpochs);
            settings.put("artisticUseGPU", ARTISTIC_USE_GPU);

            settings.put("photoStyleTransferBrushsize", photoStyleTransferBrushSize);
            settings.put("photoStyleTransferStyleWeight", photoStyleTransferStyleWeight);

            settings.put("firstScaleChange", firstScaleChange);

            settings.put("sourceScale", sourceScale);

            settings.put("locale", currentLocaleID);

            settings.put("trackingActive", trackingActive);
            // org.json drops a key put with a null value, so a null trid is left out and skipped
            // on load.
            settings.put("trid", trid);
            settings.put("key", KEY);

            settings.put("webcamMode", webcamMode);
            settings.put("checkForUpdates", checkForUpdates);

            if (lastOpenDir != null)
                settings.put("lastOpenDir", lastOpenDir.toString());

            if (lastSaveDir != null)
                settings.put("lastSaveDir", lastSaveDir.toString());

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // The same dropping applies to a null expiry, which readExternal's isNull check then
            // reads as no expiry.
            if (validUntil == null) {
                settings.put(PayloadCipher.unscramble("lqbytkdjyb"), validUntil);
            } else {
                // Formatted in the default time zone without an offset, so loading under another
                // zone shifts the stored instant.
                settings.put(PayloadCipher.unscramble("lqbytkdjyb"), dateFormat.format(validUntil));
            }

            String value = settings.toString();
            // writeUTF fails with UTFDataFormatException if the encoded text exceeds 65535 bytes;
            // readExternal undoes the scrambling with the same call and arguments.
            out.writeUTF(Utils.xorWithKey(value, UserPreferences.settings, path.toCharArray()));
        } catch (Throwable thrown) {
            // writeExternal declares no exceptions, so any failure leaves unwrapped through
            // rethrow.
            throw rethrow(thrown);
        }
    }

    @Override
    public void readExternal(ObjectInput in) {
        try {
            // Any version other than 1 is ignored and every field keeps its default.
            switch (in.readInt()) {
                case 1:
                    // A missing required key or a bad date stops loading here after printing the
                    // error: fields set before it keep the loaded values, the rest keep defaults.
                    try {
                        JSONObject s = new JSONObject(Utils.xorWithKey(in.readUTF(), settings, path.toCharArray()));
                        chunkSize = s.getInt("chunksize");

                        int rendererPos = s.getInt("chosenRenderer");
                        // Example: a saved ordinal 15 exceeds the 12 constants and becomes
                        // artstyleAI; a negative ordinal throws ArrayIndexOutOfBoundsException,
                        // which escapes through rethrow.
                        if(rendererPos >= RenderType.values().length)
                            rendererPos = RenderType.artstyleAI.ordinal();
                        chosenRenderer = RenderType.values()[rendererPos];

                        // These getters throw when the key is absent, so every settings stream
                        // must contain these entries.
                        watermark = s.getBoolean("watermark");
                        highQuality = s.getBoolean("highQuality");
                        abstractBrushSize = s.getFloat("aBrushsize");
                        abstractStyleWeight = s.getFloat("aAlpha");
                        vincentBrushSize = s.getFloat("uBrushsize");
                        vincentStyleWeight = s.getFloat("uAlpha");
                        vincentUseAdain = s.getBoolean("uUseAdain");
                        artisticBrushSize = s.getFloat("artisticBrushSize");
                        artisticContentWeight = s.getFloat("artisticContentWeight");
                        artisticStyleWeight = s.getFloat("artisticStyleWeight");
                        artisticStyleEpochs = s.getInt("artisticStyleEpochs");
                        ARTISTIC_USE_GPU = s.getBoolean("artisticUseGPU");
                        firstScaleChange = s.getBoolean("firstScaleChange");

                        // settings written by older versions may lack these entries
                        if(!s.isNull("vincentV2Brushsize")) {
                            vincentV2BrushSize = s.getFloat("vincentV2Brushsize");
                        }
                        if(!s.isNull("vincentV2StyleWeight")) {
                            vincentV2StyleWeight = s.getFloat("vincentV2StyleWeight");
                        }
                        if(!s.isNull("photoStyleTransferBrushsize")) {
                            photoStyleTransferBrushSize = s.getFloat("photoStyleTransferBrushsize");
                        }
                        if(!s.isNull("photoStyleTransferStyleWeight")) {
                            photoStyleTransferStyleWeight = s.getFloat("photoStyleTransferStyleWeight");
                        }

                        sourceScale = s.getInt("sourceScale");

                        if(!s.isNull("locale"))
                            currentLocaleID = s.getInt("locale");

                        if(!s.isNull("trid"))
                            trid = s.getString("trid");

                        // Required on load; writeExternal includes it as long as KEY is not null.
                        KEY = s.getString("key");

                        trackingActive = s.getBoolean("trackingActive");

                        if(!s.isNull("webcamMode")) {
                            webcamMode = s.getBoolean("webcamMode");
                        }

                        if(!s.isNull("checkForUpdates")) {
                            checkForUpdates = s.getBoolean("checkForUpdates");
                        }

                        if(!s.isNull("lastOpenDir")) {
                            lastOpenDir = new File(s.getString("lastOpenDir"));
                        }

                        if(!s.isNull("lastSaveDir")) {
                            lastSaveDir = new File(s.getString("lastSaveDir"));
                        }

                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        // A missing or JSON-null entry means no expiry; otherwise the text is
                        // parsed in the default time zone.
                        if (s.isNull(PayloadCipher.unscramble("lqbytkdjyb"))) {
                            validUntil = null;
                        } else {
                            validUntil = dateFormat.parse(s.getString(PayloadCipher.unscramble("lqbytkdjyb")));
                        }
                    } catch (JSONException | ParseException parseError) {
                        parseError.printStackTrace();
                    }
                default:
            }
        } catch (Throwable thrown) {
            // The original exception, such as an IOException from readInt, reaches the caller
            // without wrapping.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is; the RuntimeException
        // return type only lets callers write throw rethrow(...) so the compiler sees the branch
        // end.
        throw (T) thrown;
    }
}
