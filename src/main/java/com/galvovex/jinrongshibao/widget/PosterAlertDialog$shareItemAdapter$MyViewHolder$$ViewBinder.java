/*
 * Binds the two views of a share-grid row into the adapter's view holder. bind looks up the
 * required share_icon and share_name views in the source and casts them into the holder's fields.
 */
package com.galvovex.jinrongshibao.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class PosterAlertDialog$shareItemAdapter$MyViewHolder$$ViewBinder<T extends PosterAlertDialog.shareItemAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_icon, "field 'share_icon'");
    target.share_icon = finder.castView(view, R.id.share_icon, "field 'share_icon'");
    view = finder.findRequiredView(source, R.id.share_name, "field 'share_name'");
    target.share_name = finder.castView(view, R.id.share_name, "field 'share_name'");
  }

  /**
   * Clearing both fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.share_icon = null;
    target.share_name = null;
  }
}
