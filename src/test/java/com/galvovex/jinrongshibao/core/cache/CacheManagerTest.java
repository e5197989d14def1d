/*
 * Stores a list with no lifetime and a string with a lifetime of 1 in the app's CacheManager and
 * reads both back. It then checks that the timed entry has lapsed after a short sleep and that
 * remove() deletes the other entry.
 */
package com.galvovex.jinrongshibao.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    @Test
    public void valuesComeBackAsStoredUntilTheirLifetimeEnds() throws Exception {
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<String> columns = new ArrayList<>();
        columns.add("要闻");
        cache.put("cache_selected_columns_1", columns);
        // The third argument is the lifetime; with 1, the value is expected to be gone after the
        // 1100 ms sleep below.
        cache.put("splashgif", "/tmp/a.gif", 1);
        assertEquals(columns, cache.getAsObject("cache_selected_columns_1"));
        assertEquals("/tmp/a.gif", cache.getAsString("splashgif"));
        // Sleeping just past one second means the timed string must be gone, while the untimed
        // list stays until it is removed.
        Thread.sleep(1100);
        assertNull(cache.getAsString("splashgif"));
        cache.remove("cache_selected_columns_1");
        assertNull(cache.get("cache_selected_columns_1"));
    }
}
