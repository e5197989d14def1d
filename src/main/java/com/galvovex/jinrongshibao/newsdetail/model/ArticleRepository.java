/*
 * Loads news article content through one shared instance that owns a CacheManager. loadArticleFile
 * and loadOssArticle keep a downloaded script at <files dir>/<column_id>/<article_id>_article.js
 * and mark it in the cache under news_detail_<column>_<article>_<publishTime>. When
 * loadArticleFile's download fails, it falls back to loadOssArticle with the OSS URL. fetchArticle
 * serves cached article text first and then refreshes it from the network. loadConfig hands
 * signing and sending to ConfigLoadListener, which writes the retryAllowed, service and call
 * fields here.
 */
package com.galvovex.jinrongshibao.newsdetail.model;

import android.content.Context;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.api.ApiManager;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.network.api.service.ApiService;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文章数据仓库
 */
public class ArticleRepository {
    private static volatile ArticleRepository instance;
    //用来判断是否重试失败一次
    boolean retryAllowed = true;
    /**
     * Also read by ConfigResponseCallback for its cache_config fallback.
     */
    public CacheManager cache;
    /**
     * Written by ConfigLoadListener each time it builds a signed config request.
     */
    ApiService service;
    Call call;
    private ArticleRepository() {
        super();
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }
    /**
     * A cache hit needs both the flag "true" for this column, article and publishTime and the file
     * on disk, and then the path is delivered with no network call. A new publishTime therefore
     * forces a download even if an older file exists. With a null callback a hit does nothing.
     */
    public void loadArticleFile(String url, int column_id, int article_id, String publishTime, RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // Example: column 3, article 42 and publishTime "v2" give the key news_detail_3_42_v2.
        String hasDownThisVersion = cache.getAsString("news_detail_"+column_id+"_"+article_id+"_"+publishTime);

        Logger.logDebug("=======getNewsJsonFromServer=hasDownThisVersion=",hasDownThisVersion+"");

        // This path is rebuilt in onResponse and in loadOssArticle; all of them must match or
        // cache hits will miss the file.
        String fileDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath()
                + "/"+column_id+"/"+article_id+"_article.js";

        Logger.logDebug("=======getNewsJsonFromServer=fileDir=",fileDir);
        File fileCache = new File(fileDir);
        boolean fileExist = fileCache.exists();
        if ("true".equalsIgnoreCase(hasDownThisVersion)&&fileExist) {
            if (callback != null) {
                Logger.logDebug("=======getNewsJsonFromServer=fileCache=",fileCache.getAbsolutePath());
               callback.onSuccess(fileCache.getAbsolutePath());
            }
        } else {
            // A response that is not successful is treated like a network failure.
            ApiManager.getInstance().download(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null && response.isSuccessful()) {
                        String fileFouder = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath()
                                + "/"+column_id+"/";
                        Logger.logDebug("=======getNewsJsonFromServer=fileFouder=",""+fileFouder);
                        File file = AppPaths.writeFile(fileFouder, article_id + "_article.js", response.body().byteStream());
                        // Success is judged by whether the written file exists; otherwise the same
                        // fallback as a failed request runs.
                        if (file.exists()) {
                            if (callback != null) {
                                // The flag is set here only when a callback exists, so that a
                                // later call with the same publishTime can skip the download.
                                cache.put("news_detail_"+column_id+"_"+article_id+"_"+publishTime, "true", 604800);
                                Logger.logDebug("=======getNewsJsonFromServer=file.getAbsolutePath()=",file.getAbsolutePath());
                                callback.onSuccess(file.getAbsolutePath());
                            }
                        } else {
                            onFailure(call, null);
                        }
                    } else {
                        onFailure(call, null);
                    }

                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // Without a callback nothing is retried. loadOssArticle calls onStart again,
                    // so the caller sees onStart twice on this path.
                    if (callback != null) {
                        Logger.logDebug("=======getNewsJsonFromServer=onFailure=","onFailure");
                        loadOssArticle(getOssArticleUrl(article_id), column_id, article_id, publishTime, callback);
                    }
                }
            });
        }
    }
    //单例
    public static ArticleRepository getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance, and volatile
        // makes the finished object visible to them.
        if (instance == null) {
            synchronized (ArticleRepository.class) {
                if (instance == null) {
                    instance = new ArticleRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 发起带签名的请求
     *
     * @param url          请求地址
     * @param callback     回调
     */
    public void loadConfig(String url, final RequestCallback callback) {
        // The listener gets the server date, signs with it and sends the request; a failed date
        // request is retried once through retryAllowed.
        HttpClient2.getInstance().requestServerDate(new ConfigLoadListener(this, callback, url));
    }

    /**
     * 获取文章
     * @param columnId           栏目id
     * @param id           文章id
     * @param callback     回调
     */
    public Call fetchArticle(int columnId,int id, final RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        boolean noDate = false;
        // 加载缓存
        String cache_article = cache.getAsString("news_detail_"+columnId+"_"+id);
        if (cache_article != null && !"".equals(cache_article) && !"null".equalsIgnoreCase(cache_article)) {
            if (callback != null) {
                noDate = true;
                callback.onSuccess(cache_article);
            }
        }
        Call call2 = ApiManager.getInstance().fetch(getArticleUrl(id));
        // noDate is assigned twice, so it is copied into an effectively final local that the
        // anonymous callback can capture; true suppresses every later callback.
        boolean finalNoDate = noDate;
        call2.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // The cache is read again, so a value stored after the request started is still
                // used.
                String cache_article = cache.getAsString("news_detail_"+columnId+"_"+id);
                if (callback != null&&cache_article != null&&cache_article.length()>0&&!finalNoDate) {
                    callback.onSuccess(cache_article);
                } else if (callback != null&& !finalNoDate) {
                    callback.onFail("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null&&response.body().toString()!=null) {
                        // Refreshed on every successful reply with a body, even when the cached
                        // copy was already delivered.
                        cache.put("news_detail_"+columnId+"_"+id, response.body().toString(), 604800);
                        if (callback != null&& !finalNoDate) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null&& !finalNoDate) {
                            callback.onFail("");
                        }
                    }
                } else if (callback != null&& !finalNoDate) {
                    callback.onFail("");
                }
            }
        });
        return call2;
    }
    //文章路径
    public static String getArticleUrl(int id) {
        String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
        StringBuffer stringBuffer = new StringBuffer("https://h5.portal.example/api/getArticle?" + sid);
        stringBuffer.append("&aid=" + id);
        return stringBuffer.toString();
    }

    /**
     * 获取OSS文章
     *
     * @param url          接口主地址
     * @param column_id           栏目id
     * @param article_id           文章id
     * @param publishTime  发布时间
     * @param callback     回调
     */
    public void loadOssArticle(String url,int column_id, int article_id, String publishTime,  final RequestCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        boolean noData = false;
        String articalDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath()
                + "/"+column_id+"/"+article_id+"_article.js";
        File articalFile = new File(articalDir);
        if (articalFile.exists()) {
            if (callback != null) {
                noData = true;
                callback.onSuccess(articalFile.getAbsolutePath());
            }
        }


        String hasDownThisVersion = cache.getAsString("news_detail_"+column_id+"_"+article_id+"_"+publishTime);
        if (noData&&"true".equalsIgnoreCase(hasDownThisVersion)) {
           return;
        }

        boolean finalNoData = noData;
        ApiManager.getInstance().download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.isSuccessful()) {
                    String articalFouder = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath()
                            + "/"+column_id+"/";
                    File file = AppPaths.writeFile(articalFouder, article_id + "_article.js", response.body().byteStream());
                    // Read back only for logging; it does not change what is delivered.
                    String articalString = AppPaths.readFile(new File(articalFouder+article_id + "_article.js"));
                    Logger.logInfo(
                            "AAA-article.json",
                            "AAAA-AAAA-0:" + articalFouder+article_id + "_article.js");
                    Logger.logInfo(
                            "AAA-article.json",
                            "AAAA-AAAA-articalString:" + articalString);
                    if (file.exists()) {
                        if (callback!=null&&!finalNoData) {
                            cache.put("news_detail_"+column_id+"_"+article_id+"_"+publishTime, "true", 604800);
                            callback.onSuccess(file.getAbsolutePath());
                        }
                    } else {
                        onFailure(call, null);
                    }
                } else {
                    onFailure(call, null);
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Reports onFail("") only if no local file was delivered earlier.
                if (callback!=null&&!finalNoData) {
                    callback.onFail("");
                }
            }
        });
    }
    //文章路径
    public static String getOssArticleUrl(int id) {
        String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
        StringBuffer stringBuffer = new StringBuffer("https://h5.portal.example/api/getOSSArticle?" + sid);
        stringBuffer.append("&aid=" + id);
        return stringBuffer.toString();
    }
}
