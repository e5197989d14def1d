package com.galvovex.jinrongshibao.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    @Before
    public void setUp() {
        StubServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.galvovex.jinrongshibao.newsdetail.service.AudioService.class),
                Robolectric.buildService(com.galvovex.jinrongshibao.newsdetail.service.AudioService.class).create().get().onBind(null));
    }

    private NewsDetailService.NewsDetailActivity open(int newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailService.NewsDetailActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("column_id", 11);
        return Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup().get();
    }

    private void idle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void articlePageShowsTheServersArticleAndCounts() throws Exception {
        NewsDetailService.NewsDetailActivity page = open(1002);
        File html = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FounderReader/localClientTemplate/news_detail.html");
        idle(() -> html.exists() && !"0".equals(page.praiseNumTV.getText().toString()));
        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("装备制造业和高技术制造业增速明显快于全部工业"));
        assertEquals(View.GONE, page.layoutError.getVisibility());
        assertEquals("126", page.praiseNumTV.getText().toString());
    }

    @Test
    public void missingArticleShowsTheErrorView() throws Exception {
        NewsDetailService.NewsDetailActivity page = open(777777);
        idle(() -> page.layoutError.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.layoutError.getVisibility());
    }
}
