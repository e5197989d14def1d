/*
 * Checks EPaperRepository's loads against the stub server. loadLayouts fetches an issue chosen by
 * paper id and date, and an empty date asks for the latest issue. loadPapers fetches the paper
 * list, which the repository keeps for getCachedPapers. load clears both outcome lists, starts the
 * request and waits for either callback, so each call's result sits alone at index 0.
 */
package com.galvovex.jinrongshibao.digital.data;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.epaper.bean.EPaperLayoutResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EPaperRepositoryTest {
    private final List<EPaperLayoutResponse> ok = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();

    @Before
    public void startServer() {
        StubServer.start();
    }

    private void load(String paperId, String date) throws InterruptedException {
        ok.clear();
        failed.clear();
        EPaperRepository.getInstance().loadLayouts(paperId, date, new RequestCallback<EPaperLayoutResponse>() {
            @Override
            public void onSuccess(EPaperLayoutResponse r) { ok.add(r); }

            @Override
            public void onFail(EPaperLayoutResponse r) { failed.add(date); }
        });
        waitFor(() -> !ok.isEmpty() || !failed.isEmpty());
    }

    @Test
    public void aDateLoadsThatIssuesPagesAndNoDateTheLatest() throws Exception {
        load("1", "2026-12-13");
        EPaperLayoutResponse issue = ok.get(0);
        assertEquals("2026-12-13", issue.date);
        assertEquals(2, issue.layouts.size());
        // The first layout's hotspot mapping and its article list both point at article 1004.
        assertEquals(1004, issue.layouts.get(0).mapping.get(0).articleID);
        assertEquals(1004, issue.layouts.get(0).list.get(0).id);
        // An empty date must load the newest issue, one day after the issue above.
        load("1", "");
        assertEquals("2026-12-14", ok.get(0).date);
    }

    @Test
    public void aDateWithNoPaperFails() throws Exception {
        // A date with no issue must fail and return no layouts.
        load("1", "2020-01-01");
        assertTrue(ok.isEmpty());
        assertEquals(1, failed.size());
        load("9", "");
        // load clears both lists first, so this 1 is a new failure: an unknown paper id fails as
        // well.
        assertEquals(1, failed.size());
    }

    @Test
    public void thePapersAreKeptOnceLoaded() throws Exception {
        final List<Object> got = new ArrayList<>();
        // The callback's value is not checked; the test only needs the repository to keep the
        // papers afterwards.
        EPaperRepository.getInstance().loadPapers(got::add);
        waitFor(() -> !got.isEmpty());
        assertEquals(1, EPaperRepository.getInstance().getCachedPapers().papers.get(0).id);
        assertEquals("2026-12-14", EPaperRepository.getInstance().getCachedPapers().papers.get(0).date);
        // dates stays null in the kept response for this reply.
        assertNull(EPaperRepository.getInstance().getCachedPapers().dates);
    }
}
