package com.galvovex.jinrongshibao.topicPlus.ui;

import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;

/** The 话题详情 column tab: the column's list, as NewsListFragment shows it. */
public class TopicPlusColumnDetailFragment extends NewsListFragment {
}
