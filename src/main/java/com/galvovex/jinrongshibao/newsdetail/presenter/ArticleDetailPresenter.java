/*
 * Builds article request URLs, fetches the article JSON through HttpClient2 and hands the parsed
 * response to the view. The raw JSON is cached under the request URL, and on failure the cached
 * copy is shown before the error. Stat counts come by a separate ArticleRepository request.
 * cancel() stops the article request and drops the view, and every callback checks the view before
 * touching it.
 */
package com.galvovex.jinrongshibao.newsdetail.presenter;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jinrongshibao.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.jinrongshibao.newsdetail.view.ImageViewView;
import com.galvovex.jinrongshibao.newsdetail.model.ArticleRepository;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;

import retrofit2.Call;

/**
 * 文章详情
 */

public class ArticleDetailPresenter implements BasePresenter {

    /**
     * Set to null by cancel(). The callbacks below test it so that nothing reaches a view that has
     * gone.
     */
    private ImageViewView view;
    private CacheManager cache;
    /**
     * Only the article request is kept here for cancel(). The stat-count request in
     * loadArticleStatCount is not stored and cannot be cancelled.
     */
    private Call call;

    public ArticleDetailPresenter(ImageViewView view) {
        this.view = view;
        this.cache = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    @Override
    public void onStart() {

    }

    /**
     * The cid parameter is added only for a positive pid. For example, id 5 and pid 0 end in
     * "&aid=5", while pid 3 gives "&aid=5&cid=3". The sid string resource is inserted as it
     * stands, right after the '?'.
     */
    public String buildArticleUrl(int id, int pid) {
        if (pid > 0)
            return "https://h5.newsapp.example/api/getArticle?" + ReaderApplication.getInstace().getResources().getString(R.string.sid) + "&aid=" + id + "&cid=" + pid;
        else
            return "https://h5.newsapp.example/api/getArticle?" + ReaderApplication.getInstace().getResources().getString(R.string.sid) + "&aid=" + id;
    }

    /**
     * The url is also the cache key, so only the same URL can replay a cached article.
     */
    public void loadArticle(final String url) {
        call = HttpClient2.getInstance().request(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    if (result != null && !result.equals("")) {
                        ImageViewDetailResponse response = ImageViewDetailResponse.objectFromData(result);
                        // Raw JSON is cached only when it parses to a response. The view receives
                        // the parse result either way.
                        if (response != null && cache != null){
                            cache.put(url,result);
                        }
                        view.getImageViewData(response);
                    } else {
                        // A null or empty body is reported as an error, with that body as the
                        // message.
                        view.showError(result);
                    }
                    view.hideLoading();
                }
            }

            @Override
            public void onFail(String msg) {
                // With a cached copy, the view gets the cached data and then still gets showError.
                // It can therefore hold old content and an error message at the same time.
                if (cache != null) {
                    String json = cache.get(url);
                    if (!StringUtils.isEmpty(json)) {
                        ImageViewDetailResponse response = ImageViewDetailResponse.objectFromData(json);
                        if (view != null && response != null) {
                            view.getImageViewData(response);
                        }
                    }
                }
                if (view != null) {
                    view.showError(msg);
                    view.hideLoading();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        if (view != null) {
            view = null;
        }
    }

    //获取文章统计数量
    public void loadArticleStatCount(String aid) {
        ArticleRepository.getInstance().loadConfig(aid, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                String jsonString = (String) result;
                // An empty body or a dropped view leaves the stat counts unshown.
                if (!StringUtils.isEmpty(jsonString) && view != null) {
                    ArticalStatCountBean count = ArticalStatCountBean.objectFromData(jsonString);
                    view.getArticleStatCount(count);
                }

            }

            // Failures leave the view untouched, and no error or loading state is shown for
            // counts.
            @Override
            public void onFail(Object result) {

            }
        });
    }
}
