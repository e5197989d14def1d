/*
 * Base Fragment for the SDK's news screens. It captures the Context in onCreate for subclasses and
 * offers getters for the query, search type and URL that log each value they return. Its own
 * onCreateView returns null, so it shows no view unless a subclass overrides that method, as
 * OtherViewFragment and RecomViewFragment do.
 */
package com.belratix.newssdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belratix.newssdk.util.LogUtils;

public class BaseNewsFragment extends Fragment {
    /**
     * These fields start as null, and the getters below return them as held.
     */
    private String queryStr;
    private String searchType;
    private String url;
    protected Context context;


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        LogUtils.log("NewsAFragment onCreateView...");
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so a subclass can use context only after calling super.onCreate;
        // RecomViewFragment does this for its SharedPreferences lookup.
        context = getContext();
        LogUtils.log("NewsAFragment onCreate...");
    }

    /**
     * Only logs the id; nothing is stored.
     */
    public void setDefaultMenuId(String menuId) {
        LogUtils.log("NewsAFragment setDefaultMenuId=" + menuId);
    }

    public String getQueryStr() {
        LogUtils.log("NewsAFragment getQueryStr="
                + queryStr);
        return queryStr;
    }


    public String getSearchType() {
        LogUtils.log("NewsAFragment getSearchType="
                + searchType);
        return searchType;
    }

    public String getUrl() {
        LogUtils.log("NewsAFragment url");
        return url;
    }

}
