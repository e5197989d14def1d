/*
 * Wires the views of the TopicDiscussDetailChangeActivity layout into that activity's fields and
 * sends their clicks to its onClick method. bind looks up each id with findRequiredView, which
 * fails with the quoted description if the layout lacks that id. It then casts the view to the
 * field's type. Four of the views also get a click listener that forwards to target.onClick: the
 * done text, the image icon, the name radio button and the back icon. unbind clears the same nine
 * fields that bind filled.
 */
package com.galvovex.jinrongshibao.topicPlus.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jinrongshibao.R;

public class TopicDiscussDetailChangeActivity$$ViewBinder<T extends TopicDiscussDetailChangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        View view2;
        View view4 = (View) finder.findRequiredView(source, R.id.detail_title_tv, "field 'detailTitleTv'");
        target.detailTitleTv = (TextView) finder.castView(view4, R.id.detail_title_tv, "field 'detailTitleTv'");
        view4 = (View) finder.findRequiredView(source, R.id.detail_content_tv, "field 'detailContentTv'");
        target.detailContentTv = (EditText) finder.castView(view4, R.id.detail_content_tv, "field 'detailContentTv'");
        view4 = (View) finder.findRequiredView(source, R.id.detail_home_title_tv, "field 'detailHomeTitleTv'");
        target.detailHomeTitleTv = (TextView) finder.castView(view4, R.id.detail_home_title_tv, "field 'detailHomeTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.detail_sure_tv, "field 'detailSureTv' and method 'onClick'");
        target.detailSureTv = (TextView) finder.castView(view, R.id.detail_sure_tv, "field 'detailSureTv'");
        // ButterKnife's debouncing listener ignores further clicks until the next frame, so a
        // quick double tap on Done reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.detail_url_iv, "field 'detailUrlIv' and method 'onClick'");
        target.detailUrlIv = (ImageView) finder.castView(view, R.id.detail_url_iv, "field 'detailUrlIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // view2 holds the list view, which has no click handler, so it is only looked up and cast.
        view2 = (View) finder.findRequiredView(source, R.id.detail_url_rv, "field 'detailUrlRv'");
        target.detailUrlRv = (RecyclerView) finder.castView(view2, R.id.detail_url_rv, "field 'detailUrlRv'");
        view = (View) finder.findRequiredView(source, R.id.discuss_change_name_rb, "field 'detailNameRb' and method 'onClick'");
        target.detailNameRb = (RadioButton) finder.castView(view, R.id.discuss_change_name_rb, "field 'detailNameRb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // There is no castView step here because the field is declared as a plain View, so the
        // found view is assigned directly.
        target.detailLineV = (View) finder.findRequiredView(source, R.id.detail_line_v, "field 'detailLineV'");
        view = (View) finder.findRequiredView(source, R.id.detail_back_iv, "field 'detailBackIv' and method 'onClick'");
        target.detailBackIv = (ImageView) finder.castView(view, R.id.detail_back_iv, "field 'detailBackIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, in the same set of nine, so the views are no longer
        // referenced through the activity.
        target.detailTitleTv = null;
        target.detailContentTv = null;
        target.detailHomeTitleTv = null;
        target.detailSureTv = null;
        target.detailUrlIv = null;
        target.detailUrlRv = null;
        target.detailNameRb = null;
        target.detailLineV = null;
        target.detailBackIv = null;
    }
}
