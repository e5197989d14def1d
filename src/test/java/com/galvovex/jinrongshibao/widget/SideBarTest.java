/*
 * Tests SideBar's letter tracking and ShowChangeLayout's overlay. The first test lays the bar out
 * in rows of 20 pixels and sends touches at chosen heights. It then checks which letters reach the
 * listener and the linked TextView, and when that view hides. The second checks the overlay's icon
 * and progress setters. It also checks that setDuration shows the overlay and hides it after
 * exactly the given time on the paused main looper.
 */
package com.galvovex.jinrongshibao.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    /**
     * Builds a single-pointer event at x 5 and the given y, with down and event time both now, and
     * dispatches it straight to the view.
     */
    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, y, 0));
    }

    @Test
    public void theLetterUnderTheFingerIsReportedOnceAndShownUntilRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideBar bar = new SideBar(activity);
        // 27 * 20 = 540 pixels. The asserts take each letter to own 20 of them, so y 105 lands in
        // index 5 (100 to 119) and y 25 in index 1 (20 to 39).
        bar.layout(0, 0, 30, 27 * 20);
        TextView overlay = new TextView(activity);
        bar.setTextView(overlay);
        List<String> letters = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(letters::add);
        touch(bar, MotionEvent.ACTION_DOWN, 105);
        // y 110 is still index 5, so no second report of the same letter.
        touch(bar, MotionEvent.ACTION_MOVE, 110);
        touch(bar, MotionEvent.ACTION_MOVE, 25);
        // Only changes are reported: index 5 then index 1, not 5, 5, 1.
        assertEquals(SideBar.letters[5] + SideBar.letters[1], String.join("", letters));
        assertEquals(SideBar.letters[1], overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // A y above the bar reports nothing, so the list stays at two.
        touch(bar, MotionEvent.ACTION_MOVE, -20);
        assertEquals(2, letters.size());
        // Release hides the overlay text view again.
        touch(bar, MotionEvent.ACTION_UP, 25);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void theOverlayShowsItsIconAndProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShowChangeLayout overlay = new ShowChangeLayout(activity, null);
        assertEquals(View.GONE, overlay.getVisibility());
        overlay.setImageResource(R.drawable.epaper_share_download);
        overlay.setProgress(40);
        // The shadow records which resource id built the drawable, so the icon is checked by that
        // id.
        assertEquals(R.drawable.epaper_share_download, Shadows.shadowOf(((ImageView) overlay.findViewById(R.id.iv_center)).getDrawable()).getCreatedFromResId());
        assertEquals(40, ((ProgressBar) overlay.findViewById(R.id.pb)).getProgress());

        activity.setContentView(overlay);
        overlay.setDuration(1000);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The paused looper moves time only as told. At 999 ms the overlay still shows and at 1000
        // ms it is gone, so the hide waits the full duration.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
