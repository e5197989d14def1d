/*
 * Binds the activity's view fields to views in its layout and clears them again. bind looks up
 * each required view by resource id through the finder, casts it to the field's type and stores it
 * on the target. The quoted field name passed with each id is only used to describe the view when
 * it cannot be found. The error layout also gets a click listener that forwards to the target's
 * onViewClicked. unbind nulls the same six fields, so the target must not use them after it runs.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceNewsListActivity$$ViewBinder<T extends HomeServiceNewsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
        target.lvHomeServiceNewlist = finder.castView(view, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
        target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
        view = finder.findRequiredView(source, R.id.video_layout, "field 'video_layout'");
        target.video_layout = finder.castView(view, R.id.video_layout, "field 'video_layout'");
        view = finder.findRequiredView(source, R.id.parent_layout, "field 'parent_layout'");
        target.parent_layout = finder.castView(view, R.id.parent_layout, "field 'parent_layout'");
        // This view serves two roles, so it is both stored in layout_error and given the click
        // handler below.
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
        target.layout_error = finder.castView(view, R.id.layout_error, "field 'layout_error'");
        // DebouncingOnClickListener ignores clicks that follow too closely after an accepted one,
        // so rapid taps do not call onViewClicked, and through it initData, several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Releasing these references lets the destroyed views be collected while the target object
        // still lives.
        target.lvHomeServiceNewlist = null;
        target.contentInitProgressbar = null;
        target.tvHomeTitle = null;
        target.video_layout = null;
        target.parent_layout = null;
        target.layout_error = null;
    }
}
