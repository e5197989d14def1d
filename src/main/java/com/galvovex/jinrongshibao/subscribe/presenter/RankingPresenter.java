/*
 * Loads ranking phases for a column, then the ranked articles of a chosen phase. Each load is a
 * two-step chain: an app token is fetched first, then used both as the key that signs a
 * concatenation of device parameters and request ids and as a header on the signed GET. Replies
 * are JSON with success and msg fields. A msg mentioning appToken drops the cached token and
 * restarts the same load from the token fetch. Phase lists go to showRankPhases and articles to
 * showArticles, and the two in-flight calls are kept so cancelRequests can stop them.
 */
package com.galvovex.jinrongshibao.subscribe.presenter;

import android.content.Context;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.network.api.service.ApiFactory;
import com.galvovex.jinrongshibao.network.api.service.ApiService;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.security.cipher.CipherUtil;
import com.galvovex.jinrongshibao.ranking.view.RankingView;
import com.galvovex.jinrongshibao.subscribe.bean.RankPhaseResponse;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 排行榜
 */
public class RankingPresenter implements BasePresenter {


    private RankingView rankView;
    /**
     * Latest phase and list calls; a restart after an appToken reply overwrites the field with the
     * new call.
     */
    private Call rankPhaseCall;
    private Call rankCall;

    public RankingPresenter(Context context, RankingView rankView) {
        this.rankView = rankView;
    }

    @Override
    public void onStart() {

    }

    /**
     * 获取排行榜期数
     *
     * @param columnId
     */
    public void loadRankPhase(final String columnId) {
        //获取最新临时Token
        HttpClient2.getInstance().getAppToken(new RequestCallback<String>() {

            // result is the app token; it signs the request below and is also passed as a header.
            @Override
            public void onSuccess(final String result) {
                // Parameters are read anew on each attempt, and this one map feeds the signature,
                // the URL and the headers, so all three carry matching values.
                HashMap<String, String> signParams = DeviceInfo.getSignParams();
                String sign = null;
                try {
                    // The signed text is tenant, nonce, timeStamp, version, columnId, deviceID and
                    // source concatenated with no separators; changing the order or the set
                    // changes the signature.
                    sign = CipherUtil.sign(result, signParams.get("tenant")
                            + signParams.get("nonce")
                            + signParams.get("timeStamp")
                            + signParams.get("version")
                            + columnId
                            + signParams.get("deviceID")
                            + signParams.get("source"));
                } catch (GeneralSecurityException e) {
                    // On a signing failure sign stays null, and the URL is still built and sent
                    // with it.
                    e.printStackTrace();
                }

                String url = DeviceInfo.buildRankPhaseUrl(signParams.get("sid")
                        , columnId
                        , signParams.get("deviceID"), signParams.get("source")
                        , sign);
                ApiService apiService = ApiFactory.create(ApiService.class);
                // getWithHeaders receives tenant, token, timeStamp, nonce, version and UserAgent
                // in that order.
                rankPhaseCall = apiService.getWithHeaders(url, signParams.get("tenant")
                        , result, signParams.get("timeStamp"), signParams.get("nonce")
                        , signParams.get("version"), signParams.get("UserAgent"));
                rankPhaseCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable e) {
                        // Phase failures are only logged; unlike loadRankList, the view is not
                        // told.
                        Logger.logDebug("ranking", "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // A null or non-2xx response counts as a failure; a 2xx reply with an
                        // empty body ends with no callback at all.
                        if (response != null && response.isSuccessful()) {
                            String responseBody = response.body().toString();

                            if (!StringUtils.isEmpty(responseBody)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseBody);

                                    // Both success and msg must be present, otherwise the reply is
                                    // a failure. With success true, rankPhaseList is shown if
                                    // present and nothing happens if not. With success false, a
                                    // msg containing appToken clears the token and restarts; if
                                    // not, a rankPhaseList present is still shown, and anything
                                    // else is a failure.
                                    if (jsonObject.has("success") && jsonObject.has("msg")) {
                                        if (jsonObject.optBoolean("success")) {
                                            if (jsonObject.has("rankPhaseList")) {
                                                // arrayFromData's result is cast to ArrayList; a
                                                // ClassCastException here is caught below and
                                                // treated as a failure.
                                                ArrayList<RankPhaseResponse> rankPhaseList = (ArrayList<RankPhaseResponse>) RankPhaseResponse.arrayFromData(jsonObject.optString("rankPhaseList"));
                                                if (rankView != null)
                                                    rankView.showRankPhases(rankPhaseList);
                                            }
                                        }
                                        //是否含有“appToken”关键字符
                                        else if (jsonObject.optString("msg").contains("appToken")) {
                                            // The token cached under app_token is removed and the
                                            // whole load restarts from the token fetch; no retry
                                            // count is kept, so every appToken reply repeats this
                                            // cycle.
                                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                            loadRankPhase(columnId);
                                        } else if (jsonObject.has("rankPhaseList")) {
                                            ArrayList<RankPhaseResponse> rankPhaseList = (ArrayList<RankPhaseResponse>) RankPhaseResponse.arrayFromData(jsonObject.optString("rankPhaseList"));
                                            if (rankView != null)
                                                rankView.showRankPhases(rankPhaseList);
                                        } else
                                            onFailure(null, null);
                                    } else {
                                        onFailure(null, null);
                                    }
                                } catch (Exception e) {
                                    Logger.logInfo("JSON", "JSON:" + e.getMessage());
                                    // Parse and cast errors are logged and sent down the same
                                    // failure path.
                                    onFailure(null, null);
                                }
                            }
                        } else
                            onFailure(null, null);
                    }
                });
            }

            // Token fetch errors are ignored: no request is sent and the view gets no callback.
            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 获取排行榜列表
     *
     * @param columnId
     * @param phaseId
     */
    public void loadRankList(final String columnId, final String phaseId) {
        //获取最新临时Token
        HttpClient2.getInstance().getAppToken(new RequestCallback<String>() {

            @Override
            public void onSuccess(final String result) {
                HashMap<String, String> signParams = DeviceInfo.getSignParams();
                String sign = null;
                try {
                    // Compared with the phase signature, phaseId, columnId and uid are inserted
                    // between version and deviceID; phaseId "5" and columnId "9" put "59" right
                    // after version.
                    sign = CipherUtil.sign(result, signParams.get("tenant")
                            + signParams.get("nonce")
                            + signParams.get("timeStamp")
                            + signParams.get("version")
                            + phaseId
                            + columnId
                            + signParams.get("uid")
                            + signParams.get("deviceID")
                            + signParams.get("source"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }

                // uid from the same map is both signed above and sent in the URL, so the two
                // agree.
                String url = DeviceInfo.buildRankListUrl(signParams.get("sid")
                        , columnId, phaseId, signParams.get("uid")
                        , signParams.get("deviceID")
                        , signParams.get("source"), sign);
                ApiService apiService = ApiFactory.create(ApiService.class);
                rankCall = apiService.getWithHeaders(url, signParams.get("tenant")
                        , result, signParams.get("timeStamp"), signParams.get("nonce")
                        , signParams.get("version"), signParams.get("UserAgent"));
                rankCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable e) {
                        Logger.logDebug("ranking", "onFailure");
                        // Every failure path of this load, transport errors included, ends here,
                        // and the view receives null articles.
                        if (rankView != null)
                            rankView.showArticles(null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            String responseBody = response.body().toString();

                            if (!StringUtils.isEmpty(responseBody)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseBody);

                                    // Same decision order as the phase load, with rankList in
                                    // place of rankPhaseList; success true without rankList gives
                                    // no callback.
                                    if (jsonObject.has("success") && jsonObject.has("msg")) {
                                        if (jsonObject.optBoolean("success")) {
                                            if (jsonObject.has("rankList")) {
                                                ArrayList<RecSubColumn.RecSubsArticlesBean> rankList
                                                        = (ArrayList<RecSubColumn.RecSubsArticlesBean>) RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(jsonObject.optString("rankList"));
                                                if (rankView != null)
                                                    rankView.showArticles(rankList);
                                            }
                                        }
                                        //是否含有“appToken”关键字符
                                        else if (jsonObject.optString("msg").contains("appToken")) {
                                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                            // Restarts with the same column and phase after the
                                            // cached token is cleared.
                                            loadRankList(columnId, phaseId);
                                        } else if (jsonObject.has("rankList")) {
                                            ArrayList<RecSubColumn.RecSubsArticlesBean> rankList
                                                    = (ArrayList<RecSubColumn.RecSubsArticlesBean>) RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(jsonObject.optString("rankList"));
                                            if (rankView != null)
                                                rankView.showArticles(rankList);
                                        } else
                                            onFailure(null, null);
                                    } else {
                                        onFailure(null, null);
                                    }
                                } catch (Exception e) {
                                    Logger.logInfo("JSON", "JSON:" + e.getMessage());
                                    onFailure(null, null);
                                }
                            }
                        } else
                            onFailure(null, null);
                    }
                });
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Cancels and forgets both stored calls; a token fetch still pending is not tracked, so its
     * request can still start after this.
     */
    public void cancelRequests() {
        if (rankPhaseCall != null) {
            rankPhaseCall.cancel();
            rankPhaseCall = null;
        }
        if (rankCall != null) {
            rankCall.cancel();
            rankCall = null;
        }
    }
}
