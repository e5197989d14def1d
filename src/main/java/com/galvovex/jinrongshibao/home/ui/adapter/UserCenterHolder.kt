/*
 * Finds the red dot, both icons, the title and the row layout of one user-center row through
 * ButterKnife when it is constructed. UserCenterAdapter2 stores it in a view's tag so that
 * recycled rows can be rebound without new lookups.
 */
package com.galvovex.jinrongshibao.home.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.galvovex.jinrongshibao.R

class UserCenterHolder(view :View) {
    val redDot:ImageView = ButterKnife.findById(view, R.id.left_drawer_red_dot)
    val leftIcon:ImageView? = ButterKnife.findById(view, R.id.user_center_item_left_iv)
    val middleText:TextView? = ButterKnife.findById(view, R.id.user_center_item_middle_tv)
    val rightIcon:ImageView? = ButterKnife.findById(view, R.id.user_center_item_right_iv)
    val itemLayout:RelativeLayout= ButterKnife.findById(view, R.id.user_center_item_layout)

    init {
        ButterKnife.bind(this,view)
    }
}
