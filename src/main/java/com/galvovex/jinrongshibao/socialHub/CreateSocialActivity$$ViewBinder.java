package com.galvovex.jinrongshibao.socialHub;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jinrongshibao.R;

/**
 * Binds the annotated views into the activity and routes the six clickable views to onViewClicked.
 */
public class CreateSocialActivity$$ViewBinder<T extends CreateSocialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.baoliao_save, "field 'baoliao_save' and method 'onViewClicked'");
        target.baoliao_save = (TextView) finder.castView(view, R.id.baoliao_save, "field 'baoliao_save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'");
        target.img_left_navagation_back = (ImageView) finder.castView(view, R.id.img_left_navagation_back, "field 'img_left_navagation_back'");
        view = (View) finder.findRequiredView(source, R.id.upload_11, "field 'upload_11' and method 'onViewClicked'");
        target.upload_11 = (ImageView) finder.castView(view, R.id.upload_11, "field 'upload_11'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.upload_21, "field 'upload_21' and method 'onViewClicked'");
        target.upload_21 = (ImageView) finder.castView(view, R.id.upload_21, "field 'upload_21'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.checkbox, "field 'cb_agreement'");
        target.cb_agreement = (AppCompatCheckBox) finder.castView(view, R.id.checkbox, "field 'cb_agreement'");
        view = (View) finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
        target.edit_name = (EditText) finder.castView(view, R.id.edit_name, "field 'edit_name'");
        view = (View) finder.findRequiredView(source, R.id.hint_name_count, "field 'hint_name_count'");
        target.hint_name_count = (TextView) finder.castView(view, R.id.hint_name_count, "field 'hint_name_count'");
        view = (View) finder.findRequiredView(source, R.id.edit_des, "field 'edit_des'");
        target.edit_des = (EditText) finder.castView(view, R.id.edit_des, "field 'edit_des'");
        view = (View) finder.findRequiredView(source, R.id.hint_des_count, "field 'hint_des_count'");
        target.hint_des_count = (TextView) finder.castView(view, R.id.hint_des_count, "field 'hint_des_count'");
        view = (View) finder.findRequiredView(source, R.id.privacy_tv, "field 'privacy_tv' and method 'onViewClicked'");
        target.privacy_tv = (TextView) finder.castView(view, R.id.privacy_tv, "field 'privacy_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.icon1, "field 'icon1'");
        target.icon1 = (ImageView) finder.castView(view, R.id.icon1, "field 'icon1'");
        view = (View) finder.findRequiredView(source, R.id.icon2, "field 'icon2'");
        target.icon2 = (ImageView) finder.castView(view, R.id.icon2, "field 'icon2'");
        view = (View) finder.findRequiredView(source, R.id.icon3, "field 'icon3'");
        target.icon3 = (ImageView) finder.castView(view, R.id.icon3, "field 'icon3'");
        view = (View) finder.findRequiredView(source, R.id.icon4, "field 'icon4'");
        target.icon4 = (ImageView) finder.castView(view, R.id.icon4, "field 'icon4'");
        view = (View) finder.findRequiredView(source, R.id.upload11_delete_icon, "field 'upload11_delete_icon' and method 'onViewClicked'");
        target.upload11_delete_icon = (ImageView) finder.castView(view, R.id.upload11_delete_icon, "field 'upload11_delete_icon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.upload21_delete_icon, "field 'upload21_delete_icon' and method 'onViewClicked'");
        target.upload21_delete_icon = (ImageView) finder.castView(view, R.id.upload21_delete_icon, "field 'upload21_delete_icon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.social_name_hint, "field 'social_name_hint'");
        target.social_name_hint = (TextView) finder.castView(view, R.id.social_name_hint, "field 'social_name_hint'");
        view = (View) finder.findRequiredView(source, R.id.social_abs_hint, "field 'social_abs_hint'");
        target.social_abs_hint = (TextView) finder.castView(view, R.id.social_abs_hint, "field 'social_abs_hint'");
        view = (View) finder.findRequiredView(source, R.id.social_header_hint, "field 'social_header_hint'");
        target.social_header_hint = (TextView) finder.castView(view, R.id.social_header_hint, "field 'social_header_hint'");
        view = (View) finder.findRequiredView(source, R.id.social_bg_hint, "field 'social_bg_hint'");
        target.social_bg_hint = (TextView) finder.castView(view, R.id.social_bg_hint, "field 'social_bg_hint'");
    }

    @Override
    public void unbind(T target) {
        target.baoliao_save = null;
        target.img_left_navagation_back = null;
        target.upload_11 = null;
        target.upload_21 = null;
        target.cb_agreement = null;
        target.edit_name = null;
        target.hint_name_count = null;
        target.edit_des = null;
        target.hint_des_count = null;
        target.privacy_tv = null;
        target.icon1 = null;
        target.icon2 = null;
        target.icon3 = null;
        target.icon4 = null;
        target.upload11_delete_icon = null;
        target.upload21_delete_icon = null;
        target.social_name_hint = null;
        target.social_abs_hint = null;
        target.social_header_hint = null;
        target.social_bg_hint = null;
    }
}
