package com.galvovex.jinrongshibao.newsdetail;

import com.belratix.newssdk.activity.ContentViewActivity;

/** The news SDK tab's item page, registered with NewsSdk.setDetailActivity. */
public class NewsAgentDetailActivity extends ContentViewActivity {
}
