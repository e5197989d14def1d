/*
 * Drives ListViewOfNews under Robolectric with a three-row adapter and counts calls to its bottom
 * listener. A layout that reaches the last row asks once and adds a footer. Later layouts ask
 * nothing more until finishLoading removes the footer. A grown list then asks again on its next
 * layout.
 */
package com.galvovex.jinrongshibao.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewOfNewsTest {

    @Test
    public void reachingTheLastRowAsksForTheNextPageOnceUntilLoadingEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListViewOfNews list = new ListViewOfNews(activity);
        // A one-element array, so the anonymous listener can bump a counter that the test body
        // reads.
        final int[] asked = {0};
        list.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                asked[0]++;
            }
        });
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b", "c"));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The asserts rest on the last of the three rows being reached in the 720 by 1280 area on
        // this first pass.
        layout(list);

        assertEquals(1, asked[0]);
        assertEquals(1, list.getFooterViewsCount());
        // A second layout while the footer is still up must not ask again, so the count stays 1.
        layout(list);
        assertEquals(1, asked[0]);

        // finishLoading drops the footer. Adding row d changes the adapter, so the next layout
        // reaches a new last row and the count goes from 1 to 2.
        list.finishLoading();
        assertEquals(0, list.getFooterViewsCount());
        adapter.add("d");
        layout(list);
        assertEquals(2, asked[0]);
    }

    /**
     * Runs queued main-looper work, measures and lays out at exactly 720x1280, then runs the
     * looper again so callbacks posted during layout finish before the asserts.
     */
    private static void layout(View view) {
        ShadowLooper.idleMainLooper();
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        ShadowLooper.idleMainLooper();
    }
}
