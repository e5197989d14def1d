/*
 * Supplies the rows of a user-center menu from a list of UserCenterItem and reuses recycled row
 * views through a holder kept in each view's tag. Each row gets its icon, desaturated when the
 * app's gray theme is on, along with its title, an arrow and a background that depends on dark
 * mode. setInteractionEntity stores the reply flags and refreshes the list, and those flags decide
 * whether the red dot appears on the row whose title contains the activity string.
 */
package com.galvovex.jinrongshibao.home.ui.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.home.ui.UserCenterItem
import com.galvovex.jinrongshibao.memberCenter.beans.AccountBaseInfo

class UserCenterAdapter2(
    private val list: ArrayList<UserCenterItem>,
    private val context: Context
) : BaseAdapter() {
    /**
     * The application object is cast to ThemeData. getView reads themeGray each time it runs, so a
     * theme change shows up on the next refresh.
     */
    private var themeData: ThemeData
    private var interactionEntity :AccountBaseInfo.InteractionEntity? = null

    init {
        themeData = ReaderApplication.applicationContext as ThemeData
    }

    /**
     * Passing null hides the red dot on every row once the refresh rebinds them.
     */
    fun setInteractionEntity(interactionEntity :AccountBaseInfo.InteractionEntity?){
        this.interactionEntity =interactionEntity
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder :UserCenterHolder
        // A row is inflated only when no recycled view is passed in. Its holder is stored in the
        // tag, so later calls skip the view lookups.
        if (convertView == null) {
            view= View.inflate(context, R.layout.user_center_item, null)
            holder = UserCenterHolder(view)
            view.tag = holder
        } else {
            view=convertView
            holder = view.tag as UserCenterHolder
        }


        if (themeData.themeGray == 1) {
            val cm = ColorMatrix()
            // Saturation 0 maps every pixel to grey, which makes the icon monochrome under the
            // gray theme.
            cm.setSaturation(0f)
            val colorFilter = ColorMatrixColorFilter(cm)
            holder.leftIcon?.colorFilter = colorFilter
            holder.leftIcon?.setImageDrawable(context.resources.getDrawable(list[position].iconRes))
        } else {
            holder.leftIcon?.setImageDrawable(context.resources.getDrawable(list[position].iconRes))
        }

        holder.middleText?.text = list[position].title
        holder.rightIcon?.setImageDrawable(context.resources.getDrawable(R.drawable.backback))

        if (ReaderApplication.getInstace().isDarkMode) {
            holder.itemLayout.background = context
                .resources.getDrawable(
                    R.drawable.selector_news_bg_dark)
        } else {
            holder.itemLayout.background = context
                .resources.getDrawable(
                    R.drawable.selector_news_bg)
        }

        // With no entity, or with neither tipoffReply nor politicsReply equal to 1, the dot is set
        // to GONE. When either flag is 1, the dot becomes visible on a row only if its title
        // contains the navigation_left_active string.
        if(interactionEntity !=null){
            if (interactionEntity!!.tipoffReply==1 || interactionEntity!!.politicsReply==1){
                if (list[position].title.contains(context.getString(R.string.navigation_left_active))) {
                    holder.redDot.visibility=View.VISIBLE
                }
            }else{
                holder.redDot.visibility=View.GONE
            }
        }else{
            holder.redDot.visibility=View.GONE
        }


        return view

    }

}
