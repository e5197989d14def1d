/*
 * Sets up the web page fragments. onAttach keeps the context and activity, and onCreate passes the
 * arguments. onCreateView inflates the subclass layout, binds it, puts a fresh ScrollWebView in
 * webView and then calls the four init hooks.
 */
package com.galvovex.jinrongshibao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.widget.ScrollWebView;

import butterknife.ButterKnife;

/**
 * The base of the web page fragments: it makes the web view, then runs arguments, layout and
 * binding, and the view, listener, observer and request hooks in that order.
 */
public abstract class BaseFragment3 extends Fragment {
    protected Context context;
    protected Activity activity;
    protected ReaderApplication readApp = ReaderApplication.getInstace();
    protected ScrollWebView webView;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty Bundle replaces missing arguments, so readArguments never gets null.
        readArguments(getArguments() != null ? getArguments() : new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutId is abstract and must name a real layout; an invalid id makes the inflater
        // throw.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // A new web view is made on every onCreateView, replacing any earlier one. It uses the
        // context from onAttach, which is set by then, and is in place before the hooks below run.
        webView = new ScrollWebView(context);
        initView();
        initListeners();
        initObservers();
        initRequests();
        return view;
    }

    protected abstract int getLayoutId();

    protected void readArguments(Bundle args) { }

    protected void initView() { }

    protected void initListeners() { }

    protected void initObservers() { }

    protected void initRequests() { }

    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }
}
