/*
 * Keeps the ids of read articles as one string set in private shared preferences. Every lookup
 * reads the set again, and markRead writes a changed copy back asynchronously with apply. Ids of
 * any type are compared by their String.valueOf text, so 42 and "42" are the same entry. The alias
 * methods all route to markRead or isRead.
 */
package com.galvovex.jinrongshibao.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The articles this device has read, kept in the preferences "read_history"; lists show read
 * titles in a paler colour.
 */
public class FollowStore {
    private static final String PREFS = "read_history";
    private static final String KEY = "ids";

    /**
     * Uses the application context, so the preferences are tied to the application whatever
     * context the caller passes.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True whenever a context is given; there is no separate on or off setting.
     */
    public static boolean isEnabled(Context context) {
        return context != null;
    }

    public static boolean isTrackingEnabled(Context context) {
        return isEnabled(context);
    }

    public static boolean isAvailable(Context context) {
        return isEnabled(context);
    }

    public static synchronized void markRead(Context context, Object id) {
        // The set returned by getStringSet must not be modified, so a copy is made before adding
        // to it.
        Set<String> ids = new HashSet<>(prefs(context).getStringSet(KEY, new HashSet<>()));
        // add returns false for an id that is already present, so a repeated read skips the write.
        if (ids.add(String.valueOf(id))) {
            prefs(context).edit().putStringSet(KEY, ids).apply();
        }
    }

    public static void save(Context context, Object id) {
        markRead(context, id);
    }

    public static void addRecord(Context context, Object id) {
        markRead(context, id);
    }

    public static boolean isRead(Context context, Object id) {
        // A null id is never counted as read, although markRead(null) would store the text "null".
        return id != null && prefs(context).getStringSet(KEY, new HashSet<>()).contains(String.valueOf(id));
    }

    public static boolean isFollowed(Context context, Object id) {
        return isRead(context, id);
    }
}
