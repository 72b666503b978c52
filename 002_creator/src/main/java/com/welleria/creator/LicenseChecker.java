/*
 * Checks a licence key against a remote service and keeps the outcome in the preferences.
 * checkLicense resolves the key, posts the device id with the key in the request path, and maps
 * the HTTP status and JSON body to a LicenseResponse. The stored last-run date is the shared
 * state: a 200 with activated true sets it to the renewal date and stores the key, while a missing
 * key, a 402, any status other than 200, 402 or 404, or a body that is not JSON clears it.
 * isLicenseActive reads only that date, so a failed connection leaves the previous licence state
 * in place.
 */
package com.welleria.creator;

import com.welleria.creator.license.LicenseResponse;

import static com.welleria.creator.license.LicenseResponse.*;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Provides all license related stuff.
 */
@Component
public class LicenseChecker {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseChecker.class);
    private static final String LICENSE_CHECK_URL = "https://account.example/api/service/license/{licenseKey}/check";
    private static final Duration CONNECT_TIMEOUT = Duration.ofSeconds(30);
    private final AppPreferences settings;
    private final AppConfig deviceInfo;
    private final HttpClient httpClient;
    private final AnalyticsTracker analytics;

    public LicenseChecker(AnalyticsTracker analytics) {
        this.analytics = analytics;
        this.deviceInfo = AppConfig.getInstance();
        this.settings = AppConfig.getPreferences();
        this.httpClient = HttpClient.newBuilder()
                .connectTimeout(CONNECT_TIMEOUT)
                .build();
    }

    /**
     * Maps a result to the text shown to the user; UNDEFINED gets an empty string.
     */
    public static String messageFor(LicenseResponse result) {
        String message;
        switch (result) {
            case NO_CONNECTION:
                message = "Please check your internet connection";
                break;
            case VALID:
                message = "This key is valid!";
                break;
            case IN_USE:
                message = "This key is already in use";
                break;
            case EXPIRED:
                message = "This license key is expired!";
                break;
            case INVALID:
                message = "Invalid license key";
                break;
            case UNDEFINED:
                message = "";
                break;
            default:
                message = "";
                break;
        }
        return message;
    }

    /**
     * Passing null makes resolveKey fall back to the key stored in the preferences.
     */
    public LicenseResponse checkStoredLicense() {
        return checkLicense(null);
    }

    /**
     * A missing key clears the stored date and gives INVALID without any request; a null response
     * means the request could not be sent and gives NO_CONNECTION, leaving settings untouched.
     */
    public LicenseResponse checkLicense(String licenseKey) {
        String key = resolveKey(licenseKey);
        if (key == null) {
            settings.setLastRunDate(null);
            return LicenseResponse.INVALID;
        }
        var response = sendCheckRequest(key);
        if (response == null) {
            return NO_CONNECTION;
        }
        return handleHttpResponse(key, response);
    }

    /**
     * Resolves the license key to use: the provided key or the stored one, normalized.
     */
    private String resolveKey(String licenseKey) {
        if (licenseKey == null) {
            licenseKey = settings.getApiKey();
        }
        // Keys are normalized before sending and storing, so "ab cd" becomes "AB-CD". A blank key,
        // as stored when none was entered, counts as no key.
        return StringUtils.isNotBlank(licenseKey) ? normalizeKey(licenseKey) : null;
    }

    /**
     * Sends the license check request, returning null on connection errors.
     */
    private HttpResponse<String> sendCheckRequest(String licenseKey) {
        // Any exception, timeouts and I/O errors included, ends as null, which checkLicense
        // reports as NO_CONNECTION.
        try {
            String json = String.format("""
                    {"deviceId": "%s"}""", deviceInfo.deviceId);
            // The key is URL-encoded before it replaces the placeholder, so characters such as '/'
            // cannot change the path.
            var request = HttpRequest.newBuilder()
                    .uri(URI.create(LICENSE_CHECK_URL.replace("{licenseKey}", URLEncoder.encode(licenseKey, StandardCharsets.UTF_8))))
                    .POST(HttpRequest.BodyPublishers.ofString(json))
                    .header("Content-Type", "application/json")
                    .build();
            return httpClient.send(request, HttpResponse.BodyHandlers.ofString());
        } catch (Exception e) {
            LOGGER.error("Error sending license request", e);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt(); // Restore the interrupt status
            }
            return null;
        }
    }

    /**
     * Dispatches the HTTP response to the appropriate handler by status code.
     */
    private LicenseResponse handleHttpResponse(String licenseKey, HttpResponse<String> response) {
        // The body is parsed before the status is checked, so a body that is not JSON lands in the
        // catch whatever the status.
        try {
            var json = new JSONObject(response.body());
            int status = response.statusCode();
            if (status == 200) {
                return handleActivated(licenseKey, json);
            }
            if (status == 402) {
                return handleErrorMessage(json);
            }
            // A 404 gives INVALID without clearing the stored date, unlike the fall-through below.
            if (status == 404) {
                return INVALID;
            }
        } catch (JSONException e) {
            LOGGER.error("Error parsing license response", e);
        }
        // Reached for any other status and for bodies that are not JSON.
        settings.setLastRunDate(null);
        return UNDEFINED;
    }

    /**
     * Handles a 200 response: persists the renewal date and key on activation.
     */
    private LicenseResponse handleActivated(String licenseKey, JSONObject json) {
        // A 200 whose activated flag is false, or that lacks a field read here, gives UNDEFINED
        // and leaves the stored date and key as they were.
        try {
            if (json.getBoolean("activated")) {
                settings.setLastRunDate(parseRenewalDate(json.getString("nextRenewalAt")));
                settings.setApiKey(licenseKey);
                settings.save();
                // isLicenseActive is read after the new date was just stored, so the event fires
                // only when the new date makes the licence active.
                if (isLicenseActive()) {
                    analytics.trackAction("License", "app", "successful_registered");
                }
                return VALID;
            }
        } catch (JSONException e) {
            LOGGER.error("Error processing valid license response", e);
        }
        return UNDEFINED;
    }

    /**
     * A date that doesn't match the pattern becomes the largest possible Date, so isLicenseActive
     * counts it as active with no end.
     */
    private Date parseRenewalDate(String value) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(value);
        } catch (ParseException e) {
            return new Date(Long.MAX_VALUE);
        }
    }

    /**
     * Handles a 402 response: maps the error message to a license status.
     */
    private LicenseResponse handleErrorMessage(JSONObject json) {
        // The date is cleared and saved for every 402, whatever the message; an absent or unknown
        // message gives UNDEFINED.
        var message = json.optString("message", "");
        settings.setLastRunDate(null);
        settings.save();
        return switch (message) {
            case "LICENSE_KEY_HAS_EXPIRED" -> EXPIRED;
            case "LICENSE_KEY_NOT_FOUND" -> INVALID;
            case "LICENSE_KEY_WAS_ACTIVATED_ON_AN_ANOTHER_DEVICE" -> IN_USE;
            default -> UNDEFINED;
        };
    }

    /**
     * Each single space becomes one dash, so "ab  cd" with two spaces turns into "AB--CD"; only
     * the ends are trimmed.
     */
    private String normalizeKey(String licenseKey) {
        return licenseKey.trim().replace(" ", "-").toUpperCase(Locale.ROOT);
    }

    /**
     * Active strictly before the stored date; at or after it, or with no date stored, the licence
     * counts as inactive.
     */
    public boolean isLicenseActive() {
        var lastRunDate = settings.getLastRunDate();
        return lastRunDate != null && new Date().before(lastRunDate);
    }
}
