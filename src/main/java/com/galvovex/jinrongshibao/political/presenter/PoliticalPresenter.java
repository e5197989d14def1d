/*
 * Fetches several kinds of data for the political section (paged lists, a catalog, column info,
 * item details, stats and an article read count) and hands each result to a PoliticalView or
 * ArticleStatView callback. Most load methods follow one path: they ask HttpClient2 for an app
 * token, read shared request values from DeviceInfo.getRequestParams(), sign some of them with
 * CipherUtil, build a URL, then enqueue a Retrofit call and store it in a field. Each response is
 * read as a JSON object that must carry "success" and "msg". When a failure message mentions
 * "appToken", the cached "app_token" entry is removed and the same load method is called again
 * with the same arguments. cancelRequests cancels whichever stored calls are still set.
 */
package com.galvovex.jinrongshibao.political.presenter;

import android.content.Context;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.security.cipher.CipherUtil;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.network.api.service.ApiFactory;
import com.galvovex.jinrongshibao.network.api.service.ApiService;
import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jinrongshibao.newsdetail.model.ArticleRepository;
import com.galvovex.jinrongshibao.political.model.PoliticalCatalogResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalColumnsResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalDetailsResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalListResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalListchildBean;
import com.galvovex.jinrongshibao.political.model.PoliticalStatResponse;
import com.galvovex.jinrongshibao.upload.view.ArticleStatView;
import com.galvovex.jinrongshibao.upload.view.PoliticalView;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one Call field per request kind so cancelRequests can stop them. Several load methods
 * share a field, so only the most recently started call in each field can be cancelled.
 */
public class PoliticalPresenter implements BasePresenter {
    /**
     * Can be null. Every callback checks it before use, so results that arrive for a missing view
     * are dropped.
     */
    private PoliticalView view;
    private Call pendingCall;
    private Call catalogCall;
    private Call listCall;
    private Call detailCall;
    /**
     * Shared by loadPoliticalColumns, loadPoliticalDetails and loadMyPoliticalList. Starting one
     * of them replaces the reference held for the others.
     */
    private Call statCall;  //文章详情内统计
    /**
     * Only loadArticleStatCount reports to this view. Until setArticleStatView is called it is
     * null, and read counts are discarded.
     */
    public ArticleStatView articleStatView; //文章阅读数

    /**
     * Calls showLoading as soon as the presenter is built, before any request starts. The
     * indicator is later hidden by a load callback. The context argument is not stored.
     */
    public PoliticalPresenter(Context context, PoliticalView view) {
        this.view = view;
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * Required by BasePresenter and does nothing. No request is started here, so callers must
     * invoke the load methods themselves.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onStart() {

    }

    public void setArticleStatView(ArticleStatView articleStatView) {
        this.articleStatView = articleStatView;
    }

    /**
     * Loads a page of list items for I_query. rowNumber and lastFileId are the paging values. They
     * go into both the signature and the URL, and the result is delivered through
     * view.getPoliticalList.
     */
    public void loadPoliticalList(String I_query, int rowNumber, int lastFileId) {
        // The request can only be built once a token exists, so all the work happens inside
        // onSuccess. The token t is used both as the signing key argument and as a request header
        // value.
        HttpClient2.getInstance().getAppToken(new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String t) {
                // The map supplies the tenant, nonce, timeStamp, version, deviceID, source, sid
                // and UserAgent values used below. The nonce and timeStamp in it must match
                // between the signature and the headers.
                HashMap<String, String> pramers = DeviceInfo.getRequestParams();
                String sign = null;
                try {
                    // The signed text is a plain concatenation in this fixed order, so reordering
                    // the parts changes the signature. For example, lastFileId 0 and rowNumber 20
                    // add the characters "020" between the version and the deviceID.
                    sign = CipherUtil.sign(t, pramers.get("tenant")
                            + pramers.get("nonce") + pramers.get("timeStamp") +
                            pramers.get("version") + lastFileId + rowNumber +
                            pramers.get("deviceID") + pramers.get("source"));
                } catch (GeneralSecurityException e) {
                    // If signing throws, the exception is only printed, and sign stays null when
                    // it is passed to the URL builder.
                    e.printStackTrace();
                }
                // The URL takes rowNumber before lastFileId, which is the reverse of their order
                // in the signed text. "1" is passed as a fixed literal.
                String url = DeviceInfo.getPoliticalListUrl(I_query, "1",
                        pramers.get("sid"), rowNumber, lastFileId,
                        pramers.get("deviceID"), pramers.get("source"), sign);
                ApiService service = ApiFactory.create(ApiService.class);
                // The returned call is stored in listCall before it is enqueued, so cancelRequests
                // can reach it while it is in flight.
                listCall = service.request(url,
                        pramers.get("tenant"), t,
                        pramers.get("timeStamp"), pramers.get("nonce"),
                        pramers.get("version"), pramers.get("UserAgent"));
                listCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (view != null) {
                            view.showError("");
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // A null response or a non-2xx status goes down the same path as a network
                        // failure.
                        if (response == null || !response.isSuccessful()) {
                            onFailure(null, null);
                            return;
                        }
                        // The raw Call type makes the body an Object, and its toString() text is
                        // what gets parsed as JSON. An empty text returns with no view call at
                        // all, so the loading state is left as it is.
                        String jsonResult = response.body().toString();
                        if (StringUtils.isEmpty(jsonResult))
                            return;
                        try {
                            JSONObject json = new JSONObject(jsonResult);
                            // A body without both "success" and "msg" is treated as a failure,
                            // even if it contains a list.
                            if (json.has("success") && json.has("msg")) {
                                if (!json.optBoolean("success")) {
                                    // Clearing "app_token" forces the next getAppToken to fetch a
                                    // fresh token, and the recursive call repeats the whole
                                    // request with the same arguments. The shown code puts no
                                    // limit on how many times this can repeat.
                                    if (json.optString("msg").contains("appToken")) {//apptoke过期已经自动处理了
                                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                        loadPoliticalList(I_query, rowNumber, lastFileId);
                                    } else {
                                        // When success is false for some other reason, a "list"
                                        // field is still parsed and shown. The error path is taken
                                        // only if "list" is missing.
                                        if (json.has("list")) {
                                            if (view != null) {
                                                // The parser's result is cast to ArrayList. A cast
                                                // failure is caught below and reported as a failure.
                                                ArrayList<PoliticalListchildBean> list = (ArrayList<PoliticalListchildBean>) PoliticalListResponse.arrayPoliticalListResponseFromData(json.optString("list"));
                                                view.getPoliticalList(list);
                                                view.hideLoading();
                                            }
                                        } else {
                                            onFailure(null, null);
                                        }
                                    }
                                } else {
                                    if (view != null) {
                                        // With success true, optString returns "" when "list" is
                                        // absent, and that empty text goes straight to the parser.
                                        ArrayList<PoliticalListchildBean> list = (ArrayList<PoliticalListchildBean>) PoliticalListResponse.arrayPoliticalListResponseFromData(json.optString("list"));
                                        view.getPoliticalList(list);
                                        view.hideLoading();
                                    }
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } catch (Exception e) {
                            // A JSON or parsing exception is logged under the "JSON" tag and then
                            // reported to the view like any other failure.
                            Logger.logInfo("JSON", "JSON:" + e.getMessage());
                            onFailure(null, null);
                        }

                    }
                });
            }

            // Failure to get a token is reported to the view as an error and loading is hidden.
            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showError("");
                    view.hideLoading();
                }
            }

        });
    }

    /**
     * Loads the catalog through the same token, sign, request and parse path as loadPoliticalList.
     * No paging values are involved, and the parsed result is a single ListBean delivered through
     * view.getPoliticalCatalogList.
     */
    public void loadPoliticalCatalog() {
        HttpClient2.getInstance().getAppToken(new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String t) {
                HashMap<String, String> pramers = DeviceInfo.getRequestParams();
                String sign = null;
                try {
                    // The signed text has no request-specific part: it is tenant, nonce,
                    // timeStamp, version, deviceID and source concatenated in that order.
                    sign = CipherUtil.sign(t, pramers.get("tenant")
                            + pramers.get("nonce") + pramers.get("timeStamp") +
                            pramers.get("version") + pramers.get("deviceID") + pramers.get("source"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                String url = DeviceInfo.getPoliticalCatalogUrl(pramers.get("sid"), pramers.get("deviceID"),
                        pramers.get("source"), sign);
                ApiService service = ApiFactory.create(ApiService.class);
                // Stored in catalogCall, which no other method writes, so cancelRequests always
                // reaches the latest catalog request.
                catalogCall = service.request(url,
                        pramers.get("tenant"), t,
                        pramers.get("timeStamp"), pramers.get("nonce"),
                        pramers.get("version"), pramers.get("UserAgent"));
                catalogCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (view != null) {
                            view.showError("");
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            onFailure(null, null);
                            return;
                        }
                        String jsonResult = response.body().toString();
                        if (StringUtils.isEmpty(jsonResult))
                            return;
                        try {
                            JSONObject json = new JSONObject(jsonResult);
                            if (json.has("success") && json.has("msg")) {
                                if (!json.optBoolean("success")) {
                                    // This check matches any message containing the substring
                                    // "appToken". The method then clears the cached token and
                                    // calls itself with no arguments.
                                    if (json.optString("msg").contains("appToken")) {
                                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                        loadPoliticalCatalog();
                                    } else {
                                        // As in loadPoliticalList, a catalog list that arrives
                                        // with success false is still shown when "list" exists.
                                        if (json.has("list")) {
                                            if (view != null) {
                                                PoliticalCatalogResponse.ListBean cataList = PoliticalCatalogResponse.arrayPoliticalCatalogListFromData(json.optString("list"));
                                                view.getPoliticalCatalogList(cataList);
                                                view.hideLoading();
                                            }
                                        } else {
                                            onFailure(null, null);
                                        }
                                    }
                                } else {
                                    if (view != null) {
                                        PoliticalCatalogResponse.ListBean cataList = PoliticalCatalogResponse.arrayPoliticalCatalogListFromData(json.optString("list"));
                                        view.getPoliticalCatalogList(cataList);
                                        view.hideLoading();
                                    }
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } catch (Exception e) {
                            Logger.logInfo("JSON", "JSON:" + e.getMessage());
                            onFailure(null, null);
                        }

                    }
                });
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showError("");
                    view.hideLoading();
                }
            }

        });
    }

    /**
     * Loads column data. Unlike the signed loaders it builds no signature, and the URL depends
     * only on the sid value.
     */
    public void loadPoliticalColumns() {
        HttpClient2.getInstance().getAppToken(new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String t) {
                HashMap<String, String> pramers = DeviceInfo.getRequestParams();
                // Despite its name, this variable holds the request URL returned by
                // getPoliticalColumnsUrl.
                String sign = DeviceInfo.getPoliticalColumnsUrl(pramers.get("sid"));
                ApiService service = ApiFactory.create(ApiService.class);
                // Written to detailCall, so a details or my-list request started later replaces
                // this reference.
                detailCall = service.request(sign, pramers.get("tenant"), t,
                        pramers.get("timeStamp"), pramers.get("nonce"),
                        pramers.get("version"), pramers.get("UserAgent"));
                detailCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (view != null) {
                            view.showError("");
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            onFailure(null, null);
                            return;
                        }
                        String jsonResult = response.body().toString();
                        if (StringUtils.isEmpty(jsonResult))
                            return;
                        try {
                            JSONObject json = new JSONObject(jsonResult);
                            if (json.has("success") && json.has("msg")) {
                                // Any success-false answer other than a token message is a failure
                                // here, with no fallback parse.
                                if (!json.optBoolean("success")) {
                                    if (json.optString("msg").contains("appToken")) {
                                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                        loadPoliticalColumns();
                                    } else {
                                        onFailure(null, null);
                                    }
                                } else {
                                    if (view != null) {
                                        // Parses the "info" field. This branch delivers the data
                                        // without calling hideLoading.
                                        PoliticalColumnsResponse politicalColumnsResponse = PoliticalColumnsResponse.politicalColumnsFromData(json.optString("info"));
                                        view.getPoliticalColumnsData(politicalColumnsResponse);
                                    }
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } catch (Exception e) {
                            Logger.logInfo("JSON", "JSON:" + e.getMessage());
                            onFailure(null, null);
                        }

                    }
                });

            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showError("");
                    view.hideLoading();
                }
            }

        });
    }

    /**
     * Reads an article's read count through ArticleRepository.loadConfig instead of getAppToken.
     * The result goes to articleStatView, not to view.
     */
    public void loadArticleStatCount(String fileId) {
        ArticleRepository.getInstance().loadConfig(fileId, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object t) {
                // The result is cast to String and parsed before the emptiness check, so the
                // parser also runs on empty text. Only non-empty data reaches articleStatView.
                String data = (String) t;
                ArticalStatCountBean count = ArticalStatCountBean.objectFromData(data);
                if (!StringUtils.isEmpty(data)) {
                    if (articleStatView != null) {
                        articleStatView.getArticleStatCount(count);
                    }
                }
            }

            @Override
            public void onFail(Object error) {

            }
        });
    }

    /**
     * Loads one item's details by id and delivers the parsed "info" field through
     * view.getPoliticalDetailsData.
     */
    public void loadPoliticalDetails(String id) {
        HttpClient2.getInstance().getAppToken(new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String t) {
                HashMap<String, String> pramers = DeviceInfo.getRequestParams();
                String sign = null;
                try {
                    // id is placed between version and deviceID in the signed text. For an id of
                    // "88", the characters "88" sit right after the version value.
                    sign = CipherUtil.sign(t, pramers.get("tenant")
                            + pramers.get("nonce") + pramers.get("timeStamp") +
                            pramers.get("version") + id + pramers.get("deviceID")
                            + pramers.get("source"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                // The same id and the same sign are also passed into the URL, next to sid,
                // deviceID and source.
                String url = DeviceInfo.getPoliticalDetailsUrl(pramers.get("sid"), id,
                        pramers.get("deviceID"), pramers.get("source"), sign);
                ApiService service = ApiFactory.create(ApiService.class);
                detailCall = service.request(url, pramers.get("tenant"), t,
                        pramers.get("timeStamp"), pramers.get("nonce"),
                        pramers.get("version"), pramers.get("UserAgent"));
                detailCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (view != null) {
                            view.showError("");
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            onFailure(null, null);
                            return;
                        }
                        String jsonResult = response.body().toString();
                        if (StringUtils.isEmpty(jsonResult))
                            return;
                        try {
                            JSONObject json = new JSONObject(jsonResult);
                            if (json.has("success") && json.has("msg")) {
                                if (!json.optBoolean("success")) {
                                    if (json.optString("msg").contains("appToken")) {
                                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                        // Retries with the same id after the cached token is
                                        // cleared.
                                        loadPoliticalDetails(id);
                                    } else {
                                        onFailure(null, null);
                                    }
                                } else {
                                    if (view != null) {
                                        // Parses the "info" field with optString, so a missing
                                        // "info" reaches the parser as "".
                                        PoliticalDetailsResponse response1 = PoliticalDetailsResponse.PoliticalCataDetailsFromData(json.optString("info"));
                                        view.getPoliticalDetailsData(response1);
                                        view.hideLoading();
                                    }
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } catch (Exception e) {
                            Logger.logInfo("JSON", "JSON:" + e.getMessage());
                            onFailure(null, null);
                        }
                    }
                });

            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showError("");
                    view.hideLoading();
                }
            }

        });
    }

    /**
     * Loads stats for fileId without a signature. The URL is built from sid and fileId alone.
     */
    public void loadPoliticalStat(String fileId) {
        HttpClient2.getInstance().getAppToken(new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String t) {
                HashMap<String, String> pramers = DeviceInfo.getRequestParams();
                // As in loadPoliticalColumns, this variable holds the URL, not a signature.
                String sign = DeviceInfo.getPoliticalStatUrl(pramers.get("sid"), fileId);
                ApiService service = ApiFactory.create(ApiService.class);
                // Kept in statCall, which only this method writes.
                statCall = service.request(sign, pramers.get("tenant"), t,
                        pramers.get("timeStamp"), pramers.get("nonce"),
                        pramers.get("version"), pramers.get("UserAgent"));
                statCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (view != null) {
                            view.showError("");
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            onFailure(null, null);
                            return;
                        }
                        String jsonResult = response.body().toString();
                        if (StringUtils.isEmpty(jsonResult))
                            return;
                        try {
                            JSONObject json = new JSONObject(jsonResult);
                            if (json.has("success") && json.has("msg")) {
                                if (!json.optBoolean("success")) {
                                    if (json.optString("msg").contains("appToken")) {
                                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                        loadPoliticalStat(fileId);
                                    } else {
                                        onFailure(null, null);
                                    }
                                } else {
                                    // Both a view and an "info" field are required. If "info" is
                                    // missing on success, nothing is reported and loading stays
                                    // visible.
                                    if (view != null && json.has("info")) {
                                        PoliticalStatResponse politicalStatResponse = PoliticalStatResponse.PoliticalStatFromData(json.optString("info"));
                                        view.getPoliticalStat(politicalStatResponse);
                                        view.hideLoading();
                                    }
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } catch (Exception e) {
                            Logger.logInfo("JSON", "JSON:" + e.getMessage());
                            onFailure(null, null);
                        }

                    }
                });

            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showError("");
                    view.hideLoading();
                }
            }

        });
    }

    /**
     * 获取我们--列表
     */
    public void loadMyPoliticalList(String columnIds, int rowNumber, int lastFileId) {
        // Loads a page for the given columnIds. The signed text has the same order as
        // loadPoliticalList (lastFileId, then rowNumber), and the result is delivered through
        // view.getMyPoliticalList.
        HttpClient2.getInstance().getAppToken(new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String t) {
                HashMap<String, String> pramers = DeviceInfo.getRequestParams();
                String sign = null;
                try {
                    sign = CipherUtil.sign(t, pramers.get("tenant")
                            + pramers.get("nonce") + pramers.get("timeStamp") +
                            pramers.get("version") + lastFileId + rowNumber
                            + pramers.get("deviceID") + pramers.get("source"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                // Passes "2" as a fixed literal, with columnIds in place of a query. rowNumber
                // comes before lastFileId here too.
                String url = DeviceInfo.getMyPoliticalListUrl("2",
                        pramers.get("sid"), columnIds,
                        rowNumber, lastFileId,
                        pramers.get("deviceID"), pramers.get("source"), sign);
                ApiService service = ApiFactory.create(ApiService.class);
                // Written to detailCall, which loadPoliticalColumns and loadPoliticalDetails also
                // use.
                detailCall = service.request(url, pramers.get("tenant"), t,
                        pramers.get("timeStamp"), pramers.get("nonce"),
                        pramers.get("version"), pramers.get("UserAgent"));
                detailCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (view != null) {
                            view.showError("");
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response == null || !response.isSuccessful()) {
                            onFailure(null, null);
                            return;
                        }
                        String jsonResult = response.body().toString();
                        if (StringUtils.isEmpty(jsonResult))
                            return;
                        try {
                            JSONObject json = new JSONObject(jsonResult);
                            if (json.has("success") && json.has("msg")) {
                                if (!json.optBoolean("success")) {
                                    if (json.optString("msg").contains("appToken")) {
                                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                        // Retries with the same columnIds and paging values after
                                        // clearing the cached token.
                                        loadMyPoliticalList(columnIds, rowNumber, lastFileId);
                                    } else {
                                        // As in the other list loaders, a list sent with success
                                        // false is still delivered when "list" is present.
                                        if (json.has("list")) {
                                            if (view != null) {
                                                ArrayList<PoliticalListchildBean> list = (ArrayList<PoliticalListchildBean>) PoliticalListResponse.arrayPoliticalListResponseFromData(json.optString("list"));
                                                view.getMyPoliticalList(list);
                                                view.hideLoading();
                                            }
                                        } else {
                                            onFailure(null, null);
                                        }
                                    }
                                } else {
                                    if (view != null) {
                                        ArrayList<PoliticalListchildBean> list = (ArrayList<PoliticalListchildBean>) PoliticalListResponse.arrayPoliticalListResponseFromData(json.optString("list"));
                                        view.getMyPoliticalList(list);
                                        view.hideLoading();
                                    }
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } catch (Exception e) {
                            Logger.logInfo("JSON", "JSON:" + e.getMessage());
                            onFailure(null, null);
                        }
                    }
                });

            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showError("");
                    view.hideLoading();
                }
            }

        });
    }

    /**
     * Cancels and clears each stored call that is set. Retrofit reports a cancelled enqueued call
     * through onFailure, so the view can still receive showError("") and hideLoading afterwards. A
     * getAppToken request already in progress is not tracked, so its onSuccess can still start and
     * store a new call after this method returns.
     */
    public void cancelRequests() {
        if (listCall != null) {
            listCall.cancel();
            listCall = null;
        }
        if (detailCall != null) {
            detailCall.cancel();
            detailCall = null;
        }
        if (catalogCall != null) {
            catalogCall.cancel();
            catalogCall = null;
        }
        // pendingCall is only read here. None of the load methods assign it.
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        if (statCall != null) {
            statCall.cancel();
            statCall = null;
        }

    }
}
