/*
 * Calls HttpClient2.getColumns against the stub server, and one shared callback records each
 * outcome in the ok or failed list. await blocks until either list has an entry. A known column id
 * must come back as a body that parses into a ColumnsResponse with five columns, and an unknown id
 * must end in onFail.
 */
package com.galvovex.jinrongshibao.core.network.service;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpClient2Test {
    /**
     * These are instance fields, so the fresh test instance that JUnit creates for each method
     * starts with empty lists.
     */
    private final List<String> ok = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();
    private final RequestCallback<String> callback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String result) { ok.add(result); }

        @Override
        public void onFail(String msg) { failed.add(msg); }
    };

    @Before
    public void startServer() {
        StubServer.start();
    }

    /**
     * Returns as soon as either callback has fired, so the test must then check which list was
     * filled.
     */
    private void await() throws InterruptedException {
        waitFor(() -> !ok.isEmpty() || !failed.isEmpty());
    }

    @Test
    public void bottomColumnsComeBackFromTheServerParsed() throws Exception {
        HttpClient2.getInstance().getColumns("0", "", callback);
        await();
        assertTrue(failed.isEmpty());
        // The callback hands back the raw body string, which the test parses itself.
        ColumnsResponse response = ColumnsResponse.objectFromData(ok.get(0));
        assertEquals("0", response.closeApp);
        NewColumn first = response.columns.get(0);
        assertEquals("新闻", first.columnStyle);
        assertEquals(1, first.defaultSwitchPostion);
        assertEquals(5, response.columns.size());
    }

    @Test
    public void unknownColumnReachesOnFail() throws Exception {
        // Column id 999 is unknown to the stub, and its error text must reach onFail containing
        // "not found".
        HttpClient2.getInstance().getColumns("999", "", callback);
        await();
        assertTrue(ok.isEmpty());
        assertTrue(failed.get(0).contains("not found"));
    }
}
