/*
 * Posts events through EventRepository.getInstance().postEvent, with the article id as the first
 * argument and the event type as the third, and records each callback result in ok or failed.
 * await() polls until either list has an entry. The server's last recorded type for the article
 * confirms what was sent.
 */
package com.galvovex.jinrongshibao.newsdetail.model;

import static com.galvovex.jinrongshibao.Replies.lastEventType;
import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.jinrongshibao.bean.EventResponse;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventRepositoryTest {
    private StubServer server;
    private final List<EventResponse> ok = new ArrayList<>();
    private final List<EventResponse> failed = new ArrayList<>();
    /**
     * onFail stores its argument as given, even null, so any failure makes failed non-empty.
     */
    private final RequestCallback<EventResponse> callback = new RequestCallback<EventResponse>() {
        @Override
        public void onSuccess(EventResponse response) { ok.add(response); }

        @Override
        public void onFail(EventResponse response) { failed.add(response); }
    };

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    private void await() throws InterruptedException {
        waitFor(() -> !ok.isEmpty() || !failed.isEmpty());
    }

    @Test
    public void praiseIsPostedAsEventTypeTwoAndCountsUp() throws Exception {
        EventRepository.getInstance().postEvent("1005", "0", "2", "0", callback);
        await();
        assertTrue(ok.get(0).isSuccess());
        assertTrue(ok.get(0).getCountPraise() > 0);
        assertEquals("2", lastEventType(server, "1005"));
    }

    @Test
    public void collectAndUncollectAreTypesSixAndSeven() throws Exception {
        EventRepository.getInstance().postEvent("1006", "0", "6", "0", callback);
        await();
        assertEquals("6", lastEventType(server, "1006"));
        // Cleared so the second await waits for the uncollect reply instead of returning at once
        // on the collect reply.
        ok.clear();
        EventRepository.getInstance().postEvent("1006", "0", "7", "0", callback);
        await();
        assertTrue(ok.get(0).isSuccess());
        assertEquals("7", lastEventType(server, "1006"));
    }

    @Test
    public void eventOnAMissingArticleFails() throws Exception {
        // For the missing article 424242, onFail receives a null response and onSuccess is not
        // called.
        EventRepository.getInstance().postEvent("424242", "0", "2", "0", callback);
        await();
        assertTrue(ok.isEmpty());
        assertNull(failed.get(0));
    }
}
