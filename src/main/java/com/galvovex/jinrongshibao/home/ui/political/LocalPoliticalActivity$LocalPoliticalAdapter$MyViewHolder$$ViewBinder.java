/*
 * Fills a grid cell holder's image and title fields from the cell's inflated view by id, casting
 * each to its declared type. unbind clears both fields. MyViewHolder's constructor calls
 * ButterKnife.bind, which leads here once per inflated cell. A recycled cell keeps the views found
 * that first time instead of searching for them on every getView.
 */
package com.galvovex.jinrongshibao.home.ui.political;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.widget.TypefaceTextViewInCircle;

public class LocalPoliticalActivity$LocalPoliticalAdapter$MyViewHolder$$ViewBinder<T extends LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title is cast to TypefaceTextViewInCircle, so the view with that id must be of that
    // type.
    view = finder.findRequiredView(source, R.id.home_political_griditem_image, "field 'homePoliticalGriditemImage'");
    target.homePoliticalGriditemImage = finder.castView(view, R.id.home_political_griditem_image, "field 'homePoliticalGriditemImage'");
    view = finder.findRequiredView(source, R.id.home_political_griditem_title, "field 'homePoliticalGriditemTitle'");
    target.homePoliticalGriditemTitle = finder.castView(view, R.id.home_political_griditem_title, "field 'homePoliticalGriditemTitle'");
  }

  @Override public void unbind(T target) {
    target.homePoliticalGriditemImage = null;
    target.homePoliticalGriditemTitle = null;
  }
}
