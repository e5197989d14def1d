/*
 * Checks ClickGuard's debounce against Robolectric's controlled clock: a tap within MIN_INTERVAL
 * of the last accepted tap is reported as fast.
 */
package com.galvovex.jinrongshibao.digital.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClickGuardTest {

    @Test
    public void aTapWithinTheIntervalOfTheLastAcceptedOneIsDropped() {
        // Moving the clock 5 s ahead first puts the opening tap well clear of any earlier accepted
        // one, so it counts as not fast.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertFalse(ClickGuard.isFastClick());
        // One millisecond short of MIN_INTERVAL keeps the second tap just inside the window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.MIN_INTERVAL - 1));
        assertTrue(ClickGuard.isFastClick());
        // the dropped tap does not restart the interval
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(ClickGuard.isFastDoubleClick());
        assertTrue(ClickGuard.isBlocked());
    }
}
