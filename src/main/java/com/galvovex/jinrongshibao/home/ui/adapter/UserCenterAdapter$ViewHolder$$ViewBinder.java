/*
 * Butter Knife binder for UserCenterAdapter.ViewHolder. bind finds the four row views by id in the
 * source and casts each one into the matching holder field, and unbind clears the same four
 * fields. findRequiredView raises an error naming the field when an id is missing from the layout.
 */
package com.galvovex.jinrongshibao.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class UserCenterAdapter$ViewHolder$$ViewBinder<T extends UserCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup before the cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.user_center_item_left_iv, "field 'userCenterLeftIv'");
    target.userCenterLeftIv = (ImageView) finder.castView(view, R.id.user_center_item_left_iv, "field 'userCenterLeftIv'");
    view = finder.findRequiredView(source, R.id.user_center_item_middle_tv, "field 'userCenterMiddleTv'");
    target.userCenterMiddleTv = (TextView) finder.castView(view, R.id.user_center_item_middle_tv, "field 'userCenterMiddleTv'");
    view = finder.findRequiredView(source, R.id.user_center_item_right_iv, "field 'userCenterRightIv'");
    target.userCenterRightIv = (ImageView) finder.castView(view, R.id.user_center_item_right_iv, "field 'userCenterRightIv'");
    view = finder.findRequiredView(source, R.id.left_drawer_red_dot, "field 'left_drawer_red_dot'");
    target.left_drawer_red_dot = (ImageView) finder.castView(view, R.id.left_drawer_red_dot, "field 'left_drawer_red_dot'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row views.
    target.userCenterLeftIv = null;
    target.userCenterMiddleTv = null;
    target.userCenterRightIv = null;
    target.left_drawer_red_dot = null;
  }
}
