/*
 * Checks CommentListPresenter's paging and hot-comment requests against the stub server through a
 * recording CommentView. Normal pages, hot lists, the has-more flag and the last id are stored in
 * fields that the tests poll. Request URLs are built by hand. The second page passes back the
 * lastFileID from the first reply, with rowNumber 20, to fetch the rest.
 */
package com.galvovex.jinrongshibao.discuss.presenter;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvovex.jinrongshibao.comment.bean.NewsComment;
import com.galvovex.jinrongshibao.comment.view.CommentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommentListPresenterTest {
    private final List<List<NewsComment.ListEntity>> pages = new ArrayList<>();
    private final List<List<NewsComment.ListEntity>> hot = new ArrayList<>();
    private boolean hasMore;
    private String lastFileId;

    /**
     * Only the data callbacks are recorded, each list added as a new entry, so a test can wait for
     * a given number of replies; the loading and error callbacks are ignored.
     */
    private final CommentView view = new CommentView() {
        @Override public void getHotCommentsData(List<NewsComment.ListEntity> list) { hot.add(list); }
        @Override public void getNomalCommentsData(List<NewsComment.ListEntity> list) { pages.add(list); }
        @Override public void setHasMoretData(boolean more, String last) { hasMore = more; lastFileId = last; }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError(String error) { }
    };

    private String base;

    @Before
    public void setUp() {
        base = StubServer.start().baseUrl() + "/api/";
    }

    /**
     * Blocks until the given recording list holds at least that many callback results.
     */
    private void await(List<?> list, int size) throws InterruptedException {
        waitFor(() -> list.size() >= size);
    }

    @Test
    public void commentsComePagedByOffsetUntilNoneAreLeft() throws Exception {
        CommentListPresenter presenter = new CommentListPresenter(view);
        presenter.requestComments(base + "getComments?&sid=x&rootID=1001&sourceType=0&lastFileID=0&rowNumber=0");
        await(pages, 1);
        // The first page is expected to be full at 20 comments, with more remaining and a last id
        // the test passes back verbatim.
        assertEquals(20, pages.get(0).size());
        assertTrue(hasMore);
        assertEquals("100120", lastFileId);

        presenter.requestComments(base + "getComments?&sid=x&rootID=1001&sourceType=0&lastFileID=" + lastFileId + "&rowNumber=20");
        await(pages, 2);
        // With rowNumber 20, the remaining 3 comments come back and hasMore turns false, which
        // ends the paging.
        assertEquals(3, pages.get(1).size());
        assertFalse(hasMore);
    }

    @Test
    public void hotCommentsAreTheMostPraisedOnes() throws Exception {
        new CommentListPresenter(view).requestHotComments(base + "getHotComments?&sid=x&rootID=1001&sourceType=0");
        await(hot, 1);
        // Four hot comments are expected, the most praised one first.
        assertEquals(4, hot.get(0).size());
        assertEquals("李明", hot.get(0).get(0).getUserName());
    }
}
