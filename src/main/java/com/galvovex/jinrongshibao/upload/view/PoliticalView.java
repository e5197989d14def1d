/*
 * View contract for the political question section. Its presenter pushes catalog entries, column
 * data, general and personal question lists, one question's details, and statistics into it
 * through these callbacks.
 */
package com.galvovex.jinrongshibao.upload.view;

import com.galvovex.jinrongshibao.political.model.PoliticalCatalogResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalColumnsResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalDetailsResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalListchildBean;
import com.galvovex.jinrongshibao.political.model.PoliticalStatResponse;
import com.galvovex.jinrongshibao.mvp.base.view.BaseView;

import java.util.ArrayList;

public interface PoliticalView extends BaseView {
    void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean);

    void getPoliticalColumnsData(PoliticalColumnsResponse politicalColumnsResponse);

    void getPoliticalList(ArrayList<PoliticalListchildBean> list);

    /**
     * Takes the same item type as getPoliticalList, but fills the user's own list.
     */
    void getMyPoliticalList(ArrayList<PoliticalListchildBean> listItem);

    void getPoliticalDetailsData(PoliticalDetailsResponse politicalDetailsResponse);

    void getPoliticalStat(PoliticalStatResponse politicalDetailsResponse);
}
