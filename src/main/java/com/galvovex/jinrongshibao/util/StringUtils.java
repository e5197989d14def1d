/*
 * Null-tolerant string checks and small parsers; isEmpty is the base the others build on, and it
 * also treats the literal text "null" as empty.
 */
package com.galvovex.jinrongshibao.util;

import android.net.Uri;
import android.text.Html;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Text helpers. */
public class StringUtils {

    public static boolean isEmpty(String s) {
        // Any case counts: "NULL" and "Null" are empty too, so a field holding the word null reads
        // as missing.
        return s == null || s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isValid(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return isEmpty(s) || s.trim().length() == 0;
    }

    public static boolean isNumeric(String s) {
        // "-12.5" and "7" pass; "+1", "1." and ".5" do not.
        return !isEmpty(s) && s.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isUrl(String s) {
        return !isBlank(s) && s.trim().matches("(?i)(https?|ftp|file)://.+");
    }

    /** Blank text becomes "". */
    public static String normalize(String s) {
        return isBlank(s) ? "" : s.trim();
    }

    public static String displayText(String s) {
        return normalize(s);
    }

    /** Drops the markup of a description. */
    public static String cleanText(String s) {
        return isEmpty(s) ? "" : Html.fromHtml(s).toString().trim();
    }

    /** The query parameters of a URL. */
    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        // Opaque URIs such as mailto:a have no query part to read, so they give an empty map.
        if (uri.isOpaque()) {
            return map;
        }
        for (String key : uri.getQueryParameterNames()) {
            // For a repeated key only its first value is kept, e.g. ?a=1&a=2 gives a=1.
            map.put(key, uri.getQueryParameter(key));
        }
        return map;
    }

    public static HashMap<String, String> parseParams(String url) {
        return parseUrlParams(url);
    }

    /** The JSON text the page's share-notify script takes. */
    public static String buildShareNotifyParam(int type, String url, String platformCode) {
        // With type 1, url a and platform p, the result is {"type":1,"url":"a","platform":"p"}; a
        // null url or platform becomes an empty string.
        return "{\"type\":" + type + ",\"url\":\"" + (url == null ? "" : url.replace("\"", "\\\"")) + "\",\"platform\":\"" + (platformCode == null ? "" : platformCode) + "\"}";
    }

    /** Splits a text into sentences at 。！？!?; and line ends, keeping the end marks. */
    public static List<String> splitSentences(String text, String marks) {
        List<String> list = new ArrayList<>();
        if (isEmpty(text)) {
            return list;
        }
        // A null marks string takes the default set; an empty one never splits.
        String ends = marks == null ? "。！？!?；;\n" : marks;
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(c);
            if (ends.indexOf(c) >= 0) {
                // Whitespace-only pieces are dropped, e.g. "a。 \nb" gives "a。" and "b".
                if (sb.toString().trim().length() > 0) {
                    list.add(sb.toString().trim());
                }
                sb.setLength(0);
            }
        }
        // Trailing text without an end mark still becomes the last sentence.
        if (sb.toString().trim().length() > 0) {
            list.add(sb.toString().trim());
        }
        return list;
    }
}
