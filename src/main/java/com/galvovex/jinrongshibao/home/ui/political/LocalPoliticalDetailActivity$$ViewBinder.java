/*
 * Binds LocalPoliticalDetailActivity's FrameLayout field to the container found by id in the
 * source, and nulls it on unbind. The id is required, so binding fails if the layout lacks it.
 */
package com.galvovex.jinrongshibao.home.ui.political;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class LocalPoliticalDetailActivity$$ViewBinder<T extends LocalPoliticalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_local_political_detail_contaner, "field 'flLocalPoliticalDetailContaner'");
    target.flLocalPoliticalDetailContaner = finder.castView(view, R.id.fl_local_political_detail_contaner, "field 'flLocalPoliticalDetailContaner'");
  }

  @Override public void unbind(T target) {
    target.flLocalPoliticalDetailContaner = null;
  }
}
