/*
 * Tests HomeServiceBookCaseFragment inside a bare FragmentActivity against StubServer. The column
 * keyword sets the grid's span count, the first page and a load-more page fill the adapter, and a
 * tap opens a screen chosen by the item's type. An empty column shows an error view that reloads
 * on a tap. The second test wraps the server's getArticles handler to count requests and puts the
 * original back afterwards.
 */
package com.galvovex.jinrongshibao.bookcase.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.bean.NewColumn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceBookCaseFragmentTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    /**
     * Builds the column the fragment reads from its arguments under "thisAttID" and "NewColumn".
     * commitNow attaches the fragment at once, so its view exists when this returns.
     */
    private static HomeServiceBookCaseFragment open(int columnId, String keyword) {
        NewColumn column = new NewColumn();
        column.columnID = columnId;
        column.columnName = "书架";
        column.columnStyle = "书架";
        column.keyword = keyword;
        Bundle args = new Bundle();
        args.putInt("thisAttID", columnId);
        args.putSerializable("NewColumn", column);
        HomeServiceBookCaseFragment fragment = new HomeServiceBookCaseFragment();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void bookcaseShowsTheServersItemsPagesOnAndOpensAnItemByItsType() {
        // The keyword is JSON whose showCols gives the grid's column count, checked right after
        // creation.
        HomeServiceBookCaseFragment fragment = open(9300, "{\"showCols\":4}");
        final RecyclerView grid = fragment.getView().findViewById(R.id.news_list_fragment);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The first page holds 10 items and onLoadMore adds 4, giving 14; both counts depend on
        // the server's data for column 9300.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals(10, grid.getAdapter().getItemCount());

        fragment.onLoadMore();
        waitFor(() -> grid.getAdapter().getItemCount() == 14);
        assertEquals(14, grid.getAdapter().getItemCount());

        // Nothing lays the grid out here, so a fixed 1080 by 4000 px measure and layout creates
        // the view holders that the click needs.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent item = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.galvovex.jinrongshibao.newsdetail.ImageViewActivity", item.getComponent().getClassName());
    }

    // an empty bookcase shows the error view, and a tap on it loads again
    @Test
    public void emptyBookcaseShowsTheErrorViewAndATapReloads() {
        // The original handler is captured first, so the wrapper can delegate to it and the
        // finally block can restore it. The route is shared server state that later tests would
        // otherwise see.
        final StubServer.Handler articles = server.handler("getArticles");
        final AtomicInteger calls = new AtomicInteger();
        server.route("getArticles", r -> {
            calls.incrementAndGet();
            return articles.handle(r);
        });
        try {
            // Column 9600 with an empty keyword returns no articles, so the error layout must
            // become visible.
            final View error = open(9600, "").getView().findViewById(R.id.layout_error);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, error.getVisibility());
            // The count is read after the first load, so only the request started by the tap is
            // counted.
            int before = calls.get();
            error.performClick();
            waitFor(() -> calls.get() > before);
            assertTrue(calls.get() > before);
        } finally {
            server.route("getArticles", articles);
        }
    }
}
