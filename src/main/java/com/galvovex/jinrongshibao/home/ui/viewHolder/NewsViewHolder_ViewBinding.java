/*
 * Finds each of the holder's three views by id in the source view and assigns it to the matching
 * field, failing if a view is absent or of another type. Unbind nulls those fields and works only
 * once.
 */
package com.galvovex.jinrongshibao.home.ui.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;
import com.galvovex.jinrongshibao.widget.RoundImageView;

public class NewsViewHolder_ViewBinding implements Unbinder {
  private NewsViewHolder holder;

  public NewsViewHolder_ViewBinding(NewsViewHolder holder, View source) {
    this.holder = holder;

    // The quoted field name is used in the error message when this id is missing or has the wrong
    // view type.
    holder.parent_layout =
        Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'",
            LinearLayout.class);
    holder.ratioFrameLayout =
        Utils.findRequiredViewAsType(source, R.id.ratioFrameLayout, "field 'ratioFrameLayout'",
            RatioFrameLayout.class);
    holder.imageview =
        Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'",
            RoundImageView.class);
  }

  @Override
  public void unbind() {
    NewsViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the stored holder first makes any later unbind call throw the exception above.
    this.holder = null;

    holder.parent_layout = null;
    holder.ratioFrameLayout = null;
    holder.imageview = null;
  }
}
