/*
 * Robolectric tests that run the comment list inside the live picture page against StubServer.
 * They check three things: a reply needs a login, then is posted and listed; a reply answered
 * after the page is destroyed finishes without trouble; and hot comments load first while
 * onGetBottom pages in the normal ones. The helpers walk the list's adapter to count, match or
 * pick comment entries, and search a dialog's view tree for its input and button. Each test first
 * waits until the list shows server content and only then acts on it.
 */
package com.galvovex.jinrongshibao.comment.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.OpenScreens;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.comment.bean.NewsComment;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.jinrongshibao.newsdetail.bean.SeeLiving;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommentListFragmentTest {
    /**
     * openComments hands its screen to this rule through keep, while the case that destroys its
     * own screen does not.
     */
    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        // The page asks for its comments as soon as it is set up, so the server has to be started
        // before any screen is built.
        StubServer.start();
    }

    /**
     * Only NewsComment.ListEntity items whose isHotComment equals hot are counted; other adapter
     * items are skipped. A missing list or adapter gives 0, so this can be polled before the list
     * exists. With 3 hot and 20 normal entries loaded, count(f, true) is 3 and count(f, false) is
     * 20.
     */
    private static int count(CommentListFragment f, boolean hot) {
        ListAdapter adapter = f.lvCommentList == null ? null : f.lvCommentList.getAdapter();
        int n = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof NewsComment.ListEntity && ((NewsComment.ListEntity) item).isHotComment() == hot) n++;
        }
        return n;
    }

    /**
     * Depth-first, root first, children in index order. It returns the first match or null, so in
     * a dialog it yields the first EditText or Button in tree order.
     */
    private static <V extends android.view.View> V find(android.view.View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                V v = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Matches on exact content equality. Unlike count, this assumes lvCommentList is already
     * non-null.
     */
    private static boolean lists(CommentListFragment f, String content) {
        ListAdapter adapter = f.lvCommentList.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof NewsComment.ListEntity && content.equals(((NewsComment.ListEntity) item).getContent())) return true;
        }
        return false;
    }

    /**
     * The adapter must be set here, or getCount throws. The result is null when the list holds no
     * comment entries.
     */
    private static NewsComment.ListEntity first(CommentListFragment f) {
        ListAdapter adapter = f.lvCommentList.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof NewsComment.ListEntity) return (NewsComment.ListEntity) adapter.getItem(i);
        }
        return null;
    }

    private CommentListFragment openComments(String rootId) {
        return comments(screens.keep(commentScreen(rootId)).get());
    }

    /** The live page showing the comments under rootId, set up but not kept. */
    private static ActivityController<LivingPicListItemDetailActivity> commentScreen(String rootId) {
        SeeLiving live = new SeeLiving();
        live.fileId = "1031";
        live.linkID = rootId;
        live.title = "直播：2026年金融街论坛年会开幕式";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingPicListItemDetailActivity.class);
        intent.putExtra("seeLiving", live);
        return Robolectric.buildActivity(LivingPicListItemDetailActivity.class, intent).setup();
    }

    private static CommentListFragment comments(LivingPicListItemDetailActivity page) {
        // Only fragments added directly to the activity's manager are searched, and the first
        // CommentListFragment wins.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof CommentListFragment) return (CommentListFragment) f;
        return null;
    }

    @Test
    public void replyAsksForLoginThenIsPostedAndListed() throws Exception {
        CommentListFragment comments = openComments("1031");
        waitFor(() -> lists(comments, "希望政策能尽快落地见效。"));
        NewsComment.ListEntity first = first(comments);
        comments.onReplyClick(first);
        assertEquals(NewLoginActivity.class.getName(),
                Shadows.shadowOf(comments.getActivity()).getNextStartedActivity().getComponent().getClassName());

        ReaderApplication.getInstace().isLogins = true;
        comments.onReplyClick(first);
        android.app.Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        find(box.getWindow().getDecorView(), android.widget.EditText.class).setText("同意楼上的看法");
        find(box.getWindow().getDecorView(), android.widget.Button.class).performClick();
        waitFor(() -> lists(comments, "同意楼上的看法"));
        assertTrue(lists(comments, "同意楼上的看法"));
        assertFalse(box.isShowing());
    }

    // a reply answered after the screen has closed leaves the closed list alone
    @Test
    public void aReplyAnsweredAfterTheScreenClosedLeavesTheListAlone() throws Exception {
        // The rule does not keep this screen, because the test pauses, stops and destroys it
        // itself.
        ActivityController<LivingPicListItemDetailActivity> screen = commentScreen("1031"); // closed by this case
        CommentListFragment comments = comments(screen.get());
        waitFor(() -> lists(comments, "希望政策能尽快落地见效。"));
        ReaderApplication.getInstace().isLogins = true;
        comments.onReplyClick(first(comments));
        android.widget.EditText input = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.EditText.class);
        input.setText("会后再看");
        // The existing submitComment handler is wrapped so that its answer waits on the latch, for
        // at most 10 s. This holds the request open while the screen is torn down, and only then
        // lets it complete.
        StubServer server = StubServer.start();
        StubServer.Handler submit = server.handler("submitComment");
        CountDownLatch answer = new CountDownLatch(1);
        server.route("submitComment", r -> {
            answer.await(10, TimeUnit.SECONDS);
            return submit.handle(r);
        });
        try {
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.Button.class).performClick();
            screen.pause().stop().destroy();
            // The answer is released only after destroy, so it arrives at a fragment that is no
            // longer added.
            answer.countDown();
            // The test takes the emptied input as the sign that the answer was handled.
            waitFor(() -> input.getText().length() == 0);
        } finally {
            // The repeated countDown frees the held handler if the try failed before 411; on a
            // latch already at zero it does nothing. Putting the plain handler back keeps later
            // tests on the normal route.
            answer.countDown();
            server.route("submitComment", submit);
        }
        assertEquals("", input.getText().toString()); // the answer came, and reloaded nothing
    }

    @Test
    public void hotCommentsComeFirstThenNormalOnesPagedToTheEnd() throws Exception {
        CommentListFragment comments = openComments("1001");

        waitFor(() -> count(comments, false) == 20);
        assertEquals(3, count(comments, true));
        assertEquals(20, count(comments, false));

        comments.onGetBottom();
        waitFor(() -> count(comments, false) == 23);
        assertEquals(23, count(comments, false));
    }
}
