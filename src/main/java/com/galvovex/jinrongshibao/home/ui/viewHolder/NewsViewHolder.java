/*
 * Holds the three views of one list row for a RecyclerView adapter, and looks them up only when
 * the holder is constructed.
 */
package com.galvovex.jinrongshibao.home.ui.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;
import com.galvovex.jinrongshibao.widget.RoundImageView;

public class NewsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.parent_layout)
    public LinearLayout parent_layout;

    @BindView(R.id.ratioFrameLayout)
    public RatioFrameLayout ratioFrameLayout;

    @BindView(R.id.imageview)
    public RoundImageView imageview;

    public NewsViewHolder(View itemView) {
        super(itemView);

        // Binding once per holder means recycled rows reuse these fields instead of searching the
        // row's views on every bind.
        ButterKnife.bind(this, itemView);
    }
}
