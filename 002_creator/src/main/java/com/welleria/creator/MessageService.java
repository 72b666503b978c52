/*
 * A Spring component that turns a bundle key into an alert with no header. It only builds the
 * alert; the caller shows it.
 */
package com.welleria.creator;

import javafx.scene.control.Alert;

import org.springframework.stereotype.Component;

/**
 * Creates message alerts from the bundle's text; a key missing from the bundle is shown as it is.
 * Call on the FX thread.
 */
@Component
public class MessageService {
    private final AppContext appContext;

    public MessageService(AppContext appContext) {
        this.appContext = appContext;
    }

    public Alert createMessage(String key) {
        var bundle = appContext.getResourceBundle();
        // The key picks the type: "error.x" gives an ERROR alert, anything else INFORMATION. A
        // null key throws at startsWith.
        var alert = new Alert(key.startsWith("error.") ? Alert.AlertType.ERROR : Alert.AlertType.INFORMATION,
                bundle.containsKey(key) ? bundle.getString(key) : key);
        alert.setHeaderText(null);
        return alert;
    }
}
