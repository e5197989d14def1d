/*
 * Checks a service host opened with the section style and attachment id 9100: the hosted
 * fragment's grid fills with five cells, and tapping the third starts the news column list. The
 * host is built with HomeServiceFragmentTest's helper, so both tests set it up the same way.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceFragment2Test {
    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void sectionsShowTheirCellsAndACellOpensThePageForItsStyle() {
        ServiceComonActivityK host = HomeServiceFragmentTest.host("服务分类", "9100");
        final View root = host.getSupportFragmentManager().findFragmentById(R.id.service_comon_fl).getView();
        final RecyclerView grid = root.findViewById(R.id.ww_home_service);
        // The adapter is set only after the stub answers, so its count is read after the wait.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(5, grid.getAdapter().getItemCount());

        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null. A 1080 by 4000 pixel area leaves
        // room for all five cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        // Moves the clock two seconds on so the click is not taken as a repeat of an earlier one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The start may be recorded on the application or on the host activity, depending on which
        // context the click handler uses, so both are asked.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsColumnListActivity.class.getName(), next.getComponent().getClassName());
    }
}
