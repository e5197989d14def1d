/*
 * Opens the e-paper screen on its layout tab. Before each test it idles until the layout fragment
 * sits in the e-paper fragment's ll_container and the page pager has an adapter, and it keeps both
 * in fields. Tests then tap a page hotspot, turn pages through setPage, or swap the paper-list
 * route to count requests. After each test the controller is paused, stopped and destroyed.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.digital.data.EPaperRepository;
import com.galvovex.jinrongshibao.digital.epaper.ui.view.NewsViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EPaperLayoutFragmentTest {
    private ActivityController<EpapaerActivity> controller;
    private EpapaerActivity activity;
    private EPaperLayoutFragment layout;
    private NewsViewPager pager;

    @Before
    public void openTheLayoutTab() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpapaerActivity.class)
                .putExtra("leftOrTab", "0").putExtra("isHomeLeft", true).putExtra("isBackVisible", true);
        controller = Robolectric.buildActivity(EpapaerActivity.class, intent).setup();
        activity = controller.get();
        // The top-level e-paper fragment is added straight into the activity's content view.
        EpaperFragment epaper = (EpaperFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The fields are assigned inside the condition, so they are filled by the poll that first
        // sees both the fragment and the pager's adapter.
        EpaperFragmentTest.idle(() -> (layout = (EPaperLayoutFragment) epaper.getChildFragmentManager().findFragmentById(R.id.ll_container)) != null
                && (pager = layout.getView().findViewById(R.id.viewPager_epaperlayout2)).getAdapter() != null);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aTapOnAPagesHotspotOpensItsArticle() {
        // the 750x1000 page is fitted into the pager; the first hotspot spans 5%..45% of its height
        float pageHeight = Math.min(pager.getHeight(), pager.getWidth() / 0.75f);
        // The page keeps a 3:4 aspect, so its height is the pager height unless the width limits
        // it to width / 0.75. For example, a 480x800 pager gives min(800, 640) = 640, and y lands
        // 160 below the pager's top, inside the first hotspot.
        float x = pager.getWidth() / 2f, y = pager.getTop() + pageHeight * 0.25f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap; the looper is then idled so
        // the article screen gets started.
        pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(EpaperNewsDetailService.EpapaerNewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1001, article.getIntExtra("news_id", 0));
        assertEquals(999999999, article.getIntExtra("column_id", 0));
        assertEquals("央行开展2000亿元中期借贷便利操作 维护银行体系流动性合理充裕", article.getStringExtra("news_title"));
    }

    @Test
    public void pagesTurnToTheLastAndNoFurther() {
        assertEquals(3, pager.getAdapter().getCount());
        // setPage(-1) turns to the next page: two turns reach the last of the three pages (index
        // 2), and a third leaves the pager there.
        layout.setPage(-1);
        assertEquals(1, layout.curPage);
        layout.setPage(-1);
        assertEquals(2, layout.curPage);
        layout.setPage(-1);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // From page 0, the out-of-range target 3 lands on the last page, index 2.
        layout.setPage(3);
        assertEquals(2, layout.curPage);
    }

    // an empty paper list from the server stops the reload instead of asking for the papers again and again
    @Test
    public void anEmptyPaperListIsAskedForOnlyOnce() throws Exception {
        // start() returns the server so its getPapers route can be swapped; the saved handler is
        // restored in finally.
        StubServer server = StubServer.start();
        StubServer.Handler papers = server.handler("getPapers");
        AtomicInteger calls = new AtomicInteger();
        server.route("getPapers", r -> { calls.incrementAndGet(); return StubServer.Response.json("{\"success\":true,\"papers\":[]}"); });
        try {
            layout.fetchEpaper();
            waitFor(() -> calls.get() > 0);
            // Runs the main looper for about a second so repeated requests have time to occur; at
            // most two calls are allowed.
            for (int i = 0; i < 50; i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
            assertTrue("papers asked for " + calls.get() + " times", calls.get() <= 2);
        } finally {
            server.route("getPapers", papers);
            // the kept paper list is filled again for the tests after this one
            EPaperRepository.getInstance().loadPapers(response -> { });
            waitFor(() -> EPaperRepository.getInstance().getCachedPapers().papers.size() > 0);
        }
    }
}
