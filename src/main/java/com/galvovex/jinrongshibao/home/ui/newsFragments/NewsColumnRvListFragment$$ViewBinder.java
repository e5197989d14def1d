/*
 * ButterKnife binder for the news list fragment: on bind it looks up three views by id in the
 * source and casts them into the fragment's fields, and on unbind it sets the same fields back to
 * null.
 */
package com.galvovex.jinrongshibao.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class NewsColumnRvListFragment$$ViewBinder<T extends NewsColumnRvListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView makes each lookup mandatory, so a layout without one of these ids fails
        // at bind time; the quoted text names the field in that error.
        target.rvlist_linearlayout = finder.castView((View) finder.findRequiredView(source, R.id.rvlist_linearlayout, "field 'rvlist_linearlayout'"), R.id.rvlist_linearlayout, "field 'rvlist_linearlayout'");
        target.fl_newslist_fragment = finder.castView((View) finder.findRequiredView(source, R.id.fl_newslist_fragment, "field 'fl_newslist_fragment'"), R.id.fl_newslist_fragment, "field 'fl_newslist_fragment'");
        target.video_layout = finder.castView((View) finder.findRequiredView(source, R.id.video_layout, "field 'video_layout'"), R.id.video_layout, "field 'video_layout'");
    }

    @Override
    public void unbind(T target) {
        target.rvlist_linearlayout = null;
        target.fl_newslist_fragment = null;
        target.video_layout = null;
    }
}
