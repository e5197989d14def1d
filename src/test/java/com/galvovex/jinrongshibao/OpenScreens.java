/*
 * A JUnit rule: keep records each ActivityController a test opens and returns it unchanged, and
 * after runs the lifecycle down for each one.
 */
package com.galvovex.jinrongshibao;

import android.app.Activity;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Keeps the screens a test opens and closes them, newest first, once the test ends. */
public class OpenScreens extends ExternalResource {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public <T extends Activity> ActivityController<T> keep(ActivityController<T> c) {
        opened.add(0, c);
        return c;
    }

    @Override
    protected void after() {
        ShadowLooper.idleMainLooper(); // lets work posted by the last step run before the screens close
        // Each screen goes through pause, stop and destroy before the next one starts closing.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }
}
