/*
 * Checks a licence key against a remote service and keeps the resulting expiry in
 * DesktopApp.preferences.validUntil, which isSubscriptionActive reads. requestLicenseStatus builds
 * the request from the normalized key, DesktopApp.fingerprint and the major app version, parses
 * the first response line as JSON and maps its status to a LICENSE_RESPONSE, setting or clearing
 * validUntil on the way. checkLicenseAsync and verify run that blocking check on a new thread and
 * return to the JavaFX thread through Platform.runLater.
 */
package com.welleria.desktopapp;

import com.welleria.core.crypto.PayloadCipher;
import com.welleria.desktopapp.util.HttpUtil;
import com.welleria.desktopapp.util.Localization;
import com.welleria.desktopapp.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javafx.application.Platform;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionManager {

    public static final String licenseUrlPrefix = PayloadCipher.unscramble("xjjfi:%%mmm&tuufqhjuvvusji&sec%iuhlysu%sxusaikrishyfjyed?fhetksjauo=");
    public static final String keyParam = "&" + PayloadCipher.unscramble("cqsxyduxqix=");
    public static final String sessionParam = "&" + PayloadCipher.unscramble("cqzehVuhiyed=");

    public enum LICENSE_RESPONSE {

        NO_CONNECTION, VALID, INVALID, EXPIRED, IN_USE, UNDEFINED
    }

    /**
     * False in light mode, when no expiry is stored, or once the current time is at or past
     * validUntil.
     */
    public boolean isSubscriptionActive() {
        return (DesktopApp.preferences.validUntil != null && !DesktopApp.isLight && new Date().before(DesktopApp.preferences.validUntil));
    }


    /**
     * Does nothing in light mode; the callback runs only when the check leaves the subscription
     * inactive, after the main window has gone back.
     */
    public void checkLicenseAsync(Runnable r) {
        if(!DesktopApp.isLight) {
            new Thread(() -> {
                checkLicense();
                if (!isSubscriptionActive()) {
                    Platform.runLater(() -> {
                        DesktopApp.mainWindow.back();
                        if (r != null)
                            r.run();
                    });
                }
            }).start();
        }
    }

    /**
     * Re-checks the stored licence on a background thread, then runs the callback on the FX
     * thread whatever the answer.
     */
    public void verify(Runnable callback) {
        new Thread(() -> {
            checkLicense();
            Platform.runLater(callback);
        }).start();
    }

    /**
     * Passing null makes requestLicenseStatus use the stored preferences key.
     */
    public LICENSE_RESPONSE checkLicense() {
        return requestLicenseStatus(null);
    }

    /**
     * Example: " abcd efgh " becomes "ABCD-EFGH"; Locale.ROOT keeps the upper-casing independent
     * of the user's locale.
     */
    private String normalizeKey(String key) {
        key = key.trim();
        if(key.contains(" "))
            key = key.replace(" ", "-");
        return key.toUpperCase(Locale.ROOT);
    }

    public LICENSE_RESPONSE requestLicenseStatus(String key) {
        if(key == null)
            key = DesktopApp.preferences.KEY;
        key = normalizeKey(key);
        // Blocks the calling thread, calling Utils.sleep(20) between checks, until
        // DesktopApp.fingerprint has been set, so this must not run on the FX thread.
        while (DesktopApp.fingerprint == null) {
            Utils.sleep(20);
        }
        JSONObject result;
        // Any failure to fetch or parse the first line counts as NO_CONNECTION; a reply lacking
        // data or status still throws JSONException below.
        try {
            result = new JSONObject(HttpUtil.fetchLines(licenseUrlPrefix + key + keyParam + DesktopApp.fingerprint + sessionParam + getMajorVersion())[0]);
        } catch (Exception e) {
            return LICENSE_RESPONSE.NO_CONNECTION;
        }
        JSONObject dataElement = result.getJSONObject("data");
        int status = result.getInt("status");
        // The date carries no zone, so it is parsed in the JVM default time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LICENSE_RESPONSE response = LICENSE_RESPONSE.UNDEFINED;
        // Status 0 reports validity in data; 600 and 601 clear the stored expiry; any other status
        // returns UNDEFINED and leaves validUntil as it was.
        switch (status) {
            //everything ok
            case 0: {
                if (dataElement.getBoolean("valid")) {
                    // If validUntil can't be read or parsed, the result stays UNDEFINED and the
                    // earlier expiry is kept.
                    try {
                        DesktopApp.preferences.validUntil = dateFormat.parse(dataElement.getString("validUntil"));
                        response = LICENSE_RESPONSE.VALID;
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    response = LICENSE_RESPONSE.EXPIRED;
                    DesktopApp.preferences.validUntil = null;
                }
                break;
            }
            case 600: {
                response = LICENSE_RESPONSE.INVALID;
                DesktopApp.preferences.validUntil = null;
                break;
            }
            case 601: {
                response = LICENSE_RESPONSE.IN_USE;
                DesktopApp.preferences.validUntil = null;
                break;
            }
        }
        return response;
    }

    public static String getMajorVersion() {
        // Text before the first dot, so "3.2.1" gives "3"; a version without a dot makes substring
        // throw StringIndexOutOfBoundsException.
        return DesktopApp.appVersion.substring(0, DesktopApp.appVersion.indexOf("."));
    }

    /**
     * UNDEFINED yields an empty string; a null response throws NullPointerException from the
     * switch.
     */
    public static String describeResponse(LICENSE_RESPONSE response) {
        switch (response) {
            case NO_CONNECTION:
                return Localization.getText("no_connection");
            case VALID:
                return Localization.getText("license_valid_key");
            case IN_USE:
                return Localization.getText("license_already_active_key");
            case EXPIRED:
                return Localization.getText("license_expired_key");
            case INVALID:
                return Localization.getText("license_invalid_key");
        }
        return "";
    }
}
