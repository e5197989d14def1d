package com.galvovex.jinrongshibao.mvp.view;

import com.galvovex.jinrongshibao.bean.NewColumn;

import java.util.ArrayList;
import java.util.HashMap;

/** A service column's article list. */
public interface ServiceNewsView {
    void getServiceColumnsID(NewColumn column);

    void getServiceNewListData(ArrayList<HashMap<String, String>> newsList);

    void isHashNextPager(boolean isHashNextPager, int toPager);

    void showNetError();

    void showError(String msg);

    void showLoading();

    void hideLoading();
}
