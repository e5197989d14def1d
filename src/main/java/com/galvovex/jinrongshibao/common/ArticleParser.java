/*
 * Turns a page map into list rows. The page's "articles" entry is parsed as a JSON array; each
 * object in it becomes a map of its fields as strings. The page's other entries are then copied
 * into each row wherever the article lacks that key. A malformed array gives an empty list, never
 * a partial one.
 */
package com.galvovex.jinrongshibao.common;

import com.galvovex.jinrongshibao.util.DateUtils;
import com.galvovex.jinrongshibao.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a page of articles into list rows. The page is a map whose "articles" holds the JSON
 * array text; each article becomes a HashMap of its fields as text, plus the page's other
 * entries (e.g. the special topic's "specialsub") where the article has no such field.
 */
public class ArticleParser {
    /** A top count for every column; 0 leaves each column's own. */
    public static int defaultTopCount = 0;
    public static int defaultColumnTopNum = 0;

    public static ArrayList<HashMap<String, String>> parseArticles(Map<String, Object> page, int topCount) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // A null page, a missing "articles" entry, or blank text all return an empty list.
        Object articles = page == null ? null : page.get("articles");
        if (articles == null || StringUtils.isBlank(articles.toString())) {
            return rows;
        }
        try {
            JSONArray array = new JSONArray(articles.toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Array elements that are not JSON objects are skipped, not turned into empty
                // rows.
                if (obj == null) {
                    continue;
                }
                HashMap<String, String> row = new HashMap<>();
                for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // JSON null becomes "", and numbers and nested objects or arrays become their
                    // text form, so every value in a row is a String.
                    row.put(key, obj.isNull(key) ? "" : String.valueOf(obj.get(key)));
                }
                for (Map.Entry<String, Object> e : page.entrySet()) {
                    // The article's own fields win: a page entry is copied only when the row has
                    // no such key, and null page values and the articles text itself are skipped.
                    if (!e.getKey().equals("articles") && e.getValue() != null && !row.containsKey(e.getKey())) {
                        row.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
                rows.add(row);
            }
        } catch (JSONException e) {
            // Any parse error drops rows already built, so callers get either every row or none.
            rows.clear();
        }
        return rows;
    }

    public static ArrayList<HashMap<String, String>> parseArticleList(Map<String, Object> page, int topCount) {
        return parseArticles(page, topCount);
    }

    public static ArrayList<HashMap<String, String>> getColumnArticalsList(Map<String, Object> page, int topCount) {
        return parseArticles(page, topCount);
    }

    /** An end time that is unset or not yet past ("yyyy-MM-dd HH:mm[:ss]"). */
    public static boolean isValidEndTime(String endTime) {
        // A blank end time counts as no deadline.
        if (StringUtils.isBlank(endTime)) {
            return true;
        }
        java.sql.Timestamp end = DateUtils.parseTimestamp(endTime);
        // An end time that cannot be parsed also counts as valid, so only a time that parses and
        // is already past returns false; for example "2000-01-01 00:00" gives false.
        return end == null || end.after(new Date());
    }
}
