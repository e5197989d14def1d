/*
 * Opens the subscription ranking web page with columnID 5 and rankID 3, finds the WebView inside
 * fl_web_view, and reads what Robolectric's WebView shadow records. The first test checks three
 * things: the loaded URL, that a SubscribeChangedEvent posted on the default EventBus becomes a
 * javascript: call for column 202, and that the back button finishes the screen. The other tests
 * feed jsbridge URLs straight to the page's WebViewClient and check which activity it starts.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SubRankingLinkDetailsActivityTest {

    private static SubRankingLinkDetailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubRankingLinkDetailsActivity.class)
                .putExtra("columnName", "订阅号排行").putExtra("columnID", "5").putExtra("rankID", "3");
        return Robolectric.buildActivity(SubRankingLinkDetailsActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first WebView under v, v included, or null when there is
     * none. The page may sit at any depth inside the container.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = web(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    // the ranking page of the given rankID loads; the page's follow changes and the back button work
    @Test
    public void rankingPageLoadsItsRankAndHearsFollowChanges() {
        SubRankingLinkDetailsActivity activity = open();
        WebView page = web(activity.findViewById(R.id.fl_web_view));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/subscribe/subRankDetail?"));
        // The trailing & in the check means another parameter follows, so rankID=3 cannot be
        // matched by rankID=30.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("rankID=3&"));

        EventBus.getDefault().post(new EventMessages.SubscribeChangedEvent(true, "202"));
        // Idling the main looper runs any work the post queued there, so the page call has been
        // made before the last loaded URL is read.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript: subChangeTog(202,"));

        activity.findViewById(R.id.img_left_navagation_back).performClick();
        assertTrue(activity.isFinishing());
    }

    // the page's column link opens that column's page
    @Test
    public void columnLinkOpensTheColumnPage() {
        SubRankingLinkDetailsActivity activity = open();
        WebView page = web(activity.findViewById(R.id.fl_web_view));
        // A true return means the client handled the bridge URL itself instead of letting the
        // WebView load it. The column page it starts must carry the cid from the URL.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://openSubColumnDetail?cid=202"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubDetailActivityK.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("cid"));
    }

    // the page's login bridge: logged out it opens the login page
    @Test
    public void loginBridgeOpensLoginWhenLoggedOut() {
        // The login is cleared before the screen opens, so the screen starts logged out.
        SubscribeTests.logout();
        SubRankingLinkDetailsActivity activity = open();
        WebView page = web(activity.findViewById(R.id.fl_web_view));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://checkUserLogin"));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
