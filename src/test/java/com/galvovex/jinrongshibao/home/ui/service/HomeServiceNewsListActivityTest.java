/*
 * Opens the service news list for a column and checks its rows, its title, paging on load more,
 * and its two failure paths. The open helper builds the activity from a NewColumn extra plus the
 * id and name. The rows helper counts only data rows, so header and footer views do not skew the
 * numbers.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.bean.NewColumn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceNewsListActivityTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    /**
     * A null adapter counts as no rows. Otherwise, for example, an adapter count of 12 with one
     * header and one footer gives 10.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static HomeServiceNewsListActivity open(int columnId, String name) {
        NewColumn column = new NewColumn();
        column.columnID = columnId;
        column.columnName = name;
        column.columnStyle = "新闻";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeServiceNewsListActivity.class);
        // The id is passed as a String extra, while the NewColumn carries it as a number.
        intent.putExtra("thisAttID", "" + columnId);
        intent.putExtra("columnName", name);
        intent.putExtra("column", column);
        return Robolectric.buildActivity(HomeServiceNewsListActivity.class, intent).setup().get();
    }

    @Test
    public void serviceColumnListShowsItsArticlesAndTheNextPageOnLoadMore() {
        HomeServiceNewsListActivity activity = open(9003, "金融新闻");
        final ListView list = activity.findViewById(R.id.lv_home_service_newlist);
        waitFor(() -> rows(list) == 10);
        assertEquals(10, rows(list));
        assertEquals("金融新闻", ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        // Data rows start after the headers. Each row is a HashMap whose title comes from the
        // stub's first article.
        assertEquals("金融新闻 1", ((HashMap<?, ?>) list.getItemAtPosition(list.getHeaderViewsCount())).get("title"));

        // Asking for the next page appends rather than replaces, so the rows grow from 10 to 12.
        activity.onMyGetBootom();
        waitFor(() -> rows(list) == 12);
        assertEquals(12, rows(list));
    }

    // a failed load, and a column without articles
    @Test
    public void failedLoadToastsAndAnEmptyColumnShowsTheErrorView() {
        StubServer server = StubServer.start();
        StubServer.Handler columns = server.handler("getColumns");
        // Every getColumns call now answers with a 500, so the list load fails and a toast asks
        // the user to try again. The stock handler is restored in finally, so the second half of
        // the test and later tests get normal answers.
        server.route("getColumns", r -> StubServer.Response.json(500, "{\"success\":false}"));
        try {
            final HomeServiceNewsListActivity failed = open(9003, "金融新闻");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(failed.getString(R.string.base_load_fail_try_again), ShadowToast.getTextOfLatestToast());
        } finally {
            server.route("getColumns", columns);
        }

        // Column 9600 has no articles in the stub, and an empty result shows the error layout
        // rather than a toast.
        final HomeServiceNewsListActivity empty = open(9600, "空栏目");
        waitFor(() -> empty.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_error).getVisibility());
    }
}
