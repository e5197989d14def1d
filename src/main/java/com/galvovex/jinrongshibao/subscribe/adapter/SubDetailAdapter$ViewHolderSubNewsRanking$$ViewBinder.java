/*
 * Binds SubDetailAdapter.ViewHolderSubNewsRanking's views from the row's root view: a
 * TypefaceButton title, the list container, a divider view, and the ranking-list text with its
 * layout. bind sets the five fields, each of which must exist with a matching type, and unbind
 * clears the same five.
 */
package com.galvovex.jinrongshibao.subscribe.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import butterknife.ButterKnife;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.widget.TypefaceButton;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;

public class SubDetailAdapter$ViewHolderSubNewsRanking$$ViewBinder<T extends SubDetailAdapter.ViewHolderSubNewsRanking> implements ButterKnife.ViewBinder<T> {
  /**
   * The ids title, view_nomal_line, see_ranking_list and see_ranking_layout are the same ones the
   * mark-ranking holder binds, so each of the two row layouts has to carry them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TypefaceButton) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.list_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.list_layout, "field 'list_layout'"), R.id.list_layout, "field 'list_layout'");
    target.viewNomalLine = (View) finder.castView((View) finder.findRequiredView(source, R.id.view_nomal_line, "field 'viewNomalLine'"), R.id.view_nomal_line, "field 'viewNomalLine'");
    target.see_ranking_list = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.see_ranking_list, "field 'see_ranking_list'"), R.id.see_ranking_list, "field 'see_ranking_list'");
    target.see_ranking_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.see_ranking_layout, "field 'see_ranking_layout'"), R.id.see_ranking_layout, "field 'see_ranking_layout'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.list_layout = null;
    target.viewNomalLine = null;
    target.see_ranking_list = null;
    target.see_ranking_layout = null;
  }
}
