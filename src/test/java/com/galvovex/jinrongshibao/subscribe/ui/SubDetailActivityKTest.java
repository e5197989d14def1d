/*
 * Drives the subscription column pages SubDetailActivityK and NewSubDetailActivityK against the
 * StubServer, keyed by the column id passed as "cid". Helpers open a page with the extras these
 * pages read, read a TextView's text, and force the feed to lay out so that its rows exist as
 * child views. Follow flows log in through SubscribeTests, listen for SubscribeChangedEvent on
 * EventBus and check that MySubActivityK refreshes. Every tap is preceded by
 * SubscribeTests.settleTaps.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SubDetailActivityKTest {
    /**
     * Filled only while this test object is registered with EventBus in the follow test.
     */
    private final List<EventMessages.SubscribeChangedEvent> changes = new ArrayList<>();

    /**
     * EventBus finds this method by its annotation and by the event type of its parameter.
     */
    @Subscribe
    public void onChanged(EventMessages.SubscribeChangedEvent e) {
        changes.add(e);
    }

    @Before
    public void setUp() {
        StubServer.start();
    }

    private static <T extends Activity> T open(Class<T> page, String cid) {
        // The same four extras open either page style; logourl is left empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("cid", cid)
                .putExtra("news_title", "金融观察").putExtra("columnFullName", "订阅~金融观察").putExtra("logourl", "");
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // header and first page from the stand-in; scrolling to the end loads the rest
    @Test
    public void columnPageShowsHeaderAndFeedAndLoadsMore() {
        final SubDetailActivityK page = open(SubDetailActivityK.class, "201");
        // Column 201's first page holds 10 items.
        waitFor(() -> page.getDataAllList().size() == 10);
        assertEquals("金融观察", text(page, R.id.sub_detail_title_name_tv));

        RecyclerView feed = laidOut(page);
        // Reporting the idle state after the tall layout makes the feed treat its end as reached
        // and request the next page, taking the total from 10 to 12.
        feed.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> page.getDataAllList().size() == 12);
        assertEquals(12, page.getDataAllList().size());
    }

    // following flips the button, posts SubscribeChanged, refreshes "my subscriptions" and is kept by the stand-in
    @Test
    public void followFlipsTheButtonAndPostsTheChange() {
        SubscribeTests.login(41);
        // Opened before the follow, so this live list can refresh when the change is posted.
        final MySubActivityK mine = Robolectric.buildActivity(MySubActivityK.class,
                new Intent(RuntimeEnvironment.getApplication(), MySubActivityK.class).putExtra("cid", "300")).setup().get();
        // Registered only around the tap, so only the change this test causes is collected.
        EventBus.getDefault().register(this);
        final SubDetailActivityK page = open(SubDetailActivityK.class, "203");
        // A non-empty title means the header reply has arrived, so the button shows the server's
        // follow state before it is tapped.
        waitFor(() -> text(page, R.id.sub_detail_title_name_tv).length() > 0);
        SubscribeTests.settleTaps();
        page.findViewById(R.id.sub_detail_title_dy_tv).performClick();
        waitFor(() -> !changes.isEmpty());
        // Unregistering before the assertions keeps this object off the bus even if one of them
        // fails.
        EventBus.getDefault().unregister(this);
        assertEquals("203", changes.get(0).colsId);
        assertEquals(page.getString(R.string.sub_ydy), text(page, R.id.sub_detail_title_dy_tv));
        // My subscriptions refreshes on the change and now holds column 203 alone.
        waitFor(() -> mine.getDataList().size() == 1);
        assertEquals("203", mine.getDataList().get(0).get("id"));

        // A fresh page for 203 reads the follow state back from the server, so the button still
        // shows followed.
        final SubDetailActivityK again = open(SubDetailActivityK.class, "203");
        waitFor(() -> text(again, R.id.sub_detail_title_name_tv).length() > 0);
        assertEquals(page.getString(R.string.sub_ydy), text(again, R.id.sub_detail_title_dy_tv));
    }

    // the second style shows the same column from the stand-in
    @Test
    public void secondStylePageShowsHeaderAndFeed() {
        final NewSubDetailActivityK page = open(NewSubDetailActivityK.class, "202");
        waitFor(() -> page.getDataAllList().size() == 5);
        // The header shows 银行家 although news_title says 金融观察, so in this style the name comes from
        // the column reply.
        assertEquals("银行家", text(page, R.id.sub_detail_title_name_tv_new));
        assertEquals(5, page.getDataAllList().size());
    }

    // tapping a feed row opens that article
    @Test
    public void tappingAFeedRowOpensItsArticle() {
        final SubDetailActivityK page = open(SubDetailActivityK.class, "202");
        waitFor(() -> page.getDataAllList().size() == 5);
        RecyclerView feed = laidOut(page);
        // Child 1 is the first feed row, with child 0 above the data.
        View row = feed.getChildAt(1);
        // The minus one maps the adapter position to the data-list index: child 1, at adapter
        // position 1, is data item 0.
        int position = feed.getChildAdapterPosition(row) - 1;
        SubscribeTests.settleTaps();
        row.findViewById(R.id.news_list_nomal_par_lay).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The article id travels as an int extra, parsed from the row's fileID string.
        assertEquals(Integer.parseInt(page.getDataAllList().get(position).get("fileID")), next.getIntExtra("news_id", 0));
    }

    // from the column page: each ranking card opens its ranking page with its rankID
    @Test
    public void rankingCardsOpenTheirRankingPages() {
        final SubDetailActivityK page = open(SubDetailActivityK.class, "203");
        waitFor(() -> page.getDataAllList().size() == 5);
        RecyclerView feed = laidOut(page);
        SubscribeTests.settleTaps();
        // Children 4 and 5 of column 203's feed are its two ranking cards, and their buttons open
        // different pages.
        feed.getChildAt(4).findViewById(R.id.see_ranking_list).performClick();
        Intent news = shadowOf(page).getNextStartedActivity();
        assertEquals(SubRanKingNewsListActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("2", news.getStringExtra("rankID"));

        SubscribeTests.settleTaps();
        feed.getChildAt(5).findViewById(R.id.see_ranking_list).performClick();
        Intent columns = shadowOf(page).getNextStartedActivity();
        assertEquals(SubRankingLinkDetailsActivity.class.getName(), columns.getComponent().getClassName());
        assertEquals("3", columns.getStringExtra("rankID"));
    }

    private static RecyclerView laidOut(SubDetailActivityK page) {
        RecyclerView feed = page.findViewById(R.id.sub_detail_xrv);
        // Exact specs of 1080 by 40000 pixels give the feed room to create a view for every loaded
        // row, so getChildAt can reach rows further down.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 40000);
        return feed;
    }

    // logged out: the follow button opens the login page
    @Test
    public void loggedOutFollowOpensLogin() {
        // With no login, tapping follow opens NewLoginActivity.
        SubscribeTests.logout();
        SubDetailActivityK page = open(SubDetailActivityK.class, "201");
        SubscribeTests.settleTaps();
        page.findViewById(R.id.sub_detail_title_dy_tv).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
