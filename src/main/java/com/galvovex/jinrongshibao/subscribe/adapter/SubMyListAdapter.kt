/*
 * Binds each map in dataList to a row showing a name, a text line, a time and a logo, and opens a
 * subscription detail screen when the row is tapped. getView reuses recycled rows through the
 * SubMyListHolder kept in the view tag, reads the "name", "context", "time", "url" and "id" keys
 * of the row's map, and loads the logo with Glide behind a theme-dependent placeholder. The list
 * is held by reference, so its owner changes dataList and then calls notifyDataSetChanged to
 * redraw.
 */
package com.galvovex.jinrongshibao.subscribe.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.bumptech.glide.Glide
import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.common.AppPaths
import com.galvovex.jinrongshibao.digital.util.ClickGuard
import com.galvovex.jinrongshibao.subscribe.ui.NewSubDetailActivityK
import com.galvovex.jinrongshibao.subscribe.ui.SubDetailActivityK
import com.galvovex.jinrongshibao.util.BitmapUtil
import com.galvovex.jinrongshibao.util.StringUtils
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil
import com.galvovex.jinrongshibaoCommon.util.ImageFilters
import com.galvovex.jinrongshibaoCommon.util.Logger
import java.io.File

class SubMyListAdapter(
    val dataList: ArrayList<HashMap<String, String?>>,
    val context: Context,
    val activity: Activity
) : BaseAdapter() {
    /**
     * Theme settings read here decide the placeholder and whether logos are greyed; the
     * application context must implement ThemeData or the cast throws.
     */
    private var themeData = ReaderApplication.applicationContext as ThemeData
    override fun getCount(): Int = this.dataList.size
    override fun getItem(position: Int): Any = dataList.get(position)
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: SubMyListHolder
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is cached in the tag so later reuse skips the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sub_my_list, parent, false)
            holder = SubMyListHolder(view)
            view.tag = holder

        } else {
            holder = view.tag as SubMyListHolder
        }
        // A missing key gives a null value whose toString() is the text "null", so an absent field
        // shows that word rather than a blank.
        holder.nameText.setText(dataList.get(position).get("name").toString())
        holder.contextText.setText(dataList.get(position).get("context").toString())
        holder.timeText.setText(dataList.get(position).get("time").toString())
        var placeholder: Drawable? = null

        // The custom placeholder is used only when the theme names one and the bitmap file exists
        // under AppPaths.rootPath; otherwise the bundled holder_big_11 drawable is used. Both
        // checks run on every bind.
        if (!StringUtils.isEmpty(themeData.placeholderImg) && File(AppPaths.rootPath + "/bitmap_md11.png").exists()) {
            //自定义占位符
            placeholder = BitmapDrawable(
                BitmapUtil.loadBitmap(AppPaths.rootPath + "/bitmap_md11.png")
            )
        } else {
            //默认占位符
            placeholder = context.getResources().getDrawable(R.drawable.holder_big_11)
        }
        Glide.with(context)
            .load(dataList.get(position).get("url"))
            .placeholder(placeholder)
            .into(holder.logoImage)
        // A themeGray of 1 turns the logo grey; other values leave it in colour.
        if (themeData.themeGray == 1) {
            ImageFilters.applyGrayscale(holder.logoImage)
        }
        holder.dividerView.setVisibility(View.VISIBLE)

        // The listener is set again on every bind so a recycled row captures the current position
        // and holder, not the ones from its earlier use.
        view!!.setOnClickListener {
            if (ClickGuard.isFastClick()) {
               return@setOnClickListener
            } else {
                val intent = Intent()
                intent.putExtra("cid",dataList.get(position).get("id").toString())
                intent.putExtra("news_title",dataList.get(position).get("name").toString())
                intent.putExtra("columnFullName",dataList.get(position).get("name").toString())
                // A resize query is appended to the logo URL: a URL ending in .gif or .GIF keeps
                // its format, any other also gets the webp conversion, e.g. "a.png" ends with
                // "format,webp" while "a.GIF" ends with "auto-orient,0".
                intent.putExtra("logourl",
                    dataList.get(
                        position
                    ).get("url") +
                            if (dataList.get(
                                    position
                                )
                                    .get("url") == null || !(dataList.get(
                                    position
                                ).get(
                                    "url"
                                ) as String).endsWith(".gif") && !(
                                    dataList
                                        .get(position)
                                        .get("url") as String
                                ).endsWith(".GIF")
                        ) "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp" else "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0"
                )
                // The Subscribe_style integer resource picks the screen: 0 opens
                // SubDetailActivityK, any other value NewSubDetailActivityK.
                val subscribeStyle =
                    context.getResources().getInteger(R.integer.Subscribe_style)
                if (subscribeStyle == 0) {
                    //旧板式
                    Logger.logVerbose("zzz","SubDetailActivityK得到订阅的样式值："+subscribeStyle)
                    intent.setClass(context, SubDetailActivityK::class.java)

                } else {
                    //新板式
                    Logger.logVerbose("zzz","NewSubDetailActivityK得到订阅的样式值："+subscribeStyle)
                    intent.setClass(context, NewSubDetailActivityK::class.java)
                }
                // The logo becomes a shared element named after the row's id, so the transition
                // animates the image into the opened screen.
                var options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, Pair.create(
                        holder.logoImage as View,
                        dataList.get(position)
                            .get("id").toString()
                    )
                )
                // The transition options are passed only on Lollipop or later; older devices start
                // the screen without them.
                if (DeviceUtil.isLollipopOrLater()) {
                    context.startActivity(intent, options.toBundle())

                } else {
                    context.startActivity(intent)
                }

            }
        }
        return view
    }
    /**
     * Holds the five child views of one inflated row so getView can fill a recycled row without
     * looking them up again.
     */
    class SubMyListHolder (viewItem: View){
        private var itemView: View? = null

        val nameText: TextView
        val contextText: TextView
        val timeText: TextView
        val logoImage: ImageView
        val dividerView: View

        init {
            itemView = viewItem
            logoImage = itemView!!.findViewById<ImageView>(R.id.item_sub_my_url)
            nameText = itemView!!.findViewById<TextView>(R.id.item_sub_my_tv1)
            contextText = itemView!!.findViewById<TextView>(R.id.item_sub_my_tv2)
            timeText = itemView!!.findViewById<TextView>(R.id.item_sub_my_tv3)
            dividerView = itemView!!.findViewById<View>(R.id.item_sub_my_v)
        }
    }
    
}
