/*
 * Clears three library statics by reflection before the real application start runs, so every test
 * begins with the state of a fresh launch.
 */
package com.galvovex.jinrongshibao;

import java.lang.reflect.Field;

/**
 * Robolectric starts this in place of ReaderApplication for every test. Some statics keep their
 * last state and outlive a test in the shared JVM: ButterKnife's debouncer is turned back on by a
 * message that a test ending right after a click never runs, ClickGuard remembers a tap on a clock
 * that starts again with each test, and the default EventBus keeps every screen an earlier test left
 * open subscribed, so they would act on this test's events. All start afresh here, as on a new app
 * start.
 */
public class TestReaderApplication extends ReaderApplication {
    @Override
    public void onCreate() {
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Half of Long.MIN_VALUE, rather than MIN_VALUE itself, keeps a clock reading minus this
        // value within long range.
        reset(com.galvovex.jinrongshibao.digital.util.ClickGuard.class, "lastClickTime", Long.MIN_VALUE / 2);
        // With the default instance null, the next EventBus.getDefault() builds a new bus that has
        // no subscribers.
        reset(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        super.onCreate();
    }

    private static void reset(Class<?> type, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            // A null target sets a static field. A missing field or denied access stops the start
            // with an exception instead of leaving stale state behind.
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
