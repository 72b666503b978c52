/*
 * Keeps one eagerly built instance that carries the device id, and creates one shared
 * AppPreferences on the first request. getPreferences is synchronized, so threads racing on first
 * use still get the same object.
 */
package com.welleria.creator;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device id and the shared preferences, which are read at first use.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private static AppPreferences preferences;

    /** Derived from the user's name and home folder, so it stays the same between runs. */
    public final String deviceId = UUID.nameUUIDFromBytes(
            (System.getProperty("user.name") + System.getProperty("user.home")).getBytes(StandardCharsets.UTF_8)).toString();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static synchronized AppPreferences getPreferences() {
        // Checked under the class lock; every later caller, GenerationServiceTest included, gets
        // this same object.
        if (preferences == null) {
            preferences = new AppPreferences();
        }
        return preferences;
    }
}
