/*
 * Robolectric tests of NewsSdk's news fragment against the stub server. setUp creates a host
 * activity and registers ContentViewActivity as the detail screen under "detail". It then ties the
 * key "home" to spot1 and that screen. show attaches a fragment and returns its WebView, and js
 * calls a bridge method by reflection, as the page's script would.
 */
package com.belratix.newssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.ui.BaseNewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsSdkTest {

    private StubServer server;
    private FragmentActivity host;

    @Before
    public void setUp() {
        server = StubServer.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsSdk.init(host);
        NewsSdk.setDebugMode(false);
        NewsSdk.setDetailActivity(new ContentViewActivity(), "detail");
        NewsSdk.registerDspot("home", "spot1", "detail");
    }

    private WebView show(BaseNewsFragment fragment) {
        // commitNow attaches the fragment synchronously, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "news").commitNow();
        return fragment.getView().findViewById(R.id.fragment_web);
    }

    private static Object js(Object bridge, String name, Object... args) throws Exception {
        // Matches by name only and calls the first declared method found, so overloads are not
        // told apart; when nothing matches, it throws NoSuchMethodException.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void recommendPageLoadsFromServerAndItemOpensContentView() throws Exception {
        WebView web = show(NewsSdk.createNewsFragment("home"));
        String recom = server.baseUrl() + "/newsagent/recom";
        assertEquals(recom, shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("_CPLUSB");
        int fetched = server.posted("recom").size();
        js(bridge, "reloadList");
        // reloadList fetches in the background, so this waits at most 200 times 50 ms, or 10 s,
        // for the recom post count to grow.
        for (int i = 0; i < 200 && server.posted("recom").size() == fetched; i++) Thread.sleep(50);
        assertEquals(fetched + 1, server.posted("recom").size());

        String item = server.baseUrl() + "/newsagent/content?id=9001";
        js(bridge, "getItemInfo", "{\"itemid\":\"9001\",\"uri\":\"" + item + "\"}");
        // Runs the work queued on the main looper before looking for the started activity.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(item, open.getStringExtra("url"));

        // Builds the detail screen from the captured intent to check that it loads the item url.
        ContentViewActivity detail = Robolectric.buildActivity(ContentViewActivity.class, open).setup().get();
        WebView page = detail.findViewById(R.id.fragment_web);
        assertEquals(item, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void unknownKeyShowsErrorPage() {
        WebView web = show(NewsSdk.createNewsFragment("nowhere"));
        // An unregistered key loads a page whose url ends in /error.html.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/error.html"));
    }
}
