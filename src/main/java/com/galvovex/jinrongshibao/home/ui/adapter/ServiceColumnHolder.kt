/*
 * Holds the five child views of one service-column row, found once when the holder is created, so
 * an adapter can bind the text, icon, layout and both dividers without searching the view tree
 * again.
 */
package com.galvovex.jinrongshibao.home.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.jinrongshibao.R

class ServiceColumnHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup is forced with !!, so a layout that lacks any of these ids throws while the
     * holder is being built.
     */
    private val titleText: TextView=itemView.findViewById(R.id.service_column_item_tv)!!
    private val icon: ImageView=itemView.findViewById(R.id.service_column_item_iv)!!
    private val layout: RelativeLayout=itemView.findViewById(R.id.service_column_item_lay)!!
    private val firstDivider: View=itemView.findViewById(R.id.service_column_item_v1)!!
    private val secondDivider: View=itemView.findViewById(R.id.service_column_item_v2)!!





    fun getIcon(): ImageView {
        return icon
    }

    fun getLayout(): RelativeLayout {
        return layout
    }

    fun getText(): TextView {
        return titleText
    }


    /**
     * Both divider getters are declared nullable even though their fields can't be null, so
     * callers still need safe calls or !!.
     */
    fun getFirstDivider(): View? {
        return firstDivider
    }

    fun getSecondDivider(): View? {
        return secondDivider
    }


}
