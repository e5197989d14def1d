/*
 * Butter Knife binder for the ranking activity. bind finds the content FrameLayout by id and
 * stores it in the activity's field, and unbind clears that field.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class SubRanKingNewsListActivity$$ViewBinder<T extends SubRanKingNewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks this id, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.layout_newslist_content, "field 'layout_newslist_content'");
    target.layout_newslist_content = finder.castView(view, R.id.layout_newslist_content, "field 'layout_newslist_content'");
  }

  @Override
  public void unbind(T target) {
    target.layout_newslist_content = null;
  }
}
