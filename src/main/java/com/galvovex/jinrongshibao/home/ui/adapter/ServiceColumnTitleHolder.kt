/*
 * Holds the views of a section-title row in the service column list: a divider, a title view, the
 * title text and the enclosing LinearLayout. All four are found once in the constructor, so an
 * adapter can set the heading and show or hide the divider when it binds the row.
 */
package com.galvovex.jinrongshibao.home.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.jinrongshibao.R

class ServiceColumnTitleHolder : RecyclerView.ViewHolder {
    private val titleDivider: View
    private val titleView: View
    private val titleText: TextView
    private val layout: LinearLayout

    /**
     * The properties are assigned here instead of at their declarations, and every lookup uses !!,
     * so a missing id throws during construction.
     */
    constructor(itemView: View) : super(itemView) {
        titleDivider = itemView.findViewById<View>(R.id.service_column_title_v)!!
        titleView = itemView.findViewById<View>(R.id.service_column_title_view)!!
        titleText = itemView.findViewById<TextView>(R.id.service_column_title_tv)!!
        layout= itemView.findViewById<LinearLayout>(R.id.service_column_title_lay)!!

    }

    /**
     * These getters return nullable types although the fields are never null after construction.
     */
    fun getLayout(): LinearLayout? {
        return layout
    }

    fun getTitleText(): TextView? {
        return titleText
    }

    fun getTitleDivider(): View? {
        return titleDivider
    }

    fun getTitleView(): View? {
        return titleView
    }
}
