/*
 * Fetches one page of a subscription column's detail and hands the raw reply text to the attached
 * SubDetailView. The view is set in the constructor, and loadSubDetail starts the request and
 * keeps its Call. detachView, or release which just calls it, has to run when the screen goes
 * away, so the pending request is cancelled and a late reply is dropped.
 */
package com.galvovex.jinrongshibao.subscribe.presenter;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.subscription.view.SubDetailView;

import retrofit2.Call;

/** Loads a subscription column's header and one page of its articles for the column page. */
public class SubDetailPresenter {

    private SubDetailView view;
    private Call call;

    public SubDetailPresenter(SubDetailView view) {
        this.view = view;
    }

    public void loadSubDetail(String cid, String uid, String pageNum, String lastFileID, String rowNumber, String keyword) {
        String url = "https://h5.newsapp.example/subscribe/getSubDetail?sid="
                + ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                + "&cid=" + cid + "&uid=" + uid + "&pageNum=" + pageNum + "&lastFileID=" + lastFileID
                + "&rowNumber=" + rowNumber + "&keyword=" + keyword;
        // Each load replaces call with the new request, so detachView cancels the most recent one.
        call = HttpClient2.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // view is null after detachView, so a reply that arrives once the screen is gone
                // goes nowhere.
                if (view != null) {
                    view.getSubDetailViewK(result);
                }
            }
        });
    }

    public void detachView() {
        // Clearing view before cancelling means that a callback already on its way finds no view
        // either.
        view = null;
        if (call != null) {
            call.cancel();
        }
    }

    public void release() {
        detachView();
    }
}
