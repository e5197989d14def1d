/*
 * Binds the single layoutGallery field of a ViewHolderRecSub to the required ll_gallery view under
 * the source, failing if that view is absent or of another type, and unbind clears the field.
 */
package com.galvovex.jinrongshibao.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class RvNewsAdapter$ViewHolderRecSub$$ViewBinder<T extends RvNewsAdapter.ViewHolderRecSub> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_gallery, "field 'layoutGallery'");
    target.layoutGallery = finder.castView(view, R.id.ll_gallery, "field 'layoutGallery'");
  }

  @Override
  public void unbind(T target) {
    target.layoutGallery = null;
  }
}
