/*
 * Static helpers that change Robolectric's shadow clock and the application's cached login and
 * isLogins flag, which the screens under test then read.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Shared steps of the subscription tests: let taps through, sign in and out. */
final class SubscribeTests {
    private SubscribeTests() { }

    /** Lets the next tap through the app's fast-tap guard, whatever taps came before it. */
    static void settleTaps() {
        while (ClickGuard.isFastClick()) ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        // The loop stops on the first isFastClick call that returns false, moving the shadow clock
        // 500 ms after each true result. The extra second then adds time between that last check
        // and the caller's next tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /**
     * Sets the cached "login" JSON with the given uid and the isLogins flag together; logout
     * clears the same two, so both agree after either call.
     */
    static void login(int uid) {
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("login", "{\"uid\":" + uid + "}");
        ((ThemeData) RuntimeEnvironment.getApplication()).isLogins = true;
    }

    static void logout() {
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).remove("login");
        ((ThemeData) RuntimeEnvironment.getApplication()).isLogins = false;
    }
}
