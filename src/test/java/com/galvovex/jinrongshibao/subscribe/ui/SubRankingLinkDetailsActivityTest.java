package com.galvovex.jinrongshibao.subscribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SubRankingLinkDetailsActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the page's first URL is
     * already loaded when a test reads it.
     */
    private static SubRankingLinkDetailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubRankingLinkDetailsActivity.class)
                .putExtra("columnName", "订阅号排行").putExtra("columnID", "5").putExtra("rankID", "3");
        return Robolectric.buildActivity(SubRankingLinkDetailsActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if the tree has
     * none; shadowOf on that null would then fail the test.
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
        // The trailing "&" pins the value to exactly 3, so a URL carrying rankID=30 would not
        // pass.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("rankID=3&"));

        EventBus.getDefault().post(new EventMessages.SubscribeChangedEvent(true, "202"));
        // Runs work queued on the main looper, so the page's response to the event is loaded
        // before the assertion reads it.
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
        // A true result means the client consumed the bridge URL instead of letting the WebView
        // navigate to it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://openSubColumnDetail?cid=202"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubDetailActivityK.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("cid"));
    }

    // the page's login bridge: logged out it opens the login page
    @Test
    public void loginBridgeOpensLoginWhenLoggedOut() {
        // Clears any login left by another test, so the bridge takes its logged-out branch.
        SubscribeTests.logout();
        SubRankingLinkDetailsActivity activity = open();
        WebView page = web(activity.findViewById(R.id.fl_web_view));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://checkUserLogin"));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // logged in, the login bridge posts the member as one script string, quote intact, and no password to an http page
    @Test
    public void loginBridgePostsTheMemberAsOneStringWithoutThePasswordOverHttp() throws Exception {
        // The apostrophe in the nickname checks that the value survives quoting inside the
        // generated script.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("login", "{\"uid\":7,\"nickName\":\"O'Neil\"}");
        ((ThemeData) RuntimeEnvironment.getApplication()).isLogins = true;
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit().putString("password", "it's-mine").commit();
        try {
            SubRankingLinkDetailsActivity activity = open();
            WebView page = web(activity.findViewById(R.id.fl_web_view));
            // Precondition: the page is served over plain http, the case where the password must
            // stay out of the script.
            assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://"));
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://checkUserLogin"));
            ShadowLooper.idleMainLooper();

            // The loaded URL may be percent-encoded, so it is decoded before its text is matched.
            String script = Uri.decode(shadowOf(page).getLastLoadedUrl());
            assertTrue(script, script.startsWith("javascript: postUserInfo(") && script.endsWith(")"));
            assertFalse(script, script.contains("it's-mine"));
            String literal = script.substring("javascript: postUserInfo(".length(), script.length() - 1);
            // nextValue must yield a String, meaning the argument is one JSON string literal whose
            // content is the member JSON. An object argument or a broken quote would throw here
            // instead.
            JSONObject member = new JSONObject((String) new JSONTokener(literal).nextValue());
            assertEquals(7, member.getInt("uid"));
            assertEquals("O'Neil", member.getString("nickName"));
        } finally {
            // Runs even when an assertion fails, so later tests start logged out.
            SubscribeTests.logout();
        }
    }
}
