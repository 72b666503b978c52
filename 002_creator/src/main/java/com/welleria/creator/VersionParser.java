/*
 * Matches a version string against a pattern and stores capture groups one to three as major,
 * minor and weight.
 */
package com.welleria.creator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

@Getter
@Slf4j
public class VersionParser {
    /**
     * These stay null until a successful parse, and a failed match leaves earlier values
     * unchanged.
     */
    private Double weight;
    private Integer major;
    private Integer minor;

    public VersionParser() {
    }

    public void parseVersion(final String versionString) {
        final Pattern pattern = Pattern.compile("");
        final Matcher matcher = pattern.matcher(versionString);
        if (matcher.find()) {
            // A group that is not numeric throws NumberFormatException.
            major = Integer.parseInt(matcher.group(1));
            minor = Integer.parseInt(matcher.group(2));
            weight = Double.parseDouble(matcher.group(3));
        } else {
            log.warn("The input string does not match the expected format.");
        }
    }
}
