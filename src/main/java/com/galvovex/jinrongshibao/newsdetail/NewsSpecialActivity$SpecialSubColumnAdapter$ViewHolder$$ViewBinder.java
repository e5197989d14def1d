/*
 * Attaches the single text view of a ViewHolder. bind looks up sp_sub_column_gv_item in source,
 * failing if it is absent, and casts it into spSubColumnGvItem. unbind clears that field again.
 */
package com.galvovex.jinrongshibao.newsdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder$$ViewBinder<T extends NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'");
    target.spSubColumnGvItem = finder.castView(view, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'");
  }

  @Override
  public void unbind(T target) {
    target.spSubColumnGvItem = null;
  }
}
