package com.galvovex.jinrongshibao.discuss.view;

import com.galvovex.jinrongshibao.mvp.base.view.BaseView;

/** The view a discussion post reports to. */
public interface DiscussView extends BaseView {
}
