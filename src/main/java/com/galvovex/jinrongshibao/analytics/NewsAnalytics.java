/*
 * Keeps one process-wide reporter that holds the last user, article, url and organisation it was
 * given, and writes each event with those values to the info log. Until setParams is called, every
 * report carries empty strings.
 */
package com.galvovex.jinrongshibao.analytics;

import android.content.Context;

import com.galvovex.jinrongshibaoCommon.util.Logger;

/**
 * The news-analytics reporter (switched by R.bool.use_news_analytics): app start and the praise
 * and share of an article, each with the user, article and organisation set by setParams.
 */
public class NewsAnalytics {
    /**
     * Created lazily under the class lock. The Context passed to getInstance is not used.
     */
    private static NewsAnalytics instance;
    private String uid = "";
    private String articleId = "";
    private String url = "";
    private String organizationId = "";

    private NewsAnalytics() {
    }

    public static synchronized NewsAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new NewsAnalytics();
        }
        return instance;
    }

    /**
     * Only uid, articleId, url and organizationId are kept. Channel, column and title are accepted
     * but dropped.
     */
    public void setParams(String uid, String channel, String column, String title, String articleId, String url, String organizationId) {
        this.uid = uid;
        this.articleId = articleId;
        this.url = url;
        this.organizationId = organizationId;
    }

    public void start() {
        report("start");
    }

    public void reportPraise() {
        report("praise");
    }

    public void reportShare() {
        report("share");
    }

    public void reportExit() {
        report("exit");
    }

    /**
     * Every event logs the same fields, so a report made after a later setParams shows the newer
     * article.
     */
    private void report(String event) {
        Logger.logInfo("NewsAnalytics", event + " org=" + organizationId + " uid=" + uid + " article=" + articleId + " url=" + url);
    }
}
