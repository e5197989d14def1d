/*
 * Binds a special-topic holder's tvSpecialTitle, tvSpecialNum and tvSpecialMore to required views
 * under the source, and unbind clears them. A missing id or a wrong view type stops bind with an
 * error that names the field.
 */
package com.galvovex.jinrongshibao.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class RvNewsAdapter$ViewHolderSpecial$$ViewBinder<T extends RvNewsAdapter.ViewHolderSpecial> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_special_item_title_tv, "field 'tvSpecialTitle'");
    target.tvSpecialTitle = finder.castView(view, R.id.news_special_item_title_tv, "field 'tvSpecialTitle'");
    view = finder.findRequiredView(source, R.id.news_special_item_num_tv, "field 'tvSpecialNum'");
    target.tvSpecialNum = finder.castView(view, R.id.news_special_item_num_tv, "field 'tvSpecialNum'");
    view = finder.findRequiredView(source, R.id.news_special_item_more_tv, "field 'tvSpecialMore'");
    target.tvSpecialMore = finder.castView(view, R.id.news_special_item_more_tv, "field 'tvSpecialMore'");
  }

  @Override
  public void unbind(T target) {
    // Clears all three fields so the holder keeps no view references.
    target.tvSpecialTitle = null;
    target.tvSpecialNum = null;
    target.tvSpecialMore = null;
  }
}
