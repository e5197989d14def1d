/*
 * Binds the image and title views of one service grid cell to MyViewHolder's fields when
 * MyViewHolder's constructor calls ButterKnife.bind. Both cell layouts chosen in
 * onCreateViewHolder must contain both ids, because each view is required. unbind nulls the two
 * fields.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class HomeServiceFragment$MyRecylerViewAdapter$MyViewHolder$$ViewBinder<T extends HomeServiceFragment.MyRecylerViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
    target.homeServiceGriditemImage = (ImageView) finder.castView(view, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
    view = (View) finder.findRequiredView(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
    target.homeServiceGriditemTitle = (TextView) finder.castView(view, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
  }

  @Override
  public void unbind(T target) {
    target.homeServiceGriditemImage = null;
    target.homeServiceGriditemTitle = null;
  }
}
