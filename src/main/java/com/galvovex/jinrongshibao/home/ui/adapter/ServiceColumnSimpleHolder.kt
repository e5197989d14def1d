/*
 * Caches the title text, icon and layout of a simpler service-column row that has no dividers, so
 * an adapter reuses the views found at construction.
 */
package com.galvovex.jinrongshibao.home.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.jinrongshibao.R

class ServiceColumnSimpleHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleText: TextView=itemView.findViewById(R.id.service_column_item_tv)!!
    private val icon: ImageView=itemView.findViewById(R.id.service_column_item_iv)!!
    /**
     * The same id is cast to LinearLayout here but to RelativeLayout in ServiceColumnHolder, so
     * each holder needs the row layout whose view at that id has the matching type.
     */
    private val layout: LinearLayout=itemView.findViewById(R.id.service_column_item_lay)!!





    fun getIcon(): ImageView {
        return icon
    }

    fun getLayout(): LinearLayout {
        return layout
    }

    fun getText(): TextView {
        return titleText
    }



}
