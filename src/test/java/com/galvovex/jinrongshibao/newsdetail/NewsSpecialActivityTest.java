/*
 * Robolectric tests of NewsSpecialActivity for topic 1201, each run against a freshly started
 * StubServer. openTopic() builds the activity from its intent extras, keeps it in the OpenScreens
 * rule and waits until the section tabs have come. The tests then check the section tabs and list
 * rows, the share dialog, how sections come back after a failed request, and how scrolling selects
 * a tab.
 */
package com.galvovex.jinrongshibao.newsdetail;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;

import com.galvovex.jinrongshibao.OpenScreens;
import com.galvovex.jinrongshibao.widget.NewShareAlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsSpecialActivityTest {
    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        StubServer.start();
    }

    /**
     * Collects the "title" of each item that is a Map and skips all other items; a null adapter
     * gives an empty list.
     */
    private static List<String> titles(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Map) out.add(String.valueOf(((Map<?, ?>) adapter.getItem(i)).get("title")));
        }
        return out;
    }

    private NewsSpecialActivity openTopic() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsSpecialActivity.class);
        // The topic is given by the "specialTitle", "linkID" and "fileID" extras, with both ids
        // set to "1201".
        intent.putExtra("specialTitle", "专题：中央经济工作会议");
        intent.putExtra("linkID", "1201");
        intent.putExtra("fileID", "1201");
        NewsSpecialActivity page = screens.keep(Robolectric.buildActivity(NewsSpecialActivity.class, intent).setup()).get();
        // The tabs are filled only after the server answers, so this waits for both sections.
        waitFor(() -> page.tabLayout != null && page.tabLayout.getTabCount() == 2);
        return page;
    }

    @Test
    public void specialTopicListsItsSectionsWithATabEachAndShares() throws Exception {
        NewsSpecialActivity page = openTopic();
        assertEquals(2, page.tabLayout.getTabCount());
        assertEquals("会议精神", page.tabLayout.getTabAt(0).getText().toString());
        assertEquals("各方解读", page.tabLayout.getTabAt(1).getText().toString());
        // topTabLayout carries the same two sections as tabLayout.
        assertEquals(2, page.topTabLayout.getTabCount());
        List<String> rows = titles(page.lvSpecial.getAdapter());
        // The message is the whole list of titles, so a failure shows what was listed.
        assertTrue(rows.toString(), rows.contains("今年国债发行规模创新高 长期限品种受机构追捧"));

        // Two seconds of main-looper time run first, so that delayed tasks from setup have run
        // before the share tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page.imgSpecialShare.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewShareAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // a failed request for the topic's sections shows the sections of the last answer
    @Test
    public void aFailedRequestShowsTheTopicFromTheLastAnswer() throws Exception {
        // The first open stores a successful answer; the route is then made to fail with 500, and
        // the second open must rebuild both tabs and the rows from that stored answer.
        openTopic();
        // start() returns the running server, whose getSubColumns handler is saved before it is
        // replaced.
        StubServer server = StubServer.start();
        StubServer.Handler original = server.handler("getSubColumns");
        server.route("getSubColumns", r -> StubServer.Response.json(500, "{}"));
        try {
            NewsSpecialActivity page = openTopic();
            assertEquals(2, page.tabLayout.getTabCount());
            assertEquals("各方解读", page.tabLayout.getTabAt(1).getText().toString());
            List<String> rows = titles(page.lvSpecial.getAdapter());
            assertTrue(rows.toString(), rows.contains("今年国债发行规模创新高 长期限品种受机构追捧"));
        } finally {
            // Restored in finally, so the failing route never outlives this test even when an
            // assertion fails.
            server.route("getSubColumns", original);
        }
    }

    @Test
    public void scrollingTheListToASectionSelectsItsTab() throws Exception {
        NewsSpecialActivity page = openTopic();
        // visibleTabList entry 1 holds under "pos" the list position where the second section
        // starts; selecting it and idling lets the list's scroll handling select tab 1 and show
        // topTabLayout.
        page.lvSpecial.setSelection((int) page.visibleTabList.get(1).get("pos"));
        ShadowLooper.idleMainLooper();
        assertTrue(page.tabLayout.getTabAt(1).view.isSelected());
        assertFalse(page.tabLayout.getTabAt(0).view.isSelected());
        assertEquals(android.view.View.VISIBLE, page.topTabLayout.getVisibility());
    }
}
