/*
 * Derives a text key from SessionManager.getGraphExtension and XORs byte arrays with it through
 * SessionManager.xorBytes. encrypt passes two arguments: the raw string, and a longer key made of
 * the string with its lowercase letters shifted by its own length, followed by the string itself.
 * unscramble maps the symbols '%', '$', '&' back to '/', '_', '.' and then shifts lowercase
 * letters by 10.
 */
package com.welleria.core.crypto;

import com.welleria.core.session.SessionManager;

public class PayloadCipher {

    /**
     * Paired by index with cipherSymbols: '/' with '%', '_' with '$', '.' with '&'.
     */
    private static final char[] plainSymbols = {'/', '_', '.'};
    private static final char[] cipherSymbols = {'%', '$', '&'};

    public static byte[] encrypt(byte[] arr) {
        String password = SessionManager.getGraphExtension();
        return SessionManager.xorBytes(arr, password, shiftLetters(password, password.length()).concat(password));
    }

    /**
     * Only lowercase letters move; uppercase letters and non-letters are copied unchanged. A
     * letter that would pass 'z' wraps by subtracting 26 - shift, e.g. shift 3 turns 'y' into 'b'
     * and 'a' into 'd'.
     */
    private static String shiftLetters(String str, int shift) {
        StringBuilder result = new StringBuilder();

        for (int i = 0, n = str.length(); i < n; i++) {
            char item = str.charAt(i);
            if (Character.isLetter(item)) {
                if (Character.isUpperCase(item)) {
                    result.append(item);
                } else {
                    if ((char) ((char) item + shift) > 'z')
                        result.append((char) (str.charAt(i) - (26 - shift)));
                    else
                        result.append((char) (str.charAt(i) + shift));
                }
            } else {
                result.append(item);
            }
        }

        return result.toString();
    }

    private static void replaceChar(char[] arr, char key, char newKey) {
        for(int i=0; i<arr.length; i++) {
            if(arr[i] == key) arr[i] = newKey;
        }
    }

    /**
     * Replaces each plain symbol with the cipher symbol at the same index; swapToPlainSymbols
     * applies the reverse mapping.
     */
    private static String swapToCipherSymbols(String password) {
        char[] chars = password.toCharArray();

        for(int i=0; i<plainSymbols.length; i++) {
            replaceChar(chars, plainSymbols[i], cipherSymbols[i]);
        }

        return new String(chars);
    }

    private static String swapToPlainSymbols(String password) {
        char[] chars = password.toCharArray();

        for(int i=0; i<plainSymbols.length; i++) {
            replaceChar(chars, cipherSymbols[i], plainSymbols[i]);
        }

        return new String(chars);
    }

    public static String unscramble(String password) {
        return shiftLetters(swapToPlainSymbols(password), 10);
    }

    public static void main(String[] args){

    }
}
