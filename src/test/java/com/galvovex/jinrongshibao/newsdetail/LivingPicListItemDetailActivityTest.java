/*
 * Opens the live page for live 1031 against StubServer and checks its two tabs: the live tab's
 * list of posts and the comment tab's comments. It also checks a comment posted from a page opened
 * the way a push opens it. open() packs a SeeLiving into the intent with the isFromGeTui flag and
 * registers the activity with the OpenScreens rule.
 */
package com.galvovex.jinrongshibao.newsdetail;

import static com.galvovex.jinrongshibao.Replies.lastPosted;
import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvovex.jinrongshibao.OpenScreens;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.comment.bean.NewsComment;
import com.galvovex.jinrongshibao.newsdetail.bean.SeeLiving;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LivingPicListItemDetailActivityTest {
    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        StubServer.start();
    }

    /**
     * Collects the text of every NewsComment.ListEntity row and skips other row types. A null list
     * or a list without an adapter gives an empty result, so it can be polled before the comments
     * load.
     */
    private static List<String> comments(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof NewsComment.ListEntity) out.add(((NewsComment.ListEntity) adapter.getItem(i)).getContent());
        }
        return out;
    }

    /** The live page of live 1031, as a list row opens it or, fromPush, as a push does. */
    private LivingPicListItemDetailActivity open(boolean fromPush) {
        SeeLiving live = new SeeLiving();
        live.fileId = "1031";
        live.linkID = "1031";
        live.title = "直播：2026年金融街论坛年会开幕式";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingPicListItemDetailActivity.class);
        intent.putExtra("seeLiving", live);
        intent.putExtra("isFromGeTui", fromPush);
        return screens.keep(Robolectric.buildActivity(LivingPicListItemDetailActivity.class, intent).setup()).get();
    }

    @Test
    public void liveTabListsThePostsNewestFirstAndCommentTabTheComments() throws Exception {
        LivingPicListItemDetailActivity page = open(false);

        ListView posts = page.findViewById(R.id.living_pic_list);
        // Row 0 is checked because the list shows the newest post first.
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 3);
        assertEquals(3, posts.getAdapter().getCount());
        assertTrue(posts.getAdapter().getItem(0).toString().endsWith("主论坛现场座无虚席。"));

        ListView commentList = page.findViewById(R.id.comment_list);
        waitFor(() -> comments(commentList).contains("希望政策能尽快落地见效。"));
        assertTrue(comments(commentList).contains("希望政策能尽快落地见效。"));

        // Tapping the discussing button switches the pager to its second page, index 1.
        page.findViewById(R.id.see_list_item_detail_btn_discussing).performClick();
        assertEquals(1, page.viewpagerDetailFragmentContent.getCurrentItem());
    }

    @Test
    public void commentFromAPushedLivePageIsPostedForTheLive() {
        // A local server reference is taken so lastPosted can read the comment form this test
        // sends.
        StubServer server = StubServer.start();
        ReaderApplication.getInstace().isLogins = true;
        LivingPicListItemDetailActivity page = open(true);

        page.findViewById(R.id.see_list_item_detail_comment).performClick();
        // The bottom sheet's input is found by position: the content view's first child holds the
        // EditText at index 0 and the send button at index 1.
        ViewGroup box = (ViewGroup) page.mMyBottomSheetDialog.findViewById(android.R.id.content);
        box = (ViewGroup) box.getChildAt(0);
        ((EditText) box.getChildAt(0)).setText("直播评论");
        box.getChildAt(1).performClick();
        // Waits for the sheet to close before reading the posted form.
        waitFor(() -> !page.mMyBottomSheetDialog.isShowing());
        // Finds the last post to comments with this content, then checks that it was filed under
        // live 1031 with source type 1.
        Map<String, String> posted = lastPosted(server, "comments", "content", "直播评论");
        assertEquals("1031", posted.get("aid"));
        assertEquals("1", posted.get("sourceType"));
    }
}
