/*
 * Stores one entry per article id in the "article_history" preferences. The value is the type,
 * source and time in milliseconds joined by commas, so re-recording an id overwrites it and only
 * the latest open is kept.
 */
package com.galvovex.jinrongshibao.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the reading history: the articles opened, with their kind and where they were opened from. */
public class ArticleRecorder {
    private static ArticleRecorder instance;
    private final SharedPreferences prefs;

    private ArticleRecorder(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("article_history", Context.MODE_PRIVATE);
    }

    public static synchronized ArticleRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new ArticleRecorder(context);
        }
        return instance;
    }

    public void record(String articleId, String articleType, String source) {
        // For example, type "news" and source "home" become "news,home,<millis>".
        prefs.edit().putString(articleId, articleType + "," + source + "," + System.currentTimeMillis()).apply();
    }
}
