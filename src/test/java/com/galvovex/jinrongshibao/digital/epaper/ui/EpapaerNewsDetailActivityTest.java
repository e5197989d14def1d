/*
 * Opens the e-paper article detail screen for one article against the local stub server. It checks
 * that the article body ends up in the HTML template written to app storage, that the error layout
 * stays hidden, and that the share and praise buttons show. The audio service binder is registered
 * before the activity starts, and the test polls for the template file before it asserts on any
 * view.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.galvovex.jinrongshibao.newsdetail.service.AudioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EpapaerNewsDetailActivityTest {

    @Test
    public void aHotspotsArticleOpensWithItsTextAndButtons() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands a binder to bindService only for a component registered here, so
        // without this step the screen's binding to AudioService would never connect.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.buildService(AudioService.class).create().get().onBind(null));
        Intent intent = new Intent(app, EpaperNewsDetailService.EpapaerNewsDetailActivity.class)
                .putExtra("news_id", 1001).putExtra("column_id", 999999999)
                .putExtra("news_title", "央行开展2000亿元中期借贷便利操作 维护银行体系流动性合理充裕")
                .putExtra("column_url", "").putExtra("article_version", "1").putExtra("news_abstract", "");
        EpaperNewsDetailService.EpapaerNewsDetailActivity page =
                Robolectric.buildActivity(EpaperNewsDetailService.EpapaerNewsDetailActivity.class, intent).setup().get();
        File html = new File(app.getFilesDir(), "FounderReader/localClientTemplate/news_detail.html");
        // The template is written off the main thread, so this step keeps running the looper until
        // the file exists and holds the expected article text before reading it.
        EpaperFragmentTest.idle(() -> html.exists() && new String(readAll(html), StandardCharsets.UTF_8).contains("人民银行今日开展2000亿元"));
        assertTrue(new String(readAll(html), StandardCharsets.UTF_8).contains("人民银行今日开展2000亿元"));
        assertNotNull(page.vDigitalNewsDetailContent);
        assertEquals(View.GONE, page.layoutError.getVisibility());
        assertEquals(View.VISIBLE, page.shareBtn.getVisibility());
        assertEquals(View.VISIBLE, page.praiseBtn.getVisibility());
    }

    private static byte[] readAll(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
