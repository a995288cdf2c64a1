/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null
 * if hashing fails.
 */
package com.cybevo.jinmicang.utils;

import java.security.MessageDigest;

public class MD5Util {

    private static char[] sHexDigits = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String getMD5(String val) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            digest.update(val.getBytes());
            byte[] bytes = digest.digest();
            int length = bytes.length;

            char[] chars = new char[length * 2];
            int k = 0;

            for (int i = 0; i < length; ++i) {
                byte b = bytes[i];
                // The byte is sign-extended to an int, but >>> 4 & 15 keeps only the high nibble.
                // For example, byte 0xA7 yields 'a' and then '7'.
                chars[k++] = sHexDigits[b >>> 4 & 15];
                chars[k++] = sHexDigits[b & 15];
            }

            return new String(chars);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
