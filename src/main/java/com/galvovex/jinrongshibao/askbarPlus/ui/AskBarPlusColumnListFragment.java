package com.galvovex.jinrongshibao.askbarPlus.ui;

import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;

/** The 问答+ column tab: the column's list, as NewsListFragment shows it. */
public class AskBarPlusColumnListFragment extends NewsListFragment {
}
