/*
 * Logs article clicks, praises and collects with their column and id through one shared instance.
 * A single counter numbers every logged action, whatever its kind.
 */
package com.galvovex.jinrongshibao.common;

import com.galvovex.jinrongshibaoCommon.util.Logger;

/** Logs the reader's article clicks, praises and collects, per column. */
public class ClickTracker {
    private static final ClickTracker INSTANCE = new ClickTracker();
    /**
     * Shared by all action kinds: a click then a praise log as #1 and #2; init and clear both
     * reset it to 0.
     */
    private int count;

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    public void init() {
        count = 0;
    }

    public void clear() {
        count = 0;
    }

    /**
     * The counter goes up before logging, so the first action after a reset shows #1.
     */
    private void track(String action, String column, String id) {
        count++;
        Logger.logDebug("ClickTracker", action + " " + column + " " + id + " #" + count);
    }

    public void trackClick(String column, String id) {
        track("click", column, id);
    }

    public void trackArticleClick(String column, String id) {
        trackClick(column, id);
    }

    public void recordClick(String column, String id) {
        trackClick(column, id);
    }

    public void trackPraise(String column, String id) {
        track("praise", column, id);
    }

    public void recordPraise(String column, String id) {
        trackPraise(column, id);
    }

    public void trackCollect(String column, String id) {
        track("collect", column, id);
    }

    public void recordCollect(String column, String id) {
        trackCollect(column, id);
    }
}
