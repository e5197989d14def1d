/*
 * Binds the detail activity's widgets and click handlers from a layout source. bind looks up each
 * view by resource id, casts it to its field's widget type and stores it on the target. The two
 * tab texts and the back, comment and share images also get a listener that forwards to
 * target.onClick, where a switch on the view id tells them apart. unbind nulls the same eight
 * fields, so bind must run before the activity reads them.
 */
package com.galvovex.jinrongshibao.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jinrongshibao.R;

/**
 * The type bound T lets the binder fill any subclass of the activity, since every field it writes
 * is declared on the base activity.
 */
public class LivingPicListItemDetailActivity$$ViewBinder<T extends LivingPicListItemDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the description string if the id is absent
        // from the source. castView does the same if the view is not the field's widget type, so
        // layout changes show up at bind time.
        target.seeListItemRlay = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.living_list_item_detail_rl, "field 'seeListItemRlay'"), R.id.living_list_item_detail_rl, "field 'seeListItemRlay'"));
        // The local view is reused for each clickable widget, so one lookup serves both the field
        // assignment and the listener.
        View view = (View) finder.findRequiredView(source, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving' and method 'onClick'");
        target.seeListItemDetailBtnLiving = ((TextView) finder.castView(view, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving'"));
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
        // share dialog or login screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing' and method 'onClick'");
        target.seeListItemDetailBtnDiscussing = ((TextView) finder.castView(view, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.seeListItemDetailFragmentContent = ((FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.see_list_item_detail_fragment_content, "field 'seeListItemDetailFragmentContent'"), R.id.see_list_item_detail_fragment_content, "field 'seeListItemDetailFragmentContent'"));
        target.viewpagerDetailFragmentContent = ((ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager_detail_fragment_content, "field 'viewpagerDetailFragmentContent'"), R.id.viewpager_detail_fragment_content, "field 'viewpagerDetailFragmentContent'"));
        view = (View) finder.findRequiredView(source, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack' and method 'onClick'");
        target.seeListItemDetailBack = ((ImageView) finder.castView(view, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment' and method 'onClick'");
        target.seeListItemDetailComment = ((ImageView) finder.castView(view, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare' and method 'onClick'");
        target.seeListItemDetailShare = ((ImageView) finder.castView(view, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears only the field references; the click listeners set in bind stay on the views.
     */
    public void unbind(T target) {
        target.seeListItemRlay = null;
        target.seeListItemDetailBtnLiving = null;
        target.seeListItemDetailBtnDiscussing = null;
        target.seeListItemDetailFragmentContent = null;
        target.viewpagerDetailFragmentContent = null;
        target.seeListItemDetailBack = null;
        target.seeListItemDetailComment = null;
        target.seeListItemDetailShare = null;
    }
}
