/*
 * Checks that taps on a laid-out e-paper page land on article hotspots. A 400×400 NewsViewPager
 * hosts a MapAreaView, whose layout holds two rectangles given in percent corners. Touches fed to
 * the pager either post message 2000, carrying the article id, to the handler or do nothing. The
 * setup order matters: the pager is measured and laid out before computePagerBounds reads its
 * bounds, and the handler records every article it is asked to open.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvovex.jinrongshibao.digital.epaper.bean.EPaperLayoutResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapAreaViewTest {
    private final List<Object> opened = new ArrayList<>();
    private NewsViewPager pager;
    private MapAreaView page;

    /**
     * Builds a hotspot whose polygon corners are the given "x%,y%" strings, attached to the given
     * article id.
     */
    private static EPaperLayoutResponse.HotLayout hotspot(int id, String... points) {
        EPaperLayoutResponse.HotLayout h = new EPaperLayoutResponse.HotLayout();
        h.articleID = id;
        h.mapping = Arrays.asList(points);
        return h;
    }

    @Before
    public void layOutAPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new NewsViewPager(activity);
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 400);
        page = new MapAreaView(activity, activity);
        page.pager = pager;
        // Reads the pager's bounds, so it must come after the measure and layout calls above.
        page.computePagerBounds(pager);
        // The page's width-to-height ratio; the comment in the first test works out where the page
        // lands on screen from it.
        page.scale = 750f / 1000f;
        EPaperLayoutResponse.EpaperLayout layout = new EPaperLayoutResponse.EpaperLayout();
        layout.mapping = Arrays.asList(hotspot(1001, "5%,5%", "95%,5%", "95%,45%", "5%,45%"),
                hotspot(1002, "5%,50%", "95%,50%", "95%,90%", "5%,90%"));
        page.setLayout(layout);
        page.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any other message code fails the test as the looper delivers it, so only
                // article-open messages are expected here.
                assertEquals(2000, msg.what);
                opened.add(msg.obj);
            }
        });
        pager.setImageView(page);
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap; idling the looper afterwards
        // delivers the handler message.
        pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTapInsideAHotspotOpensItsArticleAndOneOutsideOpensNothing() {
        // a 3:4 page fitted to the 400 px height is 300 px wide, centred at x 50..350
        tap(200, 300);
        // Trace: x 200 is (200−50)/300 = 50% across, and y 300/400 is 75% down, which lies inside
        // the 50%..90% band of article 1002; the id comes back as a string.
        assertEquals(Arrays.asList((Object) "1002"), opened);
        assertTrue(page.selectedAreas.contains("1002"));
        // y 60/400 is 15%, inside the 5%..45% band of article 1001.
        tap(200, 60);
        assertEquals("1001", opened.get(1));
        opened.clear();
        // x 20 lies left of the page's 50 px edge, and y 190/400 is 47.5%, in the gap between the
        // two bands, so neither tap opens anything.
        tap(20, 300);
        tap(200, 190);
        assertTrue(opened.isEmpty());
    }

    @Test
    public void aDragIsNotATap() {
        long t = SystemClock.uptimeMillis();
        pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        // The finger moves 80 px between down and up. Both ends lie inside article 1002
        // ((120−50)/300 ≈ 23% across), so only the movement keeps this from counting as a tap.
        pager.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 120, 300, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(opened.isEmpty());
    }
}
