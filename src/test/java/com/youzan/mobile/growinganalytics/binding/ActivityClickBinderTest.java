/*
 * Checks ActivityClickBinder on a screen whose root holds a nested row with a Button of id 7, plus
 * a plain TextView. binder() records every listener call as id:event:once. The tests click both
 * views after binding and expect only the button to report, and only once, even when add runs
 * twice on the same activity.
 */
package com.youzan.mobile.growinganalytics.binding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityClickBinderTest {

    private final List<String> events = new ArrayList<>();
    private Button nested;
    private TextView label;

    private Activity screen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        LinearLayout row = new LinearLayout(activity);
        nested = new Button(activity);
        nested.setId(7);
        label = new TextView(activity);
        row.addView(nested);
        root.addView(row);
        root.addView(label);
        activity.setContentView(root);
        return activity;
    }

    private ActivityClickBinder binder() {
        ActivityClickBinder binder = new ActivityClickBinder();
        // Each call is joined as view id, event name and once flag, for example "7:click:false".
        binder.setListener((view, eventName, once) -> events.add(view.getId() + ":" + eventName + ":" + once));
        return binder;
    }

    @Test
    public void clickOnBoundViewReachesListener() {
        Activity activity = screen();
        binder().add(activity);

        nested.performClick();

        assertEquals(List.of("7:click:false"), events);
    }

    @Test
    public void onlyClickableLeavesOnTheViewPathAreBoundAndOnlyOnce() {
        Activity activity = screen();
        ActivityClickBinder binder = binder();
        binder.add(activity);
        // A second add must not bind the button again, or one click would give two entries.
        binder.add(activity);

        // The plain TextView has no click listener, so no entry may come from it.
        label.performClick();
        nested.performClick();

        assertEquals(List.of("7:click:false"), events);
    }
}
