/*
 * Robolectric tests that drive NewsColumnRvListFragment and its RvNewsAdapter against StubServer,
 * which is started before each test. open() attaches the fragment to a fresh FragmentActivity and
 * waits until the adapter holds the expected number of rows. It then lays the RecyclerView out so
 * those rows exist as child views, and row() finds a row's holder by its title text. Column 9200
 * gives the eight-row video feed and 9201 the five-row mixed feed. The tests click views inside
 * the rows and check started intents, the adapter's player state and the data maps the adapter
 * keeps.
 */
package com.galvovex.jinrongshibao.home.ui.newsFragments;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.reminder.ReminderScheduler;
import com.galvovex.jinrongshibao.home.ui.adapter.RvNewsAdapter;
import com.galvovex.jinrongshibao.subscribe.ui.SubDetailActivityK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsColumnRvListFragmentTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void videoColumnRowsAreFilledFromTheServerAndOpenOrPlayOnTap() {
        // Waits for all eight rows of the video column, so any row can be looked up by title
        // below.
        final NewsColumnRvListFragment fragment = open(9200, 8);
        FragmentActivity host = fragment.getActivity();
        // Matches only rows that carry tv_news_item_title; if no laid-out row has exactly this
        // text, row() throws an AssertionError naming it.
        RecyclerView.ViewHolder row = row(fragment, "视频 1");

        // The play tap puts the player view into this row's player_layout, so it has exactly one
        // child and the adapter reports a current player view.
        row.itemView.findViewById(R.id.controller_stop_play2).performClick();
        assertEquals(1, ((RelativeLayout) row.itemView.findViewById(R.id.player_layout)).getChildCount());
        assertNotNull(fragment.adapter.getCurrentPlayerView());

        // A copy of the current configuration, so only the orientation differs;
        // onConfigurationChanged is called directly instead of rotating the activity.
        Configuration turned = new Configuration(host.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        fragment.onConfigurationChanged(turned);
        RelativeLayout full = fragment.getView().findViewById(R.id.video_layout);
        // assertSame shows that landscape moves the very player instance into video_layout rather
        // than building a second one.
        assertSame(fragment.adapter.getCurrentPlayerView(), full.getChildAt(0));
        assertEquals(View.VISIBLE, full.getVisibility());
        // The same Configuration object is reused; turning it back to portrait must empty
        // video_layout and hand the player back to the row's player_layout.
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        fragment.onConfigurationChanged(turned);
        assertEquals(0, full.getChildCount());
        assertEquals(1, ((RelativeLayout) row.itemView.findViewById(R.id.player_layout)).getChildCount());

        final TextView likes = row.itemView.findViewById(R.id.videoplayer_like_count);
        row.itemView.findViewById(R.id.ll_like).performClick();
        // The like count changes only after the server answers, so the text is polled until it
        // reads "1" before it is asserted.
        waitFor(() -> "1".contentEquals(likes.getText()));
        assertEquals("1", likes.getText().toString());

        // A tap on the row itself starts an activity and leaves a non-negative playing position
        // recorded in the adapter.
        row.itemView.performClick();
        assertNotNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(fragment.adapter.getPlayingPosition() >= 0);
    }

    // rows of each kind are filled; the recommended-columns row is a grid whose image
    // opens its column and whose button follows it through the stand-in
    @Test
    public void rowsOfEachKindAreFilledAndTheRecommendedColumnsOpenAndMark() {
        NewsColumnRvListFragment fragment = open(9201, 5);
        List<String> titles = new ArrayList<>();
        // Only children with a tv_news_item_title are collected, in layout order, so rows of other
        // layouts drop out and three titles remain.
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            TextView title = fragment.recyclerView.getChildAt(i).findViewById(R.id.tv_news_item_title);
            if (title != null) titles.add(title.getText().toString());
        }
        assertEquals(Arrays.asList("三图 新闻", "大图 新闻", "广告 一则"), titles);
        ViewGroup gallery = null;
        // This loop has no bound: it stops at the first child holding ll_gallery, and if none
        // does, getChildAt past the last child returns null and the loop ends in a
        // NullPointerException.
        for (int i = 0; gallery == null; i++) gallery = fragment.recyclerView.getChildAt(i).findViewById(R.id.ll_gallery);
        GridView grid = (GridView) gallery.getChildAt(0);
        assertEquals(2, grid.getAdapter().getCount());
        // getView with a null convertView inflates a fresh cell bound to item 0, independent of
        // which grid cells happen to be laid out.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.item_sub_rec_url).performClick();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubDetailActivityK.class.getName(), next.getComponent().getClassName());
        // The image of item 0 opens the column page with "cid" set to "201".
        assertEquals("201", next.getStringExtra("cid"));

        ((ThemeData) RuntimeEnvironment.getApplication()).isLogins = true;
        // With the application's isLogins set just above, the button tap follows the column
        // instead of asking for a login.
        cell.findViewById(R.id.item_sub_rec_lay).performClick();
        // The item is read once and polled afterwards, so the follow must change "state" inside
        // this same map, from "false" to "true".
        final Map<?, ?> first = (Map<?, ?>) grid.getAdapter().getItem(0);
        assertEquals("false", first.get("state"));
        waitFor(() -> "true".equals(first.get("state")));
        assertEquals("true", first.get("state"));
        // The follow is also written back into the fragment's newsList: parsing the first row's
        // "recSubs" string gives a first bean that is subscribed.
        assertTrue(RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(fragment.newsList.get(0).get("recSubs")).get(0).isIsSubscribed());
    }

    // the recommended-columns row of type 109: RecSubItemAdapter's items name the columns, a tap opens one
    @Test
    public void theType109RowShowsItsColumnsAndOpensOne() {
        NewsColumnRvListFragment fragment = open(9201, 5);
        GridView grid = null;
        // Same unbounded search as above, this time for the type-109 grid.
        for (int i = 0; grid == null; i++) grid = fragment.recyclerView.getChildAt(i).findViewById(R.id.item_sub_home_rec_new_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_sub_home_rec_tv1);
        assertEquals("保险周刊", name.getText().toString());
        // performItemClick with a null view, position 1 and id 1 stands in for a tap on the second
        // cell, which opens column "203".
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubDetailActivityK.class.getName(), next.getComponent().getClassName());
        assertEquals("203", next.getStringExtra("cid"));
    }

    // with a header of two over a list that starts with a non-header item, every item is shown once
    @Test
    public void aHeaderTakesOnlyTheListsFirstItemsSoEveryItemIsShownOnce() {
        // The adapter is built here without the fragment or the server, on a bare activity with a
        // linear layout manager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        // Four items: the first has articleType "111" and the other three "0".
        for (String[] item : new String[][] {{"A", "111"}, {"B", "0"}, {"C", "0"}, {"D", "0"}}) {
            HashMap<String, String> news = new HashMap<>();
            news.put("title", item[0]);
            news.put("articleType", item[1]);
            items.add(news);
        }
        Column column = new Column();
        column.columnId = 9201;
        // Although asked for a header of two, the adapter ends with headerCount 0 because the list
        // does not start with header items, so A through D all stay in the list.
        RvNewsAdapter adapter = new RvNewsAdapter(host, items, 2, column, "", false, list, null);
        list.setAdapter(adapter);
        // Measuring and laying out by hand makes the RecyclerView create its child views without a
        // draw pass; 4000 px is tall enough for all four rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_news_item_title);
            // Rows of the special layout name their title with news_special_item_title_tv instead,
            // so both ids are tried and empty titles are skipped.
            if (title == null) title = list.getChildAt(i).findViewById(R.id.news_special_item_title_tv);
            if (title != null && title.length() > 0) rows.add(title.getText().toString());
        }
        assertEquals(Arrays.asList("A", "B", "C", "D"), rows);
        assertEquals(0, adapter.headerCount);
    }

    // the progress the video page sends back (code 6190) seeks the tapped row's video and resumes it
    @Test
    public void aSeekEventFromTheVideoPageResumesTheTappedVideo() {
        NewsColumnRvListFragment fragment = open(9200, 8);
        row(fragment, "视频 1").itemView.findViewById(R.id.controller_stop_play2).performClick();
        // Running the queued tasks after the play tap leaves the adapter not playing, so the later
        // assertion can only pass because of the event.
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.adapter.isVideoPlaying());

        // Code 6190 with the string "5000" as the position is posted on the default EventBus, to
        // which the fragment listens.
        EventBus.getDefault().post(new EventMessages(6190, "5000"));
        // one task at a time: the seek completes, and the stand-in player would run to its end at once
        for (int i = 0; i < 10 && !fragment.adapter.isVideoPlaying(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(fragment.adapter.isVideoPlaying());
    }

    // a live row's reminder sets the alarm for its start, a second tap cancels it
    @Test
    public void theLiveReminderTapSetsAndCancelsTheAlarm() {
        NewsColumnRvListFragment fragment = open(9201, 5);
        TextView reminder = row(fragment, "大图 新闻").itemView.findViewById(R.id.tv_news_living_reminder);
        // The reminder starts with the special_add_alert label; the first tap registers reminder
        // 500203 with ReminderScheduler and switches the label to special_alert_start, and the
        // second tap undoes both.
        assertEquals(fragment.getString(R.string.special_add_alert), reminder.getText().toString());
        reminder.performClick();
        assertTrue(ReminderScheduler.hasReminder(fragment.getActivity(), 500203));
        assertEquals(fragment.getString(R.string.special_alert_start), reminder.getText().toString());
        reminder.performClick();
        assertFalse(ReminderScheduler.hasReminder(fragment.getActivity(), 500203));
        assertEquals(fragment.getString(R.string.special_add_alert), reminder.getText().toString());
    }

    /**
     * Searches only the currently laid-out children, so the row must be inside the 4000 px layout
     * done by open().
     */
    private static RecyclerView.ViewHolder row(NewsColumnRvListFragment fragment, String name) {
        RecyclerView list = fragment.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_news_item_title);
            if (title != null && name.contentEquals(title.getText())) return list.getChildViewHolder(list.getChildAt(i));
        }
        throw new AssertionError(name);
    }

    /** The column's feed as the video tab shows it, laid out once its rows have come. */
    private static NewsColumnRvListFragment open(int columnId, int rows) {
        // The column is named and styled "视频", and the args set "videoPlayer" true and "TopCount"
        // 0; these keys are the ones the fragment reads from its arguments.
        Column column = new Column();
        column.columnId = columnId;
        column.columnName = "视频";
        column.columnStyle = "视频";
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        args.putBoolean("videoPlayer", true);
        args.putInt("TopCount", 0);
        final NewsColumnRvListFragment fragment = new NewsColumnRvListFragment();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's view before returning, so waiting for its adapter can
        // begin at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The adapter is created and filled only after the server answers; the assert that follows
        // reports the actual count if the wait ends without a match.
        waitFor(() -> fragment.adapter != null && fragment.adapter.getItemCount() == rows);
        assertEquals(rows, fragment.adapter.getItemCount());
        RecyclerView list = fragment.recyclerView;
        // Exact 1080 by 4000 measure specs, so every row of either feed is laid out as a child and
        // can be found by row().
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return fragment;
    }
}
