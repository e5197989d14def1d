package com.galvovex.jinrongshibao.home.ui.newsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.bean.Column;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsColumnRvListFragmentTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    // jobs 23, 24 and 25
    @Test
    public void videoColumnRowsAreFilledFromTheServerAndOpenOrPlayOnTap() {
        Column column = new Column();
        column.columnId = 9200;
        column.columnName = "视频";
        column.columnStyle = "视频";
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        args.putBoolean("videoPlayer", true);
        args.putInt("TopCount", 0);
        final NewsColumnRvListFragment fragment = new NewsColumnRvListFragment();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        NewsColumnListActivityTest.waitFor(() -> fragment.adapter != null && fragment.adapter.getItemCount() == 8);
        assertEquals(8, fragment.adapter.getItemCount());

        RecyclerView list = fragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = null;
        for (int i = 0; row == null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_news_item_title);
            if (title != null && "视频 1".contentEquals(title.getText())) row = list.getChildViewHolder(list.getChildAt(i));
        }
        assertNotNull(row);

        row.itemView.findViewById(R.id.controller_stop_play2).performClick();
        assertEquals(1, ((RelativeLayout) row.itemView.findViewById(R.id.player_layout)).getChildCount());
        assertNotNull(fragment.adapter.getCurrentPlayerView());

        Configuration turned = new Configuration(host.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        fragment.onConfigurationChanged(turned);
        RelativeLayout full = fragment.getView().findViewById(R.id.video_layout);
        assertSame(fragment.adapter.getCurrentPlayerView(), full.getChildAt(0));
        assertEquals(View.VISIBLE, full.getVisibility());
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        fragment.onConfigurationChanged(turned);
        assertEquals(0, full.getChildCount());
        assertEquals(1, ((RelativeLayout) row.itemView.findViewById(R.id.player_layout)).getChildCount());

        row.itemView.performClick();
        assertNotNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(fragment.adapter.getPlayingPosition() >= 0);
    }
}
