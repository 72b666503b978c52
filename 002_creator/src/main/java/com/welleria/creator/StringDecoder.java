/*
 * Both methods return the very reference they get, so changing a returned array changes the
 * caller's argument.
 */
package com.welleria.creator;

/**
 * Reads the values the code keeps hidden. Its callers pass blanked values and no decoder is
 * written here, so both methods return their argument unchanged.
 */
public class StringDecoder {
    public static String decode(String value) {
        return value;
    }

    public static byte[] decodeBytes(byte[] value) {
        return value;
    }
}
