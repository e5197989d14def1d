/*
 * Adds isNull, which is just isEmpty, to the inherited text helpers.
 */
package com.galvovex.jinrongshibao.util;

/** The creation screens' name for {@link StringUtils}. */
public class StringUtil extends StringUtils {

    public static boolean isNull(String s) {
        return isEmpty(s);
    }
}
