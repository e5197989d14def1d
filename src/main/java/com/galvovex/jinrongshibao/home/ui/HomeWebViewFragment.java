package com.galvovex.jinrongshibao.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.youzan.androidsdkx5.YouzanBrowser;

/** The 外链 column tab: the column's link page in a web view. */
public class HomeWebViewFragment extends Fragment {
    private YouzanBrowser youzanBrowser;
    public int thisAttID;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        thisAttID = args.getInt("thisAttID");
        url = args.getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        youzanBrowser = new YouzanBrowser(getContext());
        if (url != null && url.length() > 0) {
            youzanBrowser.loadUrl(url);
        }
        return youzanBrowser;
    }

    public YouzanBrowser getYouzanBrowser() {
        return youzanBrowser;
    }
}
