/*
 * Holds one TypefaceTextView for an item view, bound by the id sp_sub_column_gv_item.
 */
package com.galvovex.jinrongshibao.newsdetail;

import butterknife.Bind;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;

class NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder {
    @Bind(R.id.sp_sub_column_gv_item)
    TypefaceTextView spSubColumnGvItem;

}
