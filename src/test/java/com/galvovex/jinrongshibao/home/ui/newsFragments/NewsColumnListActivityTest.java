/*
 * Robolectric tests of the column list screen: NewsColumnListActivity is built from an Intent
 * carrying a Column and hosts a NewsListFragment in fl_newColumnList_container, whose dataList,
 * newsAdapter, listView and noDataLayout the tests read directly. The first test walks a first
 * load, a load-more that appends a second page, a refresh back to one page, a row tap and the back
 * button. The second wraps the StubServer's getArticles route in a counter to show that a tap on
 * the empty view loads again.
 */
package com.galvovex.jinrongshibao.home.ui.newsFragments;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.bean.Column;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsColumnListActivityTest {
    /**
     * kept so the second test can read and replace the getArticles handler.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    /**
     * only id and name vary; the expected titles begin with the same name passed here, and
     * columnStyle is fixed.
     */
    private static NewsColumnListActivity open(int columnId, String name) {
        Column column = new Column();
        column.columnId = columnId;
        column.columnName = name;
        column.columnStyle = "生活";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsColumnListActivity.class);
        intent.putExtra("column", column);
        return Robolectric.buildActivity(NewsColumnListActivity.class, intent).setup().get();
    }

    private static NewsListFragment list(NewsColumnListActivity activity) {
        // looked up by container id, so the fragment must already be added when setup() returns.
        return (NewsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_newColumnList_container);
    }

    @Test
    public void columnListShowsTheColumnsArticlesAndASecondPageOnLoadMore() {
        NewsColumnListActivity activity = open(9002, "生活资讯");
        final NewsListFragment fragment = list(activity);
        // a page is ten rows; the adapter count is checked too, showing the adapter was told of
        // the new data.
        waitFor(() -> fragment.dataList.size() == 10);
        assertEquals(10, fragment.newsAdapter.getCount());
        assertEquals("生活资讯 1", fragment.newsAdapter.getItem(0).get("title"));

        // load-more appends: index 10 holds the first row of the second page, so the list grows
        // from 10 to 20.
        fragment.onMyGetBootom();
        waitFor(() -> fragment.dataList.size() == 20);
        assertEquals(20, fragment.newsAdapter.getCount());
        assertEquals("生活资讯 11", fragment.newsAdapter.getItem(10).get("title"));

        // refresh replaces the list, falling back to the ten rows of the first page instead of
        // adding to twenty.
        fragment.onMyRefresh();
        waitFor(() -> fragment.dataList.size() == 10);
        assertEquals(10, fragment.newsAdapter.getCount());

        // getView with a null convertView builds a fresh row whose click starts the article
        // screen; the intent is read from the application's shadow.
        fragment.newsAdapter.getView(0, null, fragment.listView).performClick();
        Intent article = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(article);

        activity.findViewById(R.id.img_left_navagation_back).performClick();
        assertTrue(activity.isFinishing());
    }

    // the empty list and its retry
    @Test
    public void emptyColumnShowsTheNoDataViewAndATapReloads() {
        // the original handler is kept both to delegate to and to put back in the finally block.
        final StubServer.Handler articles = server.handler("getArticles");
        final AtomicInteger calls = new AtomicInteger();
        // the wrapper only counts; replies are still those of the original handler.
        server.route("getArticles", r -> {
            calls.incrementAndGet();
            return articles.handle(r);
        });
        try {
            // column 9600 has no articles, which makes the fragment show noDataLayout.
            NewsColumnListActivity activity = open(9600, "空栏目");
            final NewsListFragment fragment = list(activity);
            waitFor(() -> fragment.noDataLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, fragment.noDataLayout.getVisibility());
            // read after the first load, so only the retry's request can raise the count.
            int before = calls.get();
            // the clock is moved two seconds past the first load before the empty view is tapped.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            fragment.noDataLayout.performClick();
            waitFor(() -> calls.get() > before);
            assertTrue(calls.get() > before);
        } finally {
            server.route("getArticles", articles);
        }
    }
}
