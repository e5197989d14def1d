/*
 * Turns map values into strings or ints with fallbacks, so callers never receive null from these
 * reads.
 */
package com.galvovex.jinrongshibao.common;

import java.util.Map;

/** Reads from the HashMap<String,String> rows the lists are made of. */
public class MapUtils {

    /** The value, or "" when the key is absent or null. */
    public static String getString(Map<String, ?> map, String key) {
        Object v = map == null ? null : map.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public static String getValue(Map<String, ?> map, String key) {
        return getString(map, key);
    }

    public static String getValueOrEmpty(Map<String, ?> map, String key) {
        return getString(map, key);
    }

    /** The value as an int; 0 when it is absent or not a number. */
    public static int getInt(Map<String, ?> map, String key) {
        try {
            // Parsing as a double first accepts decimal text, so "3.9" becomes 3, truncated toward
            // zero. "" and "abc" give 0. Values outside the int range are clamped to the int
            // limits by the cast.
            return (int) Double.parseDouble(getString(map, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
