/*
 * Reduces HTML fragments to plain text or to the first image address.
 */
package com.galvovex.jinrongshibao.util;

import android.text.Html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtil {

    public static String toPlainText(String html) {
        // Html.fromHtml puts an object-replacement character where each image stood; it is turned
        // into a space before trimming.
        return StringUtils.isEmpty(html) ? "" : Html.fromHtml(html).toString().replace('\uFFFC', ' ').trim();
    }

    /** The src of the first img tag; "" when there is none. */
    public static String getImageUrl(String html) {
        if (StringUtils.isEmpty(html)) {
            return "";
        }
        // Single or double quotes and any letter case match, e.g. <IMG alt=x src='a.png'> gives
        // a.png.
        Matcher m = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE).matcher(html);
        return m.find() ? m.group(1) : "";
    }
}
