/*
 * Shared helpers for the Robolectric screen tests, which drive the main looper while StubServer
 * answers on other threads. waitFor and the touch helpers mix looper runs with real sleeps or
 * advances of the looper clock, so posted callbacks and time-based guards both get to run.
 * lastPosted reads the server's recorded posts under that list's own lock.
 * objectStoreThroughStandIn sets JVM-wide proxy properties that stay in force until its returned
 * handle is closed.
 */
package com.galvovex.jinrongshibao;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galvovex.jinrongshibao.core.cache.CacheManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Shared steps of the screen tests: run the main looper while the stand-in's replies arrive, tap, read posted events. */
public final class Replies {
    private Replies() { }

    /** Runs the main looper until done holds (at most about ten seconds), then once more. */
    public static void waitFor(BooleanSupplier done) {
        // 500 rounds of a 20 ms real sleep give the ten-second ceiling. The sleep lets network
        // threads deliver their replies, and each idle runs whatever they posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // This last idle runs work posted just before done turned true, so callers see its
        // effects. It also runs after a timeout, and no failure is raised then.
        ShadowLooper.idleMainLooper();
    }

    /** Taps a view after two seconds of quiet, past the app's fast-tap guards. */
    public static void tap(View v) {
        // Moving the looper clock on by two seconds makes the gap since the previous tap look long
        // to any guard that compares click times.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        v.performClick();
    }

    /**
     * Taps a view as a finger would, after two seconds of quiet: a press and a release at its
     * centre, sent through its window from the top, so that whatever lies over it takes the touch.
     */
    public static void touch(View v) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window location plus half the size: a 100x40 view at (20,300) is touched at (70,320).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            // Sending the event from the root lets normal hit-testing pick the receiver, so an
            // overlay catches the touch as it would on a device. Each event is recycled once it
            // has been dispatched.
            v.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Steps the frames that Robolectric does not draw while a drawer slides open (about a second at most). */
    public static void slideOpen(DrawerLayout drawer) {
        for (int i = 0; i < 60 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            // 60 frames of 16 ms come to about 0.96 s. computeScroll moves the drawer's settling
            // scroll one step per frame.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** The event type last posted to the stand-in for an article. */
    public static String lastEventType(StubServer server, String id) {
        Map<String, String> e = lastPosted(server, "event", "id", id);
        return e == null ? null : e.get("eventType");
    }

    /** The last entry of a stand-in's posted list whose key holds the value, or null. */
    public static Map<String, String> lastPosted(StubServer server, String list, String key, String value) {
        Map<String, String> last = null;
        // The server may append from its own threads, so iteration holds the list's monitor. The
        // whole list is scanned, so the latest match wins.
        synchronized (server.posted(list)) {
            for (Map<String, String> e : server.posted(list)) if (value.equals(e.get(key))) last = e;
        }
        return last;
    }

    /**
     * Waits for the object store's settings, then sends plain HTTP through the stand-in (the object
     * store's named host is reached that way) until the returned handle is closed.
     */
    public static AutoCloseable objectStoreThroughStandIn(StubServer server) throws Exception {
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        // The proxy is set only once the cache holds this entry, so requests made before that go
        // direct.
        waitFor(() -> cache.get("political_cache_YOUR_OSS_INFO_KEY") != null);
        URL base = new URL(server.baseUrl());
        // These standard properties affect every plain-HTTP connection in the JVM. The handle must
        // be closed, for example by try-with-resources, or later tests keep routing through the
        // server.
        System.setProperty("http.proxyHost", base.getHost());
        System.setProperty("http.proxyPort", String.valueOf(base.getPort()));
        return () -> {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        };
    }
}
