/*
 * Two static hooks for app-wide singletons: reset empties the shared column list held by
 * ColumnCache, and release stops location updates from LocationManager2.
 */
package com.galvovex.jinrongshibaoCommon.util;

import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.common.LocationManager2;

/** App-wide state that the home screen drops when it closes. */
public class AppState {

    /** Forgets the loaded columns, so the next home screen loads them again. */
    public static void reset() {
        ColumnCache.getInstance().columns.clear();
    }

    /** Stops the locator. */
    public static void release() {
        LocationManager2.getInstance().stopLocation();
    }
}
