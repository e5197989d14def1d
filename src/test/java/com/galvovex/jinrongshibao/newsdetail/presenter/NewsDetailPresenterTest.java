/*
 * Runs NewsDetailPresenter against StubServer with a recording NewsDetailView, where refreshView
 * stores the response and showError stores its flag. await() polls until either has happened. A
 * present article must be written into the local page template file. A missing one must reach
 * showError with true and not refreshView.
 */
package com.galvovex.jinrongshibao.newsdetail.presenter;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jinrongshibao.newsdetail.bean.NewsDetailResponse;
import com.galvovex.jinrongshibao.newsdetail.view.NewsDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailPresenterTest {
    private NewsDetailResponse shown;
    /**
     * Boxed so that null can mean showError was never called.
     */
    private Boolean error;

    private final NewsDetailView view = new NewsDetailView() {
        @Override public void showContentLayout(boolean contentShow) { }
        @Override public void showError(boolean showError, Throwable e) { error = showError; }
        @Override public void showToast(String msg) { }
        @Override public void refreshView(Object result) { shown = (NewsDetailResponse) result; }
        @Override public void setLoading(boolean showLoading) { }
        @Override public void getArticleStatCount(ArticalStatCountBean statCountBean) { }
    };

    @Before
    public void setUp() {
        StubServer.start();
    }

    private void await() throws InterruptedException {
        waitFor(() -> shown != null || error != null);
    }

    @Test
    public void articleFillsThePageTemplate() throws Exception {
        NewsDetailPresenter presenter = new NewsDetailPresenter(11, 1001, null, "");
        // The view is attached before loading so the results have a receiver.
        presenter.attachView(view);
        presenter.loadNewsDetail();
        await();
        assertNull(error);
        assertEquals(1001, shown.fileId);
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FounderReader/localClientTemplate/news_detail.html");
        String html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("中期借贷便利（MLF）操作"));
        // The title is checked inside the template's h1 with id doc-title, not just anywhere in
        // the file.
        assertTrue(html.contains("<h1 id=\"doc-title\">" + shown.title + "</h1>"));
        // The filled page keeps the zoomFont function, which the activity calls through
        // javascript: URLs when the font size changes.
        assertTrue(html.contains("function zoomFont("));
    }

    @Test
    public void missingArticleShowsTheErrorPage() throws Exception {
        NewsDetailPresenter presenter = new NewsDetailPresenter(11, 987654, null, "");
        presenter.attachView(view);
        presenter.loadNewsDetail();
        await();
        assertNull(shown);
        assertTrue(error);
    }
}
