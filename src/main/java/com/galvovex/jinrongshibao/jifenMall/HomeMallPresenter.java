/*
 * Presenter that starts three independent asynchronous requests and hands each result to its own
 * receiver. A signed form post delivers its parsed bean to the SignListener. An article statistics
 * lookup delivers its bean to the ArticleStatView. A mall address request delivers its decrypted
 * URL to the HomeMallView given to the constructor. The two listeners are optional and set through
 * setters, so they need to be in place before the matching load call. Only the mall request is
 * kept, so it is the one cancelRequest can stop.
 */
package com.galvovex.jinrongshibao.jifenMall;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.network.api.service.ApiFactory;
import com.galvovex.jinrongshibao.network.api.service.ApiService;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.security.cipher.CipherUtil;
import com.galvovex.jinrongshibao.sign.view.SignListener;
import com.galvovex.jinrongshibao.home.model.CiticbankSignBean;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jinrongshibao.newsdetail.model.ArticleRepository;
import com.galvovex.jinrongshibao.upload.view.ArticleStatView;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeMallPresenter implements BasePresenter {

    /**
     * Key used by loadMallUrl to decrypt the mallUrl field of the reply; buildSignParams signs
     * with its own literal string and does not read this field.
     */
    private String secretKey = "YOUR_SIGN_KEY";
    private HomeMallView homeMallView;
    /**
     * Handle of the latest mall request, kept so cancelRequest can stop it; each loadMallUrl
     * overwrites it without cancelling the earlier one.
     */
    private Call mallCall;
    /**
     * Optional receivers, package-visible and set by the setters below; when one is null, the
     * matching callback drops its result.
     */
    SignListener signListener;
    ArticleStatView statListener;

    public HomeMallPresenter(HomeMallView homeMallView) {
        this.homeMallView = homeMallView;
    }

    @Override
    public void onStart() {

    }

    /**
     * Posts the signed form from buildSignParams; the listener gets null on failure or a missing
     * body, or the parsed bean on any response with a body.
     */
    public void loadSign() {
        ApiService signService = ApiFactory.create(ApiService.class);
        // The call is not stored, so cancelRequest cannot stop it and a reply can still reach
        // signListener afterwards.
        Call signCall = signService.postForm("https://h5cms.newsapp.example/api/getCiticbankSignAndEncryptBody", buildSignParams(), CommonHelper.getRequestHeader());
        signCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable e) {
                if (signListener != null)
                    signListener.onCiticbankSign(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is parsed regardless of HTTP status; a response without a body reaches
                // the listener as null.
                CiticbankSignBean signBean = response.body() == null ? null : CiticbankSignBean.objectFromData(response.body().toString());
                if (signListener != null)
                    signListener.onCiticbankSign(signBean);
            }
        });
    }

    /**
     * Builds the form for loadSign. With no account, uid falls back to "0" and mobile to "". The
     * signed text is sid, the sources value "4", mobile and uid concatenated in that order, so sid
     * "S" with no account signs "S40".
     */
    public HashMap<String, String> buildSignParams() {
        HashMap<String, String> params = new HashMap<>();
        String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
        String uid = "0";
        String mobile = "";
        Account account = ReaderApplication.getInstace().getAccountInfo();
        if (account != null) {
            uid = String.valueOf(account.getUid());
            mobile = account.getMobile();
        }
        String sign = null;
        try {
            // If signing throws, the trace is printed and sign stays null, which HashMap accepts,
            // so the form still goes out with a null sign entry.
            sign = CipherUtil.sign("YOUR_SIGN_KEY", sid + "4" + mobile + uid);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        params.put("sid", sid);
        params.put("uid", uid);
        params.put("mobile", mobile);
        params.put("sources", "4");
        params.put("sign", sign);
        return params;
    }

    /**
     * The R.string.sid resource text follows "?" directly, and the uid and redirect pieces are
     * added only for non-empty values; uid "12" with an empty token ends the URL in the resource
     * text followed by "&&uid=12".
     */
    private String buildMallUrl(String uid, String token) {
        return "https://h5.newsapp.example/api/getMall?" +
                ReaderApplication.getInstace().getResources().getString(R.string.sid) + (StringUtils.isEmpty(uid) ? "" : "&&uid=" + uid)
                + (StringUtils.isEmpty(token) ? "" : "&&redirect=" + token);
    }

    public void setSignListener(SignListener signListener) {
        this.signListener = signListener;
    }

    public void setStatListener(ArticleStatView statListener) {
        this.statListener = statListener;
    }

    /**
     * The result is cast to String; a null statListener or empty data produces no call, and errors
     * are ignored because onError is empty.
     */
    public void loadArticleStatCount(String content){
        ArticleRepository.getInstance().loadConfig(content, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                String data = (String) result;
                if (statListener != null){
                    if (!StringUtils.isEmpty(data)){
                        ArticalStatCountBean statCountBean =  ArticalStatCountBean.objectFromData(data);
                        statListener.getArticleStatCount(statCountBean);
                    }
                }
            }

            @Override
            public void onError(Object error) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 加载商城地址
     * @param uid
     * @param token
     */
    public void loadMallUrl(String uid, String token) {
        mallCall = HttpClient2.getInstance().get(this.buildMallUrl(uid, token)
                , new RequestCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // realUrl is set only when the reply has success true; success false
                        // leaves it null, and any JSON or decryption exception also ends in null.
                        String realUrl = null;
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.getBoolean("success")) {
                                String mallUrl = json.getString("mallUrl");
                                realUrl = CipherUtil.decrypt(secretKey, mallUrl);
                            }
                            Logger.logInfo("getHomeMallUrl", "-getHomeMallUrl-realUrl-" + realUrl);
                        } catch (Exception e) {
                            realUrl = null;
                        }

                        if (homeMallView != null) {
                            homeMallView.getHomeMallUrl(realUrl);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (homeMallView != null) {
                            // Transport errors send an empty string, so a failed request reaches
                            // the view as "" while an unusable reply reaches it as null.
                            homeMallView.getHomeMallUrl("");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Nulling the field after cancelling makes a repeat call do nothing; only the mall request is
     * covered.
     */
    public void cancelRequest(){
        if (mallCall != null){
            mallCall.cancel();
            mallCall = null;
        }
    }
}
