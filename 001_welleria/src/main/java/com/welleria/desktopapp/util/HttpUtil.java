/*
 * Static helpers. One reads a whole response body as UTF-8 lines; the other two send a HEAD
 * request through a shared helper and each read one header. Every failure becomes a logged
 * sentinel value.
 */
package com.welleria.desktopapp.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plain HTTP(S) requests of the program.
 */
public class HttpUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(HttpUtil.class);

    /**
     * GETs the URL and returns the body as lines.
     *
     * @return the lines, or null when the request failed
     */
    public static String[] fetchLines(String url) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
            // lines() wraps read errors in UncheckedIOException, which is why that exception is
            // caught too.
            return reader.lines().toArray(String[]::new);
        } catch (IOException | UncheckedIOException e) {
            // Only the exception class is logged, not its message or the URL.
            LOGGER.warn("Could not fetch: " + e.getClass().getName());
            return null;
        }
    }

    /**
     * @return the Last-Modified time in epoch ms, or 0 when unknown or unreachable
     */
    public static long getLastModified(URL url) {
        try {
            // URLConnection itself gives 0 when the header is missing, so 0 stands for both
            // unknown and unreachable.
            return head(url).getLastModified();
        } catch (IOException e) {
            LOGGER.warn("Could not reach: " + e.getClass().getName());
            return 0;
        }
    }

    /**
     * @return the Content-Length, or -1 when unknown or unreachable
     */
    public static long getContentLength(URL url) {
        try {
            return head(url).getContentLengthLong();
        } catch (IOException e) {
            LOGGER.warn("Could not reach: " + e.getClass().getName());
            return -1;
        }
    }

    private static URLConnection head(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        // Other schemes, such as file:, are opened without changing the method.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setRequestMethod("HEAD");
        }
        // Connects, so the header getters read the response to this request.
        connection.connect();
        return connection;
    }
}
