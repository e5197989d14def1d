/*
 * One shared list of live activities, oldest first, filled by push and emptied by remove. Lookups
 * match by fully qualified class name.
 */
package com.galvovex.jinrongshibao.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The live activities in creation order, kept by ReaderApplication's lifecycle callbacks. */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * Duplicates are allowed, and remove drops only the first equal entry.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every activity above the newest one of the given class name. */
    public void backToActivity(String className) {
        // Walks from newest to oldest and stops at the first match. With no match, every activity
        // is finished. Example: for [Home, List, Detail] and Home, Detail and then List are
        // finished.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (a.getClass().getName().equals(className)) {
                return;
            }
            // finish does not remove the entry here. Removal comes later through the lifecycle
            // callback, so the list does not change during the loop.
            a.finish();
        }
    }

    public boolean contains(String className) {
        for (Activity a : activities) {
            if (a.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public String topName() {
        return activities.isEmpty() ? "" : activities.get(activities.size() - 1).getClass().getName();
    }

    public void finishAll() {
        // Iterates over a copy, so entries removed while finishing cannot disturb the loop.
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
    }
}
