/*
 * View contract that receives search results as a list of political question items to show.
 */
package com.galvovex.jinrongshibao.upload.view;

import com.galvovex.jinrongshibao.political.model.PoliticalListchildBean;
import com.galvovex.jinrongshibao.mvp.base.view.BaseView;

import java.util.ArrayList;

public interface SearchView extends BaseView {
    void loadSearchDataView(ArrayList<PoliticalListchildBean> list);
}
