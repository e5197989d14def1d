/*
 * Drives the article page: loadNewsDetail fetches the article, writes it into the HTML template
 * the page opens, then hands it to the view, while loadArticleStatCount fetches the counts on
 * their own. attachView must come before either load, since results that arrive with no view
 * attached are dropped, and detachView cancels the pending article request. Any parse or template
 * failure ends in the same error state.
 */
package com.galvovex.jinrongshibao.newsdetail.presenter;

import android.text.TextUtils;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jinrongshibao.newsdetail.bean.NewsDetailResponse;
import com.galvovex.jinrongshibao.newsdetail.model.ArticleRepository;
import com.galvovex.jinrongshibao.newsdetail.view.NewsDetailView;
import com.galvovex.jinrongshibao.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import retrofit2.Call;

/**
 * Loads an article for the article page, fills the page template (assets/news_detail.html) with
 * it into the local template folder the page opens, and loads the article's counts.
 */
public class NewsDetailPresenter {
    private final int columnId;
    private final int newsId;
    private NewsDetailView view;
    /**
     * Only the article request is kept, so detachView can cancel it; the count request is never
     * kept.
     */
    private Call call;
    public String pendingSource;
    public int pendingNewsId;

    public NewsDetailPresenter(int columnId, int newsId, String columnUrl, String articleVersion) {
        this.columnId = columnId;
        this.newsId = newsId;
    }

    public void attachView(NewsDetailView view) {
        this.view = view;
    }

    public void detachView() {
        if (call != null) {
            call.cancel();
        }
        view = null;
    }

    public void loadNewsDetail() {
        call = ArticleRepository.getInstance().fetchArticle(columnId, newsId, new RequestCallback<String>() {
            @Override
            public void onSuccess(String json) {
                NewsDetailResponse article = NewsDetailResponse.objectFromData(json);
                // The page may have gone while the request ran, and then nothing is written or
                // shown.
                if (view == null) {
                    return;
                }
                // A null parse, a fileId of 0 or a failed template write all take the failure
                // path, which stops the loading state, hides the content and shows the error.
                if (article == null || article.fileId == 0 || !fillTemplate(article)) {
                    onFail(json);
                    return;
                }
                // The template file is written before this call, so the page the view opens
                // already holds this article.
                view.refreshView(article);
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.setLoading(false);
                    view.showContentLayout(false);
                    view.showError(true, null);
                }
            }
        });
    }

    public void loadArticleStatCount(String aid) {
        ArticleRepository.getInstance().loadConfig(aid, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty result is skipped, while a malformed one makes
                // ArticalStatCountBean.objectFromData throw inside this callback.
                if (view != null && !StringUtils.isEmpty(result)) {
                    view.getArticleStatCount(ArticalStatCountBean.objectFromData(result));
                }
            }
        });
    }

    private boolean fillTemplate(NewsDetailResponse article) {
        try (InputStream in = ReaderApplication.getInstace().getAssets().open("news_detail.html")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads the asset in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Title and time are HTML-escaped, so a title A & B appears as A &amp; B, while the
            // content is inserted exactly as received.
            String html = new String(out.toByteArray(), StandardCharsets.UTF_8)
                    .replace("{{title}}", TextUtils.htmlEncode(article.title == null ? "" : article.title))
                    .replace("{{publishTime}}", TextUtils.htmlEncode(article.publishTime == null ? "" : article.publishTime))
                    .replace("{{content}}", article.content == null ? "" : article.content);
            // The file is overwritten on every load, so the page shows the latest article; if the
            // folder cannot be made, opening the file throws and the method returns false.
            File dir = new File(ReaderApplication.getInstace().getFilesDir() + "/FounderReader/localClientTemplate");
            dir.mkdirs();
            try (FileOutputStream file = new FileOutputStream(new File(dir, "news_detail.html"))) {
                file.write(html.getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
