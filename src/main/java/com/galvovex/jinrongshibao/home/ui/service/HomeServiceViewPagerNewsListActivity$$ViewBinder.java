/*
 * Copies the views of the activity's inflated layout into its eight bound fields, and clears those
 * fields again. bind looks up each view by resource id through the ButterKnife Finder.
 * findRequiredView reports an error when the id is absent, and castView converts the result to the
 * field's declared type. The quoted field names label those errors. unbind sets the same fields
 * back to null so the activity stops holding the views.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.ViewPagerSlide;
import com.galvovex.jinrongshibao.widget.tabSlideLayout.TabSlideLayout;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds only fields of HomeServiceViewPagerNewsListActivity or a subclass, so every field written
 * here must stay non-private in that activity.
 */
public class HomeServiceViewPagerNewsListActivity$$ViewBinder<T extends HomeServiceViewPagerNewsListActivity> implements ButterKnife.ViewBinder<T> {


    /**
     * Each lookup searches the given source for the id, then stores the result in the same-named
     * target field. A missing or wrongly typed view stops binding at that field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.imgLeftNavagationBack = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.img_left_navagation_back,
                        ("field 'imgLeftNavagationBack'")), R.id.img_left_navagation_back,
                "field 'imgLeftNavagationBack'");
        target.tvHomeTitle = (TypefaceTextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_home_title,
                        ("field 'tvHomeTitle'")), R.id.tv_home_title, "field 'tvHomeTitle'");
        // Needs no castView step because the field's type is plain View, which findRequiredView
        // already returns.
        target.viewToolbarBottomLine = (View) finder.findRequiredView(source,
                R.id.view_toolbar_bottom_line, "field 'viewToolbarBottomLine'");
        target.toolbar = (Toolbar) finder.castView(
                (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"),
                R.id.toolbar, "field 'toolbar'");
        target.flNewsNiceTabContaner = (FrameLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.fl_news_nice_tab_contaner,
                        ("field 'flNewsNiceTabContaner'")), R.id.fl_news_nice_tab_contaner,
                "field 'flNewsNiceTabContaner'");
        target.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView(
                (View) finder.findRequiredView(source, R.id.content_init_progressbar,
                        ("field 'contentInitProgressbar'")), R.id.content_init_progressbar,
                "field 'contentInitProgressbar'");
        target.vpServiceNews = (ViewPagerSlide) finder.castView(
                (View) finder.findRequiredView(source, R.id.vp_service_news,
                        ("field 'vpServiceNews'")), R.id.vp_service_news, "field 'vpServiceNews'");
        target.mainSlideLayout = (TabSlideLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.main_slide_layout,
                        ("field 'mainSlideLayout'")), R.id.main_slide_layout,
                "field 'mainSlideLayout'");
    }

    /**
     * Must clear exactly the fields bind sets; any field added to bind needs a matching null here.
     */
    @Override
    public void unbind(T target) {
        target.imgLeftNavagationBack = null;
        target.tvHomeTitle = null;
        target.viewToolbarBottomLine = null;
        target.toolbar = null;
        target.flNewsNiceTabContaner = null;
        target.contentInitProgressbar = null;
        target.vpServiceNews = null;
        target.mainSlideLayout = null;
    }
}
