/*
 * Sends user activation and action reports to the debug log through one process-wide instance.
 * Setting the user id stores it, and every later action line carries that id.
 */
package com.galvovex.jinrongshibao.common;

import com.galvovex.jinrongshibaoCommon.util.Logger;

/** Logs the user's activation and score actions (read, share, ...) under the user id. */
public class ActivationTracker {
    private static final ActivationTracker INSTANCE = new ActivationTracker();
    /**
     * Empty until setUserId or reportUser runs, so actions logged before login show an empty uid.
     */
    private String userId = "";

    public static ActivationTracker getInstance() {
        return INSTANCE;
    }

    public void setUserId(String uid) {
        userId = uid;
    }

    /**
     * The record and trackBehavior forms route here, so all action reports share one log format.
     */
    public void reportAction(String type, String id) {
        Logger.logDebug("ActivationTracker", "action " + type + " " + id + " uid " + userId);
    }

    public void record(String type, String id) {
        reportAction(type, id);
    }

    public void trackBehavior(String type, String id) {
        reportAction(type, id);
    }

    /**
     * reportActivation and track route here; this also sets the uid that later action reports use.
     */
    public void reportUser(String uid) {
        setUserId(uid);
        Logger.logDebug("ActivationTracker", "user " + uid);
    }

    public void reportActivation(String uid) {
        reportUser(uid);
    }

    public void track(String uid) {
        reportUser(uid);
    }
}
