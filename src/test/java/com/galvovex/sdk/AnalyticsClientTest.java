/*
 * Tests AnalyticsClient against a StubServer whose posted(event) lists the form fields received
 * for that event. setUp resets the client's static server URL, context, app id and report interval
 * before each test. Counts are read before each action, so earlier posts to the same server don't
 * skew the asserts. With a null interval each call posts at once. With an interval, events are
 * held until appClose commits them in one batchcommit.
 */
package com.galvovex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsClientTest {

    /**
     * The names that posted() is queried with, in the same order as the calls in the first test.
     */
    private static final String[] EVENTS = {"appinit", "columnclick", "articleclick", "articleview", "articlecomment",
            "articleshare", "articlefavorite", "articlelike", "articlereturn", "appclose"};
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        // These are static fields, so each test sets them afresh.
        AnalyticsClient.serverUrl = server.baseUrl();
        AnalyticsClient.context = RuntimeEnvironment.getApplication();
        AnalyticsClient.appId = "app1";
        AnalyticsClient.reportInterval = null;
    }

    private int count(String event) {
        return server.posted(event).size();
    }

    private Map<String, String> last(String event) {
        List<Map<String, String>> all = server.posted(event);
        return all.get(all.size() - 1);
    }

    @Test
    public void eachEventIsPostedToItsEventUrl() {
        int[] before = new int[EVENTS.length];
        // Baselines come first because the server may already hold posts from other tests.
        for (int i = 0; i < EVENTS.length; i++) before[i] = count(EVENTS[i]);
        AnalyticsClient client = new AnalyticsClient();

        client.appInit("u1", "news", "2.0");
        client.columnClick("u1", "要闻", ",");
        client.articleClick("u1", "要闻", "a1", "b1", "rt1", ",");
        client.articleView("u1", "要闻", "a1", ",");
        client.articleComment("u1", "要闻", "a1", ",");
        client.articleShare("u1", "要闻", "a1", ",");
        client.articleFavorite("u1", "要闻", "a1", ",");
        client.articleLike("u1", "要闻", "a1", ",");
        client.articleReturn("u1", "要闻", "a1", ",");
        String reply = client.appClose("u1");

        // Each event must have exactly one new post. The message names the event that failed.
        for (int i = 0; i < EVENTS.length; i++) assertEquals(EVENTS[i], before[i] + 1, count(EVENTS[i]));
        assertEquals("app1", last("appinit").get("appid"));
        assertEquals("Android", last("appinit").get("os"));
        assertEquals("b1", last("articleclick").get("bid"));
        // appClose returns the server's reply, which must mention appclose.
        assertTrue(reply.contains("appclose"));
    }

    @Test
    public void withAnIntervalEventsAreStoredAndCommittedInOneBatchOnClose() {
        // A non-null interval switches the client to store-then-batch.
        AnalyticsClient.reportInterval = "600000";
        AnalyticsClient client = new AnalyticsClient();
        int views = count("articleview"), batches = count("batchcommit");

        client.articleView("u1", "要闻", "a9", ",");
        // The view must not be posted yet, because it is held.
        assertEquals(views, count("articleview"));

        client.appClose("u1");
        // Closing sends one batchcommit. The held view then also counts under articleview, with
        // its aid kept.
        assertEquals(batches + 1, count("batchcommit"));
        assertEquals(views + 1, count("articleview"));
        assertEquals("a9", last("articleview").get("aid"));

        // A later upload finds nothing left stored, so the batch count stays the same.
        DataAnalysisUploader.uploadEvents(RuntimeEnvironment.getApplication());
        assertEquals(batches + 1, count("batchcommit"));
    }
}
