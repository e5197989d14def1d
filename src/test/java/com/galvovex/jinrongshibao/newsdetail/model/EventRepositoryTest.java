package com.galvovex.jinrongshibao.newsdetail.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.jinrongshibao.bean.EventResponse;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventRepositoryTest {
    private StubServer server;
    private final List<EventResponse> ok = new ArrayList<>();
    private final List<EventResponse> failed = new ArrayList<>();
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
        for (int i = 0; i < 500 && ok.isEmpty() && failed.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private String lastEventType(String id) {
        String type = null;
        for (Map<String, String> e : server.posted("event")) if (id.equals(e.get("id"))) type = e.get("eventType");
        return type;
    }

    @Test
    public void praiseIsPostedAsEventTypeTwoAndCountsUp() throws Exception {
        EventRepository.getInstance().postEvent("1005", "0", "2", "0", callback);
        await();
        assertTrue(ok.get(0).isSuccess());
        assertTrue(ok.get(0).getCountPraise() > 0);
        assertEquals("2", lastEventType("1005"));
    }

    @Test
    public void collectAndUncollectAreTypesSixAndSeven() throws Exception {
        EventRepository.getInstance().postEvent("1006", "0", "6", "0", callback);
        await();
        assertEquals("6", lastEventType("1006"));
        ok.clear();
        EventRepository.getInstance().postEvent("1006", "0", "7", "0", callback);
        await();
        assertTrue(ok.get(0).isSuccess());
        assertEquals("7", lastEventType("1006"));
    }

    @Test
    public void eventOnAMissingArticleFails() throws Exception {
        EventRepository.getInstance().postEvent("424242", "0", "2", "0", callback);
        await();
        assertTrue(ok.isEmpty());
        assertNull(failed.get(0));
    }
}
