/*
 * A Spring component that loads the creator bundle once, when the bean is created, for the locale
 * the shared preferences hold at that moment; a later change of that locale does not reach this
 * instance.
 */
package com.welleria.creator;

import java.util.ResourceBundle;

import org.springframework.stereotype.Component;

/**
 * Holds the creator's resource bundle in the language of the preferences.
 */
@Component
public class AppContext {
    /**
     * getBundle throws MissingResourceException when no bundle matches, which makes bean creation
     * fail.
     */
    private final ResourceBundle resourceBundle =
            ResourceBundle.getBundle("bundles/creator", AppConfig.getPreferences().getLocale());

    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }
}
