package com.galvovex.jinrongshibao.videoPlayer.ui;

import static com.galvovex.jinrongshibao.Replies.lastEventType;
import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.comment.bean.NewsComment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> ActivityController<T> keep(ActivityController<T> c) {
        opened.add(0, c);
        return c;
    }

    @After
    public void closeScreens() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife re-enable clicks (a static flag) before the next test
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    private static boolean listsComment(ListView list, String content) {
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
        VideoDetailsActivity page = keep(Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup()).get();
        waitFor(() -> "两分钟看懂本周A股市场走势".equals(page.videoplayer_title.getText().toString()));
        assertEquals("两分钟看懂本周A股市场走势", page.videoplayer_title.getText().toString());
        assertEquals(View.GONE, page.layoutError.getVisibility());
        assertEquals(2, page.listview_related.getAdapter().getCount());

        ListView comments = page.findViewById(R.id.comment_list);
        waitFor(() -> listsComment(comments, "关注实体经济的融资成本。"));
        assertTrue(listsComment(comments, "关注实体经济的融资成本。"));

        ReaderApplication.getInstace().isLogins = true;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page.findViewById(R.id.img_great_nor).performClick();
        waitFor(() -> "2".equals(lastEventType(server, "1021")));
        waitFor(() -> Integer.parseInt(page.like_count.getText().toString()) > 73);
        assertTrue(Integer.parseInt(page.like_count.getText().toString()) > 73);

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page.imgBtnDetailCollect.performClick();
        waitFor(() -> page.imgBtnDetailCollectCancle.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.imgBtnDetailCollectCancle.getVisibility());
        assertEquals("6", lastEventType(server, "1021"));
    }
}
