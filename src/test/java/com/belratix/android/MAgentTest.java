/*
 * Robolectric tests that drive MAgent through its public calls and check what reaches the stub
 * server's behlog posts, polling because sending happens in the background. setUp starts a fresh
 * stub, forces a Wi-Fi connection and turns debug mode off. The wifi helper switches the shadow
 * network on or off, and uploaded collects the matching lines.
 */
package com.belratix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belratix.android.handle.ConfigHandle;
import com.belratix.android.sender.ConfigUpdateTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MAgentTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        wifi(true);
        MAgent.setDebugMode(false);
    }

    private void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null leaves no active network, which is how the tests go offline.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void click(String itemId) {
        MAgent.onRecommCliEvent(app, "clk", "Recomm_cli", "{\"itemid\":\"" + itemId + "\",\"uri\":\"http://x/" + itemId + "\"}");
    }

    /** The uploaded lines containing the text, waiting up to waitMs for one to arrive. */
    private List<Map<String, String>> uploaded(String text, long waitMs) throws InterruptedException {
        List<Map<String, String>> hits = new ArrayList<>();
        // Polls every 50 ms until a match appears or waitMs has passed; with waitMs of 0 it checks
        // exactly once.
        for (long end = System.currentTimeMillis() + waitMs; ; Thread.sleep(50)) {
            hits.clear();
            // Reads under the list's lock, because posts can be added while the loop runs.
            synchronized (server.posted("behlog")) {
                for (Map<String, String> m : server.posted("behlog")) if (m.get("line").contains(text)) hits.add(m);
            }
            if (!hits.isEmpty() || System.currentTimeMillis() > end) return hits;
        }
    }

    @Test
    public void recommClickIsStoredThenSentGzippedAndConfigIsUpdated() throws Exception {
        click("j79");

        // The trailing tab ends the field, so j79 does not also match a line for j790.
        List<Map<String, String>> lines = uploaded("itemid=j79\t", 10000);
        assertEquals(1, lines.size());
        assertEquals("true", lines.get(0).get("gzip"));
        assertTrue(lines.get(0).get("line").contains("do=clk\t"));
        // The config update runs on its own thread and is joined, so its request has finished
        // before the asserts run.
        Thread update = new Thread(new ConfigUpdateTask(app, "key79", ConfigHandle.getInstance(app)));
        update.start();
        update.join();
        assertEquals("key79", server.posted("sdk").get(server.posted("sdk").size() - 1).get("appkey"));
        assertEquals("1800", ConfigHandle.getInstance(app).getCfgByKey("sessioninbgtimeouts"));
    }

    @Test
    public void pageViewIsSentWhenThePagePauses() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MAgent.onResume(page);
        MAgent.onPause(page);

        List<Map<String, String>> lines = uploaded("event=android.app.Activity\t", 10000);
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).get("line").contains("page=android.app.Activity\t"));
    }

    @Test
    public void recordsStoredOfflineGoWithTheNextSend() throws Exception {
        wifi(false);
        click("off1");
        // While offline, nothing arrives within 2 s; the stored record must then go out with the
        // next send.
        assertTrue(uploaded("itemid=off1\t", 2000).isEmpty());

        wifi(true);
        click("on1");
        assertEquals(1, uploaded("itemid=on1\t", 10000).size());
        // Waiting 0 ms is enough, because the earlier call already waited for the batch.
        assertEquals(1, uploaded("itemid=off1\t", 0).size());
    }

    @Test
    public void recordsOfAFailedPostAreResent() throws Exception {
        // Nothing listens on port 1 on localhost, so the post fails; the finally block points the
        // server back to the stub.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            click("fail1");
            assertTrue(uploaded("itemid=fail1\t", 2000).isEmpty());
        } finally {
            System.setProperty("app.server", server.baseUrl());
        }
        click("next1");
        assertEquals(1, uploaded("itemid=next1\t", 10000).size());
        assertEquals(1, uploaded("itemid=fail1\t", 0).size());
    }
}
