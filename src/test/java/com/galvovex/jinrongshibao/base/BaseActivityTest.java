/*
 * Exercises BaseActivity through a subclass that logs each hook it is given. The tests cover the
 * order of the start-up hooks, the title, a right swipe, the permission callbacks, and the privacy
 * dialog with its stored answer. Each test builds its own HookActivity and drives it on the main
 * looper.
 */
package com.galvovex.jinrongshibao.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galvovex.jinrongshibao.R;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.core.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen that names its hooks the way several of the app's screens do. */
    public static class HookActivity extends BaseActivity {
        /**
         * Hooks append here in call order, so a test can read the order in which BaseActivity runs
         * them.
         */
        final List<String> calls = new ArrayList<>();
        Bundle extras;

        @Override
        protected int getThemeId() {
            calls.add("theme");
            return R.style.MyAppTheme;
        }

        @Override
        protected void getBundleExtras(Bundle b) {
            calls.add("getBundleExtras");
        }

        @Override
        protected void readArguments(Bundle b) {
            calls.add("readArguments");
            // The bundle is kept so the test can check that a start without extras still passes a
            // non-null, empty bundle.
            extras = b;
        }

        @Override
        protected int getLayoutId() {
            calls.add("layout");
            // This platform layout contains android.R.id.text1, so initViews can tell whether the
            // content view was set before it ran.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected String getTitleText() {
            return "title";
        }

        @Override
        protected void initViews() {
            calls.add("initViews:" + (findViewById(android.R.id.text1) != null));
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        public void rightMoveEvent() {
            calls.add("right");
        }
    }

    @Test
    public void aPlainStartRunsEachHookNameAtItsPlaceWithAnEmptyBundle() {
        HookActivity a = Robolectric.buildActivity(HookActivity.class).setup().get();
        // The theme comes before both bundle hooks, the layout before initViews, and initData
        // last. "initViews:true" shows the layout was already inflated.
        assertEquals(Arrays.asList("theme", "getBundleExtras", "readArguments", "layout", "initViews:true", "initData"), a.calls);
        assertNotNull(a.extras);
        assertTrue(a.extras.isEmpty());
        assertEquals("title", a.getTitle().toString());

        long t = SystemClock.uptimeMillis();
        // Down at x 10, a move to 500 and up at 900 within 50 ms: an 890 px move to the right with
        // 10 px of vertical drift. BaseActivity must report this through rightMoveEvent as the
        // last hook call.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 500, 505, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 900, 510, 0));
        assertEquals("right", a.calls.get(a.calls.size() - 1));
    }

    /** A granted request reports at once; a denied one when the result comes back. */
    @Test
    public void permissionResultsReachTheCallback() {
        HookActivity a = Robolectric.buildActivity(HookActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        // Camera is granted on the shadow application before the check, so onGranted must run at
        // once, without any request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.checkPermissions(new PermissionActivity.PermissionCallback() {
            @Override
            public void onGranted() { heard.add("onGranted"); }
        }, "camera", Manifest.permission.CAMERA);
        assertEquals(Arrays.asList("onGranted"), heard);

        a.checkPermissions(new PermissionActivity.PermissionCallback() {
            @Override
            public void onDenied() { heard.add("denied"); }
        }, "location", Manifest.permission.ACCESS_FINE_LOCATION);
        // The result is delivered by hand, with request code 1024 and a denied grant for fine
        // location, and it must reach onDenied.
        a.onRequestPermissionsResult(1024, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied", heard.get(heard.size() - 1));
    }

    /** Agreeing to the privacy texts is stored (the splash then skips the dialog) and reported. */
    @Test
    public void agreeingToThePrivacyDialogIsStoredAndReported() {
        HookActivity a = Robolectric.buildActivity(HookActivity.class).setup().get();
        // The version is set on the application, so the test knows which value the agreement must
        // store.
        ReaderApplication.getInstace().privateUpdateVersion = "3";
        List<Boolean> agreed = new ArrayList<>();
        a.setmOnPrivacyClickListener(agreed::add);
        a.checkPrivacy();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button counts as agreement. Idling the looper lets posted work finish
        // before the listener and the cache are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(true), agreed);
        // What is stored is the privacy version set above, not a yes/no flag.
        assertEquals("3", CacheManager.getInstance(a).getAsString("cache_private_where_or_not_approve"));
    }
}
