package com.galvovex.jinrongshibao.ranking.view;

import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.subscribe.bean.RankPhaseResponse;

import java.util.ArrayList;

/** A news ranking: its phases, the ranked articles of one phase, or an error. */
public interface RankingView {
    void showRankPhases(ArrayList<RankPhaseResponse> phases);

    void showArticles(ArrayList<RecSubColumn.RecSubsArticlesBean> articles);

    void showError(String message);
}
