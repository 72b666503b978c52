/*
 * Loads UI text from per-locale properties resources on the classpath and looks it up by key.
 * load() must run before getText, since it fills an English table used as a fallback and a table
 * for the chosen or system locale. A lookup tries a fixed override map first, then the chosen
 * table, then English, and finally returns the key itself. Keys with numbered continuations are
 * joined into multi-line text.
 */
package com.welleria.desktopapp.util;

import com.welleria.desktopapp.DesktopApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Localization {

    public static final String LINE_SEPARATOR = System.lineSeparator();

    /**
     * Parallel to LOCALES: the same index gives the language, and index 0 stands for the system
     * default.
     */
    public final static String[] LANGUAGE_NAMES = new String []
            {
                    "default",
                    "english",
                    "german",
                    "chinese",
                    "french",
                    "hindi",
                    "indonesian",
                    "italian",
                    "japanese",
                    "korean",
                    "dutch",
                    "polish",
                    "portuguese",
                    "russian",
                    "spanish"};

    public static final Locale[] LOCALES = new Locale[]
            {
                    null, //use system default
                    new Locale("en", "US"),
                    new Locale("de", "DE"),
                    new Locale("zh", "TW"),
                    new Locale("fr", "FR"),
                    new Locale("hi", "IN"),
                    new Locale("id", "ID"),
                    new Locale("it", "IT"),
                    new Locale("ja", "JP"),
                    new Locale("ko", "KR"),
                    new Locale("nl", "NL"),
                    new Locale("pl", "PL"),
                    new Locale("pt", "BR"),
                    new Locale("ru", "RU"),
                    new Locale("es", "ES"),
            };
    private static final Logger logger = LoggerFactory.getLogger(Localization.class);
    /**
     * Fixed values for three keys, returned ahead of any translation file.
     */
    private static final HashMap<String, String> OVERRIDES = new HashMap<>();

    static {
        OVERRIDES.put("title", "Deep Art Effects");
        OVERRIDES.put("copyright", "© 2018 Example Imaging Ltd.");
        OVERRIDES.put("about_msg", "Deep Art Effects Desktop Client v");
    }

    public static Properties translations;
    public static Properties fallbackTranslations;
    public static Locale currentLocale;

    private Localization() {
    }

    public static void load() {

        //always load english as backup when translation fails;
        Locale loc = LOCALES[1];
        logger.debug("loading english!");

        try (final InputStream in = openLanguageStream(loc);
             final InputStreamReader reader = new InputStreamReader(in, "UTF8")) {
            fallbackTranslations = new Properties();
            fallbackTranslations.load(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A stored preference above 0 picks that entry of LOCALES; 0 or below uses the JVM default
        // locale, which may have no matching file.
        if (DesktopApp.preferences.currentLocaleID > 0) {
            loc = LOCALES[DesktopApp.preferences.currentLocaleID];
        } else {
            loc = Locale.getDefault();
        }


        // Any failure here falls back to English, so currentLocale ends up en_US. This includes a
        // missing resource, because getResourceAsStream gives null and InputStreamReader rejects
        // it.
        try (final InputStream in = openLanguageStream(loc); final InputStreamReader reader = new InputStreamReader(in, "UTF8")) {
            translations = new Properties();
            translations.load(reader);
        } catch (Exception e) {
            loc = LOCALES[1];
            logger.debug("could not load default system language... loading english!");

            try (final InputStream in = openLanguageStream(loc); final InputStreamReader reader = new InputStreamReader(in, "UTF8")) {
                translations = new Properties();
                translations.load(reader);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        // Records the locale actually loaded, which differs from the requested one after the
        // fallback.
        currentLocale = loc;
    }

    private static InputStream openLanguageStream(Locale loc) {
        // Builds "/lang/<language>_<country>.properties"; a locale without a country, such as
        // plain "de", yields "/lang/de_.properties".
        final String pathName = "/lang/" + loc.getLanguage() + "_" + loc.getCountry() + ".properties";
        logger.debug("LOADING LANGUGAGE FROM: " + pathName);
        return DesktopApp.class.getResourceAsStream(pathName);
    }

    /**
     * @param key the key to lookup
     * @return the translated text for the requested key in the current language
     */
    public static String getText(String key) {

        if (OVERRIDES.containsKey(key))
            return OVERRIDES.get(key);

        String ret = "";

        String text = translations.getProperty(key);

        // A key absent from the chosen language is looked up in English, and the key itself is
        // returned if English lacks it too.
        if (text == null) {
            return getFallbackText(key);
        }

        // Collects key, key1, key2 and so on, joined by "\n", stopping at the first missing
        // number. With help=A and help1=B but no help2, the result is "A\nB", and any help3 is
        // ignored.
        int i = 1;
        String sep = "";
        do {
            ret += sep + text;
            text = translations.getProperty(key + i++);
            sep = "\n";
        } while (text != null);

        return ret;
    }

    private static String getFallbackText(String key) {

        if (OVERRIDES.containsKey(key))
            return OVERRIDES.get(key);

        String ret = "";

        String text = fallbackTranslations.getProperty(key);

        if (text == null) {
            return key;
        }

        int i = 1;
        String sep = "";
        do {
            ret += sep + text;
            text = fallbackTranslations.getProperty(key + i++);
            sep = "\n";
        } while (text != null);

        return ret;
    }
}
