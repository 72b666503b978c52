/*
 * Loads user settings from the Java Preferences user node for this package when the object is
 * built, using the default constants for any missing key, and keeps them in mutable fields with
 * Lombok-generated accessors. Changes made through setters or reset() stay in memory until save()
 * writes every field back to the same node. recordGeneration() adds to the image counter and then
 * saves. Directory paths and the API key are stored as byte arrays, and the last run date is
 * stored XOR-encoded under a key name that is itself produced by xorCipher.
 */
package com.welleria.creator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.Preferences;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * Getters and setters are generated for each instance field; the static arrays and map get static
 * getters only.
 */
@Getter
@Setter
public class AppPreferences {

    public static final int defaultNumImages = 1;
    public static final int defaultBatchSize = 1;
    public static final int defaultResolution = 512;
    public static final int defaultSteps = 3;
    public static final int defaultTextStrength = 35;
    public static final long defaultSeed = -1;
    public static final boolean defaultRandomSeed = true;
    public static final boolean defaultWelcomeScreenShown = false;
    public static final String defaultLanguage = "default";
    public static final String defaultModel = "Default";
    @Getter
    private static final String[] modelNames = {"Default"};
    @Getter
    private static final String[] languageCodes = {"default", "english", "german"};
    @Getter
    private static final Map<String, Locale> localeMap = new HashMap<>();
    /**
     * Excluded from getters so the node and the cipher key are reachable only inside this class.
     */
    @Getter(AccessLevel.NONE)
    private final Preferences myPreferences;
    @Getter(AccessLevel.NONE)
    private final String cipherKey;
    private int numImages;
    private int batchSize;
    private int resolution;
    private int steps;
    private int textStrength;
    private long seed;
    private boolean randomSeed;
    /**
     * Null means no readable stored date; save() then deletes the stored entry.
     */
    private Date lastRunDate;
    private String apiKey;
    /**
     * Each directory is null when the stored path does not name an existing directory.
     */
    private File lastSaveDir, lastInputImageDir, lastMaskImageDir;
    private int totalImagesGenerated;
    /**
     * Serves as the XOR key in dateIdentifier() and as the unused third argument elsewhere.
     */
    private String cipherSalt = "";
    private String language;
    private String model;
    private String trackingId;
    private boolean welcomeScreenShown = false;

    public AppPreferences() {
        cipherKey = StringDecoder.decode("");

        // Get node reference only. If no node exists,
        // the node will be created without any key entries.
        myPreferences = Preferences.userNodeForPackage(AppPreferences.class);

        numImages = myPreferences.getInt("numImages", defaultNumImages);
        batchSize = myPreferences.getInt("batchSize", defaultBatchSize);
        resolution = myPreferences.getInt("resolution", defaultResolution);
        steps = myPreferences.getInt("steps", defaultSteps);
        textStrength = myPreferences.getInt("textStrength", defaultTextStrength);
        seed = myPreferences.getLong("seed", defaultSeed);
        randomSeed = myPreferences.getBoolean("isRandomSeed", defaultRandomSeed);

        // A missing entry yields an empty byte array, so new File("") fails isDirectory() and the
        // field becomes null.
        lastSaveDir = new File(new String(myPreferences.getByteArray("lastSaveDir", new byte[0])));
        if (!lastSaveDir.isDirectory()) {
            lastSaveDir = null;
        }
        lastMaskImageDir = new File(new String(myPreferences.getByteArray("lastMaskImageDir", new byte[0])));
        if (!lastMaskImageDir.isDirectory()) {
            lastMaskImageDir = null;
        }
        lastInputImageDir = new File(new String(myPreferences.getByteArray("lastInputImageDir", new byte[0])));
        if (!lastInputImageDir.isDirectory()) {
            lastInputImageDir = null;
        }

        // The preferences key name differs from the field name and must match the one used in
        // save().
        totalImagesGenerated = myPreferences.getInt("totalAmountOfImagesGenerated", 0);

        // When the key is absent this gives an empty string, not null.
        apiKey = new String(myPreferences.getByteArray("key", new byte[0]));

        // Read lastRunDate
        try {
            // The pattern must match the one save() uses to format the date, or parsing fails.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final String dateString = loadEncryptedDate(myPreferences, "");
            if (dateString == null) {
                // first run
                lastRunDate = null;
            } else {
                lastRunDate = f.parse(dateString);
            }
        } catch (ParseException e) {
            lastRunDate = null;
        }

        language = myPreferences.get("language", defaultLanguage);

        // Stays null when absent; save() skips null values, so nothing is written for it.
        trackingId = myPreferences.get("trackingID", null);
        welcomeScreenShown = myPreferences.getBoolean("welcomeScreenShown", defaultWelcomeScreenShown);
        model = myPreferences.get("model", defaultModel);
    }

    /**
     * Derives the preferences key name for the date; load and save both call it with the same
     * salt, so they use the same key.
     */
    private String dateIdentifier(final String salt) {
        return xorCipher(new String(StringDecoder.decodeBytes(salt.getBytes()), StandardCharsets.UTF_8), cipherSalt, cipherKey.toCharArray());
    }

    /**
     * XOR is its own inverse, so applying the same key to the stored bytes recovers the text
     * save() encoded; for example 'A' (65) ^ 'K' (75) = 10 and 10 ^ 75 = 65.
     */
    private String loadEncryptedDate(final Preferences prefs, final String salt) {
        final byte[] byteArray = prefs.getByteArray(dateIdentifier(salt), new byte[0]);
        if (byteArray.length == 0) {
            return null;
        }
        return xorCipher(new String(byteArray), cipherKey, cipherSalt.toCharArray());
    }

    // XORs the text with the repeated key; the third argument is not used
    public static String xorCipher(final String text, final String key, final char[] cipherSaltArray) {

        final StringBuilder result = new StringBuilder();
        final char[] keyArray = key.toCharArray();

        // The key index wraps with the modulo, so a five-character text with a two-character key
        // uses key positions 0, 1, 0, 1, 0; the output has the same length as the input.
        for (int i = 0; i < text.length(); i++) {
            int c = text.charAt(i) ^ keyArray[i % keyArray.length];
            result.append((char) c);
        }

        return result.toString();
    }

    /**
     * Only fields change here; nothing is persisted until save(), and the counter, tracking id,
     * run date and salt are left as they were.
     */
    public void reset() {
        numImages = defaultNumImages;
        batchSize = defaultBatchSize;
        resolution = defaultResolution;
        steps = defaultSteps;
        textStrength = defaultTextStrength;
        seed = defaultSeed;
        randomSeed = defaultRandomSeed;
        // An empty File has the current working directory as its absolute path, so save() would
        // store that directory rather than clear the entry.
        lastSaveDir = new File("");
        lastInputImageDir = new File("");
        lastMaskImageDir = new File("");
        apiKey = "";
        language = AppPreferences.defaultLanguage;
        welcomeScreenShown = defaultWelcomeScreenShown;
        model = defaultModel;
    }

    public void save() {

        if (myPreferences == null) {
            return;
        }

        // Null fields below are skipped, which leaves any previously stored value in place.
        myPreferences.putInt("numImages", numImages);
        myPreferences.putInt("batchSize", batchSize);
        myPreferences.putInt("resolution", resolution);
        myPreferences.putInt("steps", steps);
        myPreferences.putInt("textStrength", textStrength);
        myPreferences.putLong("seed", seed);
        myPreferences.putBoolean("isRandomSeed", randomSeed);
        if (lastSaveDir != null) {
            if (lastSaveDir.getAbsolutePath() != null) {
                myPreferences.putByteArray("lastSaveDir", lastSaveDir.getAbsolutePath().getBytes());
            }
        }
        if (lastInputImageDir != null) {
            if (lastInputImageDir.getAbsolutePath() != null) {
                myPreferences.putByteArray("lastInputImageDir", lastInputImageDir.getAbsolutePath().getBytes());
            }
        }
        if (lastMaskImageDir != null) {
            if (lastMaskImageDir.getAbsolutePath() != null) {
                myPreferences.putByteArray("lastMaskImageDir", lastMaskImageDir.getAbsolutePath().getBytes());
            }
        }
        if (apiKey != null) {
            myPreferences.putByteArray("key", apiKey.getBytes());
        }
        if (language != null) {
            myPreferences.put("language", language);
        }
        myPreferences.putBoolean("welcomeScreenShown", welcomeScreenShown);
        if (trackingId != null) {
            myPreferences.put("trackingID", trackingId);
        }
        if (model != null) {
            myPreferences.put("model", model);
        }
        myPreferences.putInt("totalAmountOfImagesGenerated", totalImagesGenerated);
        // Removing the entry when there is no date makes the next load treat the session as a
        // first run.
        if (lastRunDate != null) {
            final String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(lastRunDate);
            myPreferences.putByteArray(dateIdentifier(""), xorCipher(dateString, cipherKey, cipherSalt.toCharArray()).getBytes());
        } else {
            myPreferences.remove(dateIdentifier(""));
        }
    }

    public void recordGeneration() {
        // For example numImages 2 and batchSize 4 add 8; all settings are saved along with the
        // counter.
        totalImagesGenerated += (numImages * batchSize);
        save();
    }

    public Locale getLocale() {

        // Codes that are not in the map, or locales that fail the support check, fall back to a
        // locale built from empty language and country.
        final Locale loc = localeMap.get(language);

        return loc == null || !isSupportedLocale(loc) ? new Locale("", "") : loc;
    }

    private boolean isSupportedLocale(Locale locale) {
        // add here other supported languages
        return locale.equals(new Locale("", "")) || locale.equals(new Locale("", ""));
    }

    static {
        // The static initializer runs after the field initializers above, so languageCodes and
        // localeMap already exist; the JVM default locale is captured once, when the class loads.
        localeMap.put(languageCodes[0], Locale.getDefault());
        localeMap.put(languageCodes[1], new Locale("", ""));
        localeMap.put(languageCodes[2], new Locale("", ""));
    }
}
