/*
 * Binds each subscription-column map to a list row with a cover image, a title, summary text and a
 * subscribe button, and routes taps by the row's "columnStyle". Rows marked as a subscription
 * category hide the button and open SubMoreActivity. Other rows show a subscribe or subscribed
 * button and open a detail screen chosen by the Subscribe_style integer. Pressing the button posts
 * a SubscribeChangedEvent on the default EventBus instead of changing the list, so a row only
 * changes after an event subscriber updates the list and the adapter is refreshed. ThemeData from
 * the application context drives the colours, grey mode and placeholder.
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
import android.widget.TextView

import com.bumptech.glide.Glide
import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.common.AppPaths
import com.galvovex.jinrongshibao.common.EventMessages
import com.galvovex.jinrongshibao.digital.util.ClickGuard
import com.galvovex.jinrongshibao.subscribe.ui.NewSubDetailActivityK
import com.galvovex.jinrongshibao.subscribe.ui.SubDetailActivityK
import com.galvovex.jinrongshibao.subscribe.ui.SubMoreActivity
import com.galvovex.jinrongshibao.util.BitmapUtil
import com.galvovex.jinrongshibao.util.StringUtils
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil
import com.galvovex.jinrongshibaoCommon.util.ImageFilters
import com.galvovex.jinrongshibaoCommon.util.Logger

import org.greenrobot.eventbus.EventBus

import java.io.File

/**
 * Row maps are read by the keys "id", "name", "url", "context", "columnStyle" and "state". Missing
 * keys show as the text "null" through toString().
 */
class SubExpListAdapter(val list: ArrayList<HashMap<String, String>>, val context: Context, activity: Activity) : BaseAdapter() {
    /**
     * The cast is unchecked, so the application object must implement ThemeData.
     */
    private var theme: ThemeData = ReaderApplication.applicationContext as ThemeData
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
        var holder: SubExpListHolder
        var view: View
        // Views are cached per recycled row in a SubExpListHolder kept in the view tag, so a
        // reused convertView always carries one.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_sub_recommend_list, null)
            holder = SubExpListHolder(view)
            view.tag = holder
        } else {
            holder = convertView.tag as SubExpListHolder
            view = convertView
        }

        // The custom placeholder file is used only when the theme names one and the file exists,
        // and it is decoded again on every bind. Otherwise holder_big_11 is used.
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && File(AppPaths.storageDir + "/bitmap_md11.png").exists()) {
            placeholderDrawable = BitmapDrawable(BitmapUtil.decodeFile(AppPaths.storageDir + "/bitmap_md11.png"))
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11)
        }
        Glide.with(context).load(list[position]["url"].toString()).placeholder(placeholderDrawable).into(holder.imageView)
        // 灰色主题滤镜
        if (theme.themeGray == 1) {
            ImageFilters.applyGrayscale(holder.imageView)
        }
        holder.titleView.setText(list[position]["name"].toString())
        holder.contentView.setText(list[position]["context"].toString())

        // This flag is computed once per bind and captured by the row's click listener, so the
        // screen opened on tap matches what the row shows.
        val isSubCategory = "订阅分类" == list[position]["columnStyle"].toString()
        if (isSubCategory) {
            holder.stateView.visibility = View.GONE
        } else {
            holder.stateView.visibility = View.VISIBLE
            // Any state text other than "false", including the "null" of a missing key, falls to
            // the subscribed look.
            if (list[position]["state"].toString() == "false") {
                holder.stateView.text = context.getResources().getString(R.string.sub_dy)
                // A recycled view may carry the other branches' drawable, size and padding, so the
                // layout's own are put back first; the stroke goes on this view's copy alone.
                val dp = context.resources.displayMetrics.density
                // Size is 14 sp, and the padding is scaled by density. At density 3.0 it becomes
                // 30 px left and right and 12 px top and bottom.
                holder.stateView.setTextSize(14.0f)
                holder.stateView.setPadding((10 * dp).toInt(), (4 * dp).toInt(), (10 * dp).toInt(), (4 * dp).toInt())
                holder.stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sub_rec_state_bg).mutate())
                // The cast below holds only while sub_rec_state_bg is a shape drawable. Grey mode
                // tints the text and stroke grey, and mode 0 uses the parsed themeColor.
                if (theme.themeGray == 1) {
                    holder.stateView.setTextColor(context.resources.getColor(R.color.one_key_grey))
                    (holder.stateView.background as GradientDrawable).setStroke(1, context.resources.getColor(R.color.one_key_grey))
                } else if (theme.themeGray == 0) {
                    holder.stateView.setTextColor(Color.parseColor(theme.themeColor))
                    (holder.stateView.background as GradientDrawable).setStroke(1, Color.parseColor(theme.themeColor))
                } else {
                    // For any other themeGray value, the dp padding and stroked background set
                    // above are replaced by 6 px padding and
                    // shape_askbar_follow_btn_normal_detail.
                    holder.stateView.setTextColor(context.getResources().getColor(R.color.colorPrimary))
                    holder.stateView.setTextSize(14.0f)
                    holder.stateView.setPadding(6, 6, 6, 6)
                    holder.stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_askbar_follow_btn_normal_detail))
                }
            } else {
                holder.stateView.text = context.getResources().getString(R.string.sub_ydy)
                // The subscribed look uses 13 sp grey text and unscaled pixel padding of 8 by 10.
                holder.stateView.setTextColor(context.getResources().getColor(R.color.text_color_999))
                holder.stateView.setTextSize(13.0f)
                holder.stateView.setPadding(8, 10, 8, 10)
                holder.stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_solid_grey_border_bg))
            }
        }
        // Posts the opposite of the current state with the row id. A missing or non-"true" state
        // counts as unsubscribed, so the event asks to subscribe.
        holder.stateView.setOnClickListener { v ->
            val state = list[position]["state"].equals("true", ignoreCase = false)
            EventBus.getDefault().post(EventMessages.SubscribeChangedEvent(!state!!, list[position]["id"].toString()))

        }

        // The listener is set on the whole row at each bind, so a recycled row routes by its
        // current position.
        view.setOnClickListener (View.OnClickListener {
            if (ClickGuard.isFastClick()) {
                return@OnClickListener
            }
            // Category rows send the id as both cid and columnID and carry no title or logo.
            if (isSubCategory) {
                val intent = Intent()
                intent.setClass(context, SubMoreActivity::class.java)
                intent.putExtra("cid", list[position]["id"].toString())
                intent.putExtra("columnID", list[position]["id"].toString())
                context.startActivity(intent)
            } else {
                val intent = Intent()
                intent.putExtra("cid", list[position]["id"].toString())
                intent.putExtra("news_title",  list[position]["name"].toString())
                // The name goes out under both news_title and columnFullName. The logourl extra
                // appends the OSS resize suffix and adds webp conversion only for URLs not ending
                // in .gif or .GIF.
                intent.putExtra("columnFullName",  list[position]["name"].toString())
                // GIF图片不转换为webp格式
                intent.putExtra("logourl",  list[position]["url"]  +  if (list[position]["url"]!=null && (list[position]["url"]!!.endsWith(".gif") || list[position]["url"]!!.endsWith(".GIF"))) "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0" else "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp")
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
                if (DeviceUtil.supportsSceneTransition()) {
                    context.startActivity(intent)
                } else {
                    context.startActivity(intent)
                }
            }
        })
        return view
    }

    /**
     * Looks up the four child views once per inflated row, so rebinds skip findViewById.
     */
    class SubExpListHolder(private var viewItem: View) {
        val imageView: ImageView = viewItem.findViewById(R.id.item_sub_rec_url)
        val titleView: TextView = viewItem.findViewById(R.id.item_sub_rec_tv1)
        val contentView: TextView = viewItem.findViewById(R.id.item_sub_rec_tv2)
        val stateView: TextView = viewItem.findViewById(R.id.item_sub_rec_tv3)

    }

}
