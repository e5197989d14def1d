/*
 * Fetches recommended subscription columns and a uid's subscription list as raw strings and passes
 * them unparsed to two separate views. Each load builds its URL with a builder below and keeps the
 * returned call for cancelRequests. It then delivers either the response text or, on error, the
 * error text through the same view method. Both builders add the uid only when it is non-empty.
 */
package com.galvovex.jinrongshibao.subscribe.presenter;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.subscription.view.MySubscribeView;
import com.galvovex.jinrongshibao.subscription.view.SubFollowView;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;

import retrofit2.Call;

public class SubscribeListPresenter implements BasePresenter {


    private SubFollowView recView;
    private MySubscribeView mySubscribeView;
    /**
     * Latest call of each load; a new load overwrites its field without cancelling the earlier
     * call.
     */
    private Call recSubCall;
    private Call mySubscribeCall;

    public SubscribeListPresenter(SubFollowView recView, MySubscribeView mySubscribeView) {
        this.recView = recView;
        this.mySubscribeView = mySubscribeView;
    }

    @Override
    public void onStart() {

    }

    /**
     * 获取推荐订阅数据
     *
     * @param cid
     * @param uid
     */
    public void loadRecSubColumns(String cid, String uid) {
        // The recommended-columns request always passes version 1.
        recSubCall = HttpClient2.getInstance().fetch(buildRecSubColumnsUrl(cid, uid, 1)
                , new RequestCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (recView != null) {
                    // An empty success body is dropped, so the view gets no call for it.
                    if (!StringUtils.isEmpty(result))
                        recView.getRecSubColumns(result);
                }
            }

            @Override
            public void onError(String error) {
                if (recView != null) {
                    Logger.logDebug("======SubListPresenterImlK.getRecSubColumn.false==", "" + error);
                    // Errors reach the same method as data, so the view receives the error text in
                    // place of a payload and has to tell the two apart.
                    recView.getRecSubColumns(error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载我的订阅列表
     * @param uid
     * @param pageNum
     * @param isShowAr
     * @param cid
     */
    public void loadMySubscribe(String uid, String pageNum, String isShowAr, String cid) {
        mySubscribeCall = HttpClient2.getInstance().fetch(buildMySubscribeUrl(uid, pageNum, isShowAr, cid)
                , new RequestCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (mySubscribeView != null) {
                    if (!StringUtils.isEmpty(result)) {
                        Logger.logDebug("======SubListPresenterImlK.getMySubscribeData==", "" + result);
                        mySubscribeView.getMySubscribe(result);
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (mySubscribeView != null) {
                    Logger.logDebug("======SubListPresenterImlK.getMySubscribe.false==", "" + error);
                    // As with recommended columns, the error text goes to the method that normally
                    // receives the list.
                    mySubscribeView.getMySubscribe(error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 我的订阅列表地址
     *
     * @param uid
     * @return
     */
    public String buildMySubscribeUrl(String uid, String pageNum, String isShowAr, String cid) {
        // The logged URL always includes "&uid=" plus uid, even when uid is null or empty and the
        // returned URL leaves it out.
        Logger.logDebug("=====getMySubscribeUrl=====", "https://h5.newsapp.example/api/".replace("api/", "")
                + "subscribe/getMySubscribe?sid=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                + "&uid=" + uid + "&pageNum=" + pageNum + "&isShowAr=" + isShowAr + "&cid=" + cid);
        if (uid != null && !uid.equals("")) {
            return "https://h5.newsapp.example/api/".replace("api/", "")
                    + "subscribe/getMySubscribe?" + "sid=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                    + "&uid=" + uid + "&pageNum=" + pageNum + "&isShowAr=" + isShowAr + "&cid=" + cid;

        } else
            return "https://h5.newsapp.example/api/".replace("api/", "")
                    + "subscribe/getMySubscribe?" + "sid=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                    + "&pageNum=" + pageNum + "&isShowAr=" + isShowAr + "&cid=" + cid;
    }

    /**
     * 推荐订阅数据地址
     *
     * @param cid
     * @return
     */
    public String buildRecSubColumnsUrl(String cid, String uid, int version) {
        Logger.logDebug("=====getRecSubColumnsUrl=====", "https://h5.newsapp.example/api/".replace("api/", "")
                + "subscribe/getRecSubColumns?sid=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                + "&cid=" + cid + "&version=" + version + "&uid=" + uid);
        // With a uid the parameters after sid are cid, version, uid; without one they are version
        // then cid, so cid "3" and version 1 end the URL in "&version=1&cid=3".
        if (uid != null && !uid.equals("")) {
            return "https://h5.newsapp.example/api/".replace("api/", "")
                    + "subscribe/getRecSubColumns?" + "sid=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                    + "&cid=" + cid + "&version=" + version + "&uid=" + uid;
        } else
            return "https://h5.newsapp.example/api/".replace("api/", "")
                    + "subscribe/getRecSubColumns?" + "sid=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                    + "&version=" + version + "&cid=" + cid;
    }

    /**
     * Cancels and forgets both calls; resetting the fields to null makes a repeat call do nothing.
     */
    public void cancelRequests() {
        if (recSubCall != null) {
            recSubCall.cancel();
            recSubCall = null;
        }
        if (mySubscribeCall != null) {
            mySubscribeCall.cancel();
            mySubscribeCall = null;
        }
    }
}
