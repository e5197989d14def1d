package com.galvovex.jinrongshibao.askbarPlus.ui;

import com.galvovex.jinrongshibao.home.ui.HomeInviteCodeWebViewActivity;

/** The 问答+ question page (news_id, news_title, isAskPlus): HomeInviteCodeWebViewActivity's ask-plus mode. */
public class AskBarPlusDetailActivity extends HomeInviteCodeWebViewActivity {
}
