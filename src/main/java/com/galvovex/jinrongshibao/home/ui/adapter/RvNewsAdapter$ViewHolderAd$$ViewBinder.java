package com.galvovex.jinrongshibao.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class RvNewsAdapter$ViewHolderAd$$ViewBinder<T extends RvNewsAdapter.ViewHolderAd> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutAdRatio, "field 'layoutAdRatio'");
    target.layoutAdRatio = finder.castView(view, R.id.layoutAdRatio, "field 'layoutAdRatio'");
    view = finder.findRequiredView(source, R.id.img_news_item_image, "field 'imgNewsItemImage'");
    target.imgNewsItemImage = finder.castView(view, R.id.img_news_item_image, "field 'imgNewsItemImage'");
    view = finder.findRequiredView(source, R.id.img_news_item_round_image, "field 'imgNewsItemImageRou'");
    target.imgNewsItemImageRou = finder.castView(view, R.id.img_news_item_round_image, "field 'imgNewsItemImageRou'");
    view = finder.findRequiredView(source, R.id.news_list_ad_item_v, "field 'vNewsItem'");
    target.vNewsItem = view;
    view = finder.findRequiredView(source, R.id.v_neworold, "field 'vNeworold'");
    target.vNeworold = view;
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
  }

  @Override
  public void unbind(T target) {
    target.layoutAdRatio = null;
    target.imgNewsItemImage = null;
    target.imgNewsItemImageRou = null;
    target.vNewsItem = null;
    target.vNeworold = null;
    target.tvNewsItemTitle = null;
  }
}
