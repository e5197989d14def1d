/*
 * Binds each subscription-column map in the list to a grid cell showing a title, a cover image and
 * a subscribe badge whose look depends on the row's "state" value and the app theme. getView
 * inflates item_sub_recommend_grid only when no cell can be recycled, and keeps the cell's views
 * in a SubExpGridHolder stored in the view tag, so later binds only rewrite content and listeners.
 * Tapping the image opens a detail screen chosen by the Subscribe_style integer, passing the row's
 * id, name and a resized logo URL. Tapping the badge area hands the position to the
 * OnSubscribeClickListener.
 */
package com.galvovex.jinrongshibao.subscribe.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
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

/**
 * Each row map is read by the keys "id", "name", "url" and "state". A missing key comes through
 * toString() as the text "null". The list is read live on every call.
 */
class SubExpGridAdapter(val list: ArrayList<HashMap<String, String>>, val context: Context, val activity: Activity, var listener: OnSubscribeClickListener) : BaseAdapter() {
    /**
     * The cast is unchecked, so the application object must implement ThemeData or construction
     * throws ClassCastException.
     */
    private var theme: ThemeData = ReaderApplication.applicationContext as ThemeData
    /**
     * This field is shared by all rows and replaced on every getView, so it only holds the
     * placeholder of the row bound last.
     */
    private var placeholderDrawable: Drawable? = null

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: SubExpGridHolder
        var view: View
        // A non-null convertView always came from this adapter, so its tag is a SubExpGridHolder
        // and the cast holds.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_sub_recommend_grid, null)
            holder = SubExpGridHolder(view)
            view.tag = holder
        } else {
            holder = convertView.tag as SubExpGridHolder
            view = convertView
        }
        holder.titleView.setText(list[position]["name"].toString())

        // The custom placeholder is used only when the theme names one and the file exists in
        // storage, and that file is decoded again on every bind. Otherwise the bundled
        // holder_big_11 is used.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && File(AppPaths.storageDir + "/bitmap_md11.png").exists()) {
            placeholderDrawable = BitmapDrawable(BitmapUtil.decodeFile(AppPaths.storageDir + "/bitmap_md11.png"))
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11)
        }
        holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(list[position]["url"].toString()).placeholder(placeholderDrawable).into(holder.imageView)
        // 灰色主题滤镜
        if (theme.themeGray == 1) {
            ImageFilters.applyGrayscale(holder.imageView)
        }
        // Listeners are set again on each bind, so a recycled cell captures its current position
        // rather than the one it was first bound with.
        holder.imageView.setOnClickListener(View.OnClickListener {
            // Taps that ClickGuard.isFastClick() reports as too quick return before any Intent is
            // built.
            if (ClickGuard.isFastClick()) {
                return@OnClickListener
            }
            val intent = Intent()
            intent.putExtra("cid", list.get(position)["id"].toString())
            intent.putExtra("news_title",  list.get(position)["name"].toString())
            // The name goes out under both news_title and columnFullName. The logourl extra that
            // follows appends the same OSS resize suffix to every URL. It adds webp conversion
            // only when the URL does not end in .gif or .GIF, and a missing url yields the text
            // "null" plus the suffix.
            intent.putExtra("columnFullName",  list.get(position)["name"].toString())
            // GIF图片不转换为webp格式
            intent.putExtra("logourl",  list.get(position)["url"]  +  if (list.get(position)["url"]!=null && (list.get(position)["url"]!!.endsWith(".gif") || list.get(position)["url"]!!.endsWith(".GIF"))) "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0" else "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp")
            // A Subscribe_style of 0 opens SubDetailActivityK, and any other value opens
            // NewSubDetailActivityK.
            val subscribeStyle = context.resources.getInteger(R.integer.Subscribe_style)
            if (subscribeStyle == 0) {
                Logger.logVerbose("zzz", "SubDetailActivityK得到订阅的样式值：" + subscribeStyle.toString())
                intent.setClass(context, SubDetailActivityK::class.java)
            } else {
                Logger.logVerbose("zzz", "NewSubDetailActivityK得到订阅的样式值：" + subscribeStyle.toString())
                intent.setClass(context, NewSubDetailActivityK::class.java)
            }

            // 创建需要共享的元素试图对
            val pairs = arrayOfNulls<Pair<View, String>>(1)
            // The image is paired with the row id as its transition name, and the detail screen's
            // shared view needs that same name for the transition to link them.
            pairs[0] = Pair.create<View, String>(holder.imageView, list.get(position)["id"].toString())
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs)
            // The options bundle is passed only when DeviceUtil reports that scene transitions are
            // supported.
            if (DeviceUtil.supportsSceneTransition()) {
                context.startActivity(intent, options.toBundle())
            } else {
                context.startActivity(intent)
            }
        })
        for (map in list) {
            Logger.logDebug("========position=" + position, list[position]["state"].toString())
        }

        // equals on the nullable value is false for a missing "state", so only the exact text
        // "true" shows the subscribed badge.
        if (list[position]["state"].equals("true")) {
            Glide.with(context).load(R.drawable.icon_sub_yes).placeholder(R.drawable.icon_sub_yes).into(holder.iconView)
            // A new drawable is built on each bind, filled and stroked in one colour. The colour
            // is grey for themeGray 1, the parsed themeColor for 0 (parseColor throws on a
            // malformed string), and theme_color for any other value.
            val drawable = GradientDrawable()
            if (theme.themeGray == 1) {
                drawable.setStroke(1, context.resources.getColor(R.color.one_key_grey))
                drawable.setColor(context.resources.getColor(R.color.one_key_grey))
            } else if (theme.themeGray == 0) {
                drawable.setStroke(1, Color.parseColor(theme.themeColor))
                drawable.setColor(Color.parseColor(theme.themeColor))
            } else {
                drawable.setStroke(1, context.resources.getColor(R.color.theme_color))
                drawable.setColor(context.resources.getColor(R.color.theme_color))
            }
            drawable.setCornerRadius(4.0f)
            holder.layout.setBackgroundDrawable(drawable)
        } else {
            Glide.with(context).load(R.drawable.icon_sub_add).placeholder(R.drawable.icon_sub_add).into(holder.iconView)
            holder.layout.setBackgroundDrawable(context.resources.getDrawable(R.drawable.white_solid_grey_border_bg))
        }
        // The adapter does not flip the state itself, so the badge changes only after the listener
        // updates the list and the adapter is refreshed.
        holder.layout.setOnClickListener { listener?.onSubscribeClick(position) }

        return view
    }

    /**
     * Looks up the four child views once per inflated cell, so rebinds skip findViewById.
     */
    class SubExpGridHolder(private var viewItem: View) {
        val imageView: ImageView = viewItem.findViewById(R.id.item_sub_rec_url)
        val titleView: TextView = viewItem.findViewById(R.id.item_sub_rec_tv1)
        val iconView: ImageView = viewItem.findViewById(R.id.item_sub_rec_iv)
        var layout: LinearLayout = viewItem.findViewById(R.id.item_sub_rec_lay)
    }

    interface OnSubscribeClickListener {
        fun onSubscribeClick(position: Int)
    }
}
