/*
 * Opens the past-issues screen for a given current issue and checks that the stub server's three
 * issues are listed, newest first. It also checks that picking one returns it as the result and
 * finishes the screen. The "id:date" strings in currentEpaper and selectData are in the same form
 * EpaperFragmentTest feeds back to the e-paper screen.
 */
package com.galvovex.jinrongshibao.digital.epaperhistory.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryEpaperActivityTest {

    @Test
    public void thePapersPastIssuesAreListedAndThePickedDateIsReturned() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryEpaperActivity.class)
                .putExtra("currentEpaper", "1:2026-12-14");
        HistoryEpaperActivity activity = Robolectric.buildActivity(HistoryEpaperActivity.class, intent).setup().get();
        // The list is taken as the first child of the content root, so this line depends on the
        // screen's layout order.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getCount() > 0);
        assertEquals(3, list.getCount());
        assertEquals("2026-12-14", list.getItemAtPosition(0));
        // Position 1 is the second, older issue; it is expected back with result code 2001 and the
        // same id prefix as the current issue.
        list.performItemClick(null, 1, 1);
        assertEquals(2001, shadowOf(activity).getResultCode());
        assertEquals("1:2026-12-13", shadowOf(activity).getResultIntent().getStringExtra("selectData"));
        assertTrue(activity.isFinishing());
    }
}
