/*
 * Holds a static list of views that lives for the whole process; clear() empties it, and the class
 * cannot be instantiated.
 */
package com.galvovex.jinrongshibao.widget.manager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The process-wide list of views shown over the home screen; emptied when the home screen closes. */
public final class WidgetManager {
    private static final List<View> WIDGETS = new ArrayList<>();

    private WidgetManager() {
    }

    public static void clear() {
        // Not synchronized, so it should be called from the main thread along with any other
        // access.
        WIDGETS.clear();
    }
}
