package com.galvovex.jinrongshibao.newsdetail;

/** The live page in its list style (R.string.isLivingShowVideo not "0"): the same live and comment tabs. */
public class LivingListItemDetailActivity extends LivingPicListItemDetailActivity {
}
