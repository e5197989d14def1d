/*
 * Checks two column-list fragments against StubServer's canned replies. The ask-plus fragment is
 * hosted by ServiceComonActivityK for a "问答+" column; TopicPlusColumnDetailRvFragment is added to
 * a bare activity for a "话题详情" column. Each waits until two rows have loaded, clicks the second
 * row, and reads the intent it started from the application's queue.
 */
package com.galvovex.jinrongshibao.askbarPlus.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.home.ui.service.ServiceComonActivityK;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicDetailActivity;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnDetailRvFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AskBarPlusColumnListFragmentTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    /**
     * Fills only the fields these screens read here: id, name and style.
     */
    private static Column column(int id, String name, String style) {
        Column column = new Column();
        column.columnId = id;
        column.columnName = name;
        column.columnStyle = style;
        return column;
    }

    private static Intent next() {
        // Each call removes and returns the oldest started intent not yet read, or null if there
        // is none.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // the 问答+ tab and a column page's 话题详情 tab list their columns' rows; a row opens its ask-plus or topic page
    @Test
    public void askAndTopicTabsListTheirColumnsAndOpenARowsPage() {
        // The host reads style, name and id both as separate string extras and from the serialised
        // Column.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceComonActivityK.class)
                .putExtra("style", "问答+").putExtra("columnName", "问答").putExtra("thisAttID", "9700")
                .putExtra("column", column(9700, "问答", "问答+"));
        ServiceComonActivityK host = Robolectric.buildActivity(ServiceComonActivityK.class, intent).setup().get();
        final AskBarPlusColumnListFragment asks = (AskBarPlusColumnListFragment) host.getSupportFragmentManager().findFragmentById(R.id.service_comon_fl);
        // The row count, title and ids asserted below depend on the server's replies for columns
        // 9700 and 9701.
        waitFor(() -> asks.dataList.size() == 2);
        assertEquals("房贷利率下调后月供怎么算？", asks.newsAdapter.getItem(1).get("title"));
        // Row 1 is built straight from the adapter with no convertView. The click therefore has to
        // be handled by the row view itself, not by a list item listener.
        asks.newsAdapter.getView(1, null, (android.view.ViewGroup) asks.getView().findViewById(R.id.newslist_fragment)).performClick();
        Intent ask = next();
        assertEquals(AskBarPlusDetailActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(500302, ask.getIntExtra("news_id", 0));
        assertEquals(1, ask.getIntExtra("isAskPlus", 0));

        Bundle args = new Bundle();
        args.putSerializable("column", column(9701, "话题讨论", "话题详情"));
        final TopicPlusColumnDetailRvFragment topics = new TopicPlusColumnDetailRvFragment();
        topics.setArguments(args);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, topics).commitNow();
        waitFor(() -> topics.newsList.size() == 2);
        RecyclerView list = topics.getView().findViewById(R.id.recyclerView);
        // Nothing lays the RecyclerView out here, so a fixed 1080 by 4000 px measure and layout
        // creates its child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = null;
        // Children are matched by adapter position, not by index. The loop has no bound, so it
        // relies on position 1 being among the laid-out children.
        for (int i = 0; row == null; i++) if (list.getChildAdapterPosition(list.getChildAt(i)) == 1) row = list.getChildAt(i);
        row.performClick();
        Intent topic = next();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(500311, topic.getIntExtra("news_id", 0));
        assertEquals(1, topic.getIntExtra("isAskPlus", 0));
    }
}
