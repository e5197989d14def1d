package com.galvovex.jinrongshibao.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;

public class SubDetailAdapter$ViewHolderAd$$ViewBinder<T extends SubDetailAdapter.ViewHolderAd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.vNewsItem = (View) finder.castView((View) finder.findRequiredView(source, R.id.news_list_ad_item_v, "field 'vNewsItem'"), R.id.news_list_ad_item_v, "field 'vNewsItem'");
    target.tvNewsItemTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'"), R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.imgNewsItemImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_news_item_image, "field 'imgNewsItemImage'"), R.id.img_news_item_image, "field 'imgNewsItemImage'");
    target.imgNewsItemImageRou = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_news_item_round_image, "field 'imgNewsItemImageRou'"), R.id.img_news_item_round_image, "field 'imgNewsItemImageRou'");
    target.layoutAdRatio = (RatioFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layoutAdRatio, "field 'layoutAdRatio'"), R.id.layoutAdRatio, "field 'layoutAdRatio'");
  }

  @Override public void unbind(T target) {
    target.vNewsItem = null;
    target.tvNewsItemTitle = null;
    target.imgNewsItemImage = null;
    target.imgNewsItemImageRou = null;
    target.layoutAdRatio = null;
  }
}
