/*
 * Drives the local political screen from its id extra through to the detail page of one of its
 * columns, using the stub server's data. The activity is built with id 9400 and the test waits for
 * its columns. A grid click must then start the detail activity with the clicked column's id. That
 * detail activity is built from the same intent, so the id is followed into the fragment it hosts
 * and into the questions that fragment loads.
 */
package com.galvovex.jinrongshibao.home.ui.political;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.galvovex.jinrongshibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocalPoliticalActivityTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void localColumnsFillTheGridAndACellOpensThePoliticalPageForIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalPoliticalActivity.class);
        intent.putExtra("localPoliticalID", 9400);
        final LocalPoliticalActivity activity = Robolectric.buildActivity(LocalPoliticalActivity.class, intent).setup().get();
        // The columns arrive asynchronously, so the grid's adapter is checked only once the
        // activity's columns list holds both stub entries.
        waitFor(() -> activity.columns.size() == 2);
        GridView grid = activity.findViewById(R.id.gv_home_local_political);
        assertEquals(2, grid.getAdapter().getCount());

        // Position 1 is the second cell. The stub gives it column id 9402, which must reach both
        // the started intent and the hosted fragment.
        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalPoliticalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9402, detail.getIntExtra("localColumnId", 0));

        LocalPoliticalDetailActivity page = Robolectric.buildActivity(LocalPoliticalDetailActivity.class, detail).setup().get();
        // The fragment is looked up in its container only after setup, because the detail page
        // adds it while it is being created.
        HomePoliticalFragment fragment = (HomePoliticalFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_local_political_detail_contaner);
        assertEquals(9402, fragment.thisAttID);
        assertTrue(fragment.isAdded());
        waitFor(() -> !fragment.questions.isEmpty());
        assertEquals(801, fragment.questions.get(0).fileID); // the cell's own questions
    }
}
