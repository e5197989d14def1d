/*
 * Opens the video detail screen for news 1021 against the stub server and follows one flow through
 * it. First the article title and related list load and a known comment appears in comment_list.
 * Then, with isLogins set, the praise tap and the collect tap each reach the server, checked
 * through the last event type recorded for 1021. The activity controller is handed to the
 * OpenScreens rule.
 */
package com.galvovex.jinrongshibao.videoPlayer.ui;

import static com.galvovex.jinrongshibao.Replies.lastEventType;
import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvovex.jinrongshibao.OpenScreens;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.comment.bean.NewsComment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {
    @Rule
    public final OpenScreens screens = new OpenScreens();

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    private static boolean listsComment(ListView list, String content) {
        // Walks the comment list's adapter and matches only NewsComment.ListEntity items by
        // content. A null list or adapter, or rows of any other type, give false.
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof NewsComment.ListEntity && content.equals(((NewsComment.ListEntity) item).getContent())) return true;
        }
        return false;
    }

    @Test
    public void videoPageShowsTheArticleRelatedItemsAndCommentsAndPraiseAndCollectReachTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
        intent.putExtra("countPraise", 0);
        intent.putExtra("news_id", 1021);
        intent.putExtra("column_id", 0);
        intent.putExtra("article_type", "2");
        VideoDetailsActivity page = screens.keep(Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup()).get();
        // The title is filled from the server's reply, so the test waits for it before checking
        // the error view and the two related items.
        waitFor(() -> "两分钟看懂本周A股市场走势".equals(page.videoplayer_title.getText().toString()));
        assertEquals("两分钟看懂本周A股市场走势", page.videoplayer_title.getText().toString());
        assertEquals(View.GONE, page.layoutError.getVisibility());
        assertEquals(2, page.listview_related.getAdapter().getCount());

        ListView comments = page.findViewById(R.id.comment_list);
        waitFor(() -> listsComment(comments, "关注实体经济的融资成本。"));
        assertTrue(listsComment(comments, "关注实体经济的融资成本。"));

        // Both taps are made as a logged-in user, and two seconds of looper time pass before each
        // tap.
        ReaderApplication.getInstace().isLogins = true;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page.findViewById(R.id.img_great_nor).performClick();
        // The server must record event type "2" for the praise before the shown like count is
        // checked to read above 73.
        waitFor(() -> "2".equals(lastEventType(server, "1021")));
        waitFor(() -> Integer.parseInt(page.like_count.getText().toString()) > 73);
        assertTrue(Integer.parseInt(page.like_count.getText().toString()) > 73);

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page.imgBtnDetailCollect.performClick();
        // Collecting swaps in the cancel-collect button, and the server's last event for 1021 must
        // then be "6".
        waitFor(() -> page.imgBtnDetailCollectCancle.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.imgBtnDetailCollectCancle.getVisibility());
        assertEquals("6", lastEventType(server, "1021"));
    }
}
