/*
 * Inverts, in place, the bits of the first 0x89 bytes plus as many more bytes as the last ten
 * bytes add up to.
 */
package com.welleria.core.imaging;

public class ByteMasker {

    public static byte[] maskBytes(byte[] arr) {
        int numBytes = 0x89;
        for(int i=arr.length - 1; i > arr.length - 11; i--) {
            // A negative byte counts as its complement, e.g. -3 adds 2. Ten zero bytes leave the
            // count at 137.
            numBytes += (arr[i] < 0 ?  ~arr[i]: arr[i]);
        }

        for(int i=0; i<numBytes; i++) {
            arr[i] ^= 0xFFFFFFFF;
        }

        return arr;
    }
}
