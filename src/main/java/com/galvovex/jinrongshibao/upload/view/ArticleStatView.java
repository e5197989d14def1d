/*
 * View contract that receives an article's statistics counts once they have been fetched.
 */
package com.galvovex.jinrongshibao.upload.view;

import com.galvovex.jinrongshibao.mvp.base.view.BaseView;
import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;

public interface ArticleStatView extends BaseView {
    void getArticleStatCount(ArticalStatCountBean articalStatCountBean);
}
