package com.welleria.creator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VersionChecker {

    private static final Logger log = LoggerFactory.getLogger(VersionChecker.class);

    private VersionChecker() {
    }

    /**
     * Reads content from a specified URL and returns its lines as an array of
     * strings. Supports both HTTP and HTTPS URLs and performs error logging in
     * case of an IOException.
     *
     * @param stringUrl The URL from which lines are to be fetched as a string.
     * @return An array of strings representing the lines fetched from the given
     * URL.
     */
    public static String[] fetchLines(String stringUrl) {
        String inputLine;
        try {
            URL url = new URL(stringUrl);
            InputStream urlInputStream;
            if (stringUrl.startsWith("https://")) {
                urlInputStream = ((HttpsURLConnection) url.openConnection()).getInputStream();
            } else {
                urlInputStream = ((HttpURLConnection) url.openConnection()).getInputStream();
            }
            InputStreamReader urlInputStreamReader = new InputStreamReader(urlInputStream);
            try (BufferedReader bufferedReader = new BufferedReader(urlInputStreamReader)) {
                List<String> resultList = new ArrayList<>();
                while ((inputLine = bufferedReader.readLine()) != null) {
                    resultList.add(inputLine);
                }
                return resultList.toArray(new String[0]);
            }
        } catch (IOException e) {
            log.error("Could not connect to {}", stringUrl, e);
            return new String[0];
        }
    }

    /**
     * Determines whether an update is needed by checking the latest version of
     * the application for a specified operating system and version.
     *
     * @param operatingSystem the name of the operating system
     * @param version the current version of the application
     * @return {@code true} if an update is required, {@code false} otherwise
     */
    public static boolean needsUpdate(final String operatingSystem, final String version) {
        try {
            final String[] lines = fetchLines("https://updates.example/service/checklatestversion?app=DAC&os=" + operatingSystem + "&version=" + version);
            if (lines.length > 0) {
                return !(new JSONObject(lines[0]).getJSONObject("data").getBoolean("check"));
            }
        } catch (JSONException ignored) {
        }
        return true;
    }
}
