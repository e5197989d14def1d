package com.galvovex.jinrongshibao.subscribe.ui;

import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.core.cache.CacheManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Shared steps of the subscription tests: wait for the stand-in's replies, sign in and out. */
final class SubscribeTests {
    private SubscribeTests() { }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static void login(int uid) {
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("login", "{\"uid\":" + uid + "}");
        ((ThemeData) RuntimeEnvironment.getApplication()).isLogins = true;
    }

    static void logout() {
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).remove("login");
        ((ThemeData) RuntimeEnvironment.getApplication()).isLogins = false;
    }
}
