/*
 * Binds the activity's views to its fields and wires their clicks, using a Finder that looks up
 * each view id inside the given source object. Five of the views share one click route into the
 * activity's onClick, which switches on the view id. The container, the loading indicator and the
 * error image are only stored. unbind clears every field set here, so the activity stops holding
 * the views after teardown.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jinrongshibao.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * T is bounded by the activity type so the binder can assign the activity's package-visible fields
 * directly.
 */
public class HomeServiceWebViewActivity$$ViewBinder<T extends HomeServiceWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object obj) {
        // findRequiredView fails when the id is absent from the layout, and the description names
        // the field and method in that failure. The returned view is reused for both the cast and
        // the listener.
        View view = (View) finder.findRequiredView(obj, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
        t.imgRightSubmit = (ImageView) finder.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'");
        // DebouncingOnClickListener drops further clicks on any debounced view until the current
        // click has been dispatched, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(obj, R.id.img_right_share, "field 'img_right_share' and method 'onClick'");
        t.img_right_share = (ImageView) finder.castView(view, R.id.img_right_share, "field 'img_right_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(obj, R.id.img_left_close, "field 'img_left_close' and method 'onClick'");
        t.img_left_close = (ImageView) finder.castView(view, R.id.img_left_close, "field 'img_left_close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onClick(view);
            }
        });
        // Bound without a listener, so taps on the container or the indicator never reach onClick.
        t.flHomeWebviewActivity = (FrameLayout) finder.castView((View) finder.findRequiredView(obj, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'"), R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
        t.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(obj, R.id.av_loading_indicator_view, "field 'contentInitProgressbar'"), R.id.av_loading_indicator_view, "field 'contentInitProgressbar'");
        view = (View) finder.findRequiredView(obj, R.id.img_left_navagation_back, "field 'img_left_navagation_back' and method 'onClick'");
        t.img_left_navagation_back = (ImageView) finder.castView(view, R.id.img_left_navagation_back, "field 'img_left_navagation_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(obj, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        t.layoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onClick(view);
            }
        });
        t.errorIv = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.error_iv, "field 'errorIv'"), R.id.error_iv, "field 'errorIv'");
    }

    /**
     * Nulls exactly the fields assigned in bind. A field added to bind must also be cleared here.
     */
    @Override
    public void unbind(T t) {
        t.imgRightSubmit = null;
        t.img_right_share = null;
        t.img_left_close = null;
        t.flHomeWebviewActivity = null;
        t.contentInitProgressbar = null;
        t.img_left_navagation_back = null;
        t.layoutError = null;
        t.errorIv = null;
    }
}
