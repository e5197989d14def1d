package com.galvovex.jinrongshibao.topicPlus.ui;

import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnRvListFragment;

/** A 话题详情 child column of a column page: its list, as NewsColumnRvListFragment shows it. */
public class TopicPlusColumnDetailRvFragment extends NewsColumnRvListFragment {
}
