package com.cybevo.jinmicang.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Removes any of the given characters from both ends, e.g. strip("[1, 2]", "[]") gives "1, 2".
     * A null text gives null.
     */
    public static String strip(String str, String stripChars) {
        if (str == null) return null;
        int start = 0;
        int end = str.length();
        while (start < end && stripChars.indexOf(str.charAt(start)) >= 0) start++;
        while (end > start && stripChars.indexOf(str.charAt(end - 1)) >= 0) end--;
        return str.substring(start, end);
    }
}
