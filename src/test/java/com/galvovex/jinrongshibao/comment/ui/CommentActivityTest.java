/*
 * Drives the comment screen against the stub server for one article, opened with its input box
 * enabled. Each test builds the screen, hands the controller to the OpenScreens rule through keep,
 * and waits until the list shows an ordinary comment. One test then posts a comment through the
 * input box and send button; the other recreates the screen and counts list fragments. The helper
 * first reads the adapter for the first non-hot comment, so hot comments shown above it can't
 * satisfy the waits.
 */
package com.galvovex.jinrongshibao.comment.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.OpenScreens;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.comment.bean.NewsComment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        // Started before every test because each test builds the comment screen and then waits for
        // it to fill with comments from this server.
        StubServer.start();
    }

    /**
     * Walks the adapter in order and returns the content of the first NewsComment.ListEntity that
     * is not a hot comment. It returns null while the adapter is missing or holds no such entry,
     * which is the state the waits poll past.
     */
    private static String first(ListView list) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof NewsComment.ListEntity && !((NewsComment.ListEntity) item).isHotComment()) {
                return ((NewsComment.ListEntity) item).getContent();
            }
        }
        return null;
    }

    /**
     * Builds the launch intent for article 1021 with a topic title and isInput set to true; both
     * tests use it, so they load the same comment set.
     */
    private static Intent commentsOfArticle1021() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("newsid", 1021);
        intent.putExtra("topic", "两分钟看懂本周A股市场走势");
        intent.putExtra("isInput", true);
        return intent;
    }

    @Test
    public void postedCommentIsListedAfterwards() throws Exception {
        CommentActivity page = screens.keep(Robolectric.buildActivity(CommentActivity.class, commentsOfArticle1021()).setup()).get();
        ListView list = page.findViewById(R.id.comment_list);
        waitFor(() -> first(list) != null);
        // Before anything is posted, this text is expected as the top ordinary comment for this
        // article.
        assertEquals("分析得很到位，期待后续报道。", first(list));

        ((EditText) page.findViewById(R.id.comment_activity_input)).setText("期待下周的解读");
        // Send posts the text typed above; the wait then polls until that text is the first
        // ordinary entry, which shows a new comment is placed ahead of older ones.
        page.findViewById(R.id.comment_activity_send).performClick();
        waitFor(() -> "期待下周的解读".equals(first(list)));
        assertEquals("期待下周的解读", first(list));
        // The input box must be empty once the post has gone through.
        assertTrue(((EditText) page.findViewById(R.id.comment_activity_input)).getText().toString().isEmpty());
    }

    @Test
    public void recreatedScreenKeepsASingleCommentList() throws Exception {
        // After a rotation-like recreate the restored comment list stays the only one in its container.
        ActivityController<CommentActivity> screen = screens.keep(Robolectric.buildActivity(CommentActivity.class, commentsOfArticle1021()).setup());
        waitFor(() -> first(screen.get().findViewById(R.id.comment_list)) != null);

        // recreate() runs the destroy and create cycle with saved state, so restored fragments
        // come back alongside anything onCreate adds again.
        screen.recreate();
        CommentActivity page = screen.get();
        waitFor(() -> first(page.findViewById(R.id.comment_list)) != null);
        int lists = 0;
        // Counts fragments attached to the comment_activity_list container; a count of two would
        // mean the restored fragment and a newly added one both sit there.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.comment_activity_list) lists++;
        }
        assertEquals(1, lists);
    }
}
