/*
 * Asks HomeMallPresenter for the mall URL with the user's id and loads whatever URL it returns
 * into a web view. It asks again when a mall refresh event arrives. The bus registration and the
 * request live from onCreate to onDestroy.
 */
package com.galvovex.jinrongshibao.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.jifenMall.HomeMallPresenter;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The 积分商城 column tab: the mall page whose address HomeMallPresenter fetches for the user. */
public class HomeScoreMallFragment extends Fragment implements HomeMallView {
    public int thisAttID;
    private WebView webView;
    private HomeMallPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisAttID = getArguments() == null ? 0 : getArguments().getInt("thisAttID");
        presenter = new HomeMallPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        loadMall();
        return webView;
    }

    private void loadMall() {
        Account account = ReaderApplication.getInstace().getAccountInfo();
        // A logged-out user or a missing account sends an empty uid, and the second argument is
        // always empty.
        presenter.loadMallUrl(ReaderApplication.getInstace().isLogins && account != null ? account.getUid() + "" : "", "");
    }

    @Override
    public void getHomeMallUrl(String url) {
        // A reply that arrives with no view yet, or with an empty URL, is ignored.
        if (webView != null && url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMall(EventMessages.HomeMallRefreshEvent event) {
        // Runs on the main thread and repeats the whole fetch, reading the login state again.
        loadMall();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unregistering first stops new refreshes from starting a request after the cancel.
        presenter.cancelRequest();
        super.onDestroy();
    }
}
