/*
 * Pins the link between ColumnCache's columns list and its loaded flag. loaded follows whether the
 * list is non-empty through adds at either end and through removals. AppState.reset() both clears
 * the list and drops the flag.
 */
package com.galvovex.jinrongshibao.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibaoCommon.util.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColumnCacheTest {

    /** The home screen sets up its column loading only until the cache holds columns. */
    @Test
    public void theCacheIsLoadedWhileItHoldsColumnsAndResetEmptiesIt() {
        ColumnCache cache = ColumnCache.getInstance();
        // Resetting first makes the shared instance start empty, whatever earlier tests left in
        // it.
        AppState.reset();
        assertFalse(cache.loaded);
        cache.columns.add(new NewColumn());
        cache.columns.add(0, new NewColumn());
        assertTrue(cache.loaded);
        // Removing one of two columns leaves one, so loaded stays true until the last one is
        // removed.
        cache.columns.remove(0);
        assertTrue(cache.loaded);
        cache.columns.remove(0);
        assertFalse(cache.loaded);
        cache.columns.add(new NewColumn());
        AppState.reset();
        assertFalse(cache.loaded);
        assertTrue(cache.columns.isEmpty());
    }
}
