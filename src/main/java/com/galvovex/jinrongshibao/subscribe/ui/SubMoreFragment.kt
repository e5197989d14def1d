/*
 * Lists the sub-columns of one subscription group, taken from a serialized MoreSubscribeBean.
 * readArguments stores the bean and the target column id. When lazyLoad runs, it turns the
 * matching group's sub-columns into string maps for SubExpListAdapter. If the group yields
 * nothing, it shows a styled empty-state view. Every view is found through findChildView, which
 * caches look-ups by id until onDestroyView clears the cache.
 */
package com.galvovex.jinrongshibao.subscribe.ui

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.base.BaseFragment
import com.galvovex.jinrongshibao.subscribe.adapter.SubExpListAdapter
import com.galvovex.jinrongshibao.subscribe.bean.MoreSubscribeBean
import com.galvovex.jinrongshibao.widget.ListViewOfNews
import com.galvovex.jinrongshibao.widget.TypefaceTextView

import java.util.ArrayList
import java.util.HashMap

/**
 * 订阅更多的二级栏目
 */
class SubMoreFragment : BaseFragment() {
    private var columnId: Int = 0
    private lateinit var adapter: SubExpListAdapter
    private var subscribeBean: MoreSubscribeBean = MoreSubscribeBean()
    /**
     * Each entry maps the keys id, url, name, context, state and columnStyle to strings, which is
     * the form SubExpListAdapter receives.
     */
    private var subItems = ArrayList<HashMap<String, String>>()
    private var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData

    /**
     * View 缓存器
     */
    private val viewCache = HashMap<Int, View?>();

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_more
    }

    override fun lazyLoad() {
        // Hides the title and search areas and sets a horizontal padding of 10 px on the list.
        findChildView(R.id.sub_more_title_lay)!!.visibility = View.GONE
        (findChildView(R.id.sub_more_search_par_lay) as LinearLayout).visibility = View.GONE
        (findChildView(R.id.sub_more_lv) as ListViewOfNews).setPadding(10, 0, 10, 0)
        for (mSortSubCol in subscribeBean.getSortSubCols()) {
            // Every group whose id matches clears subItems first, so if several match, only the
            // last one's sub-columns remain.
            if (mSortSubCol.getSortSubColum().getColumnID() == columnId) {
                subItems.clear()
                for (mSubCol in mSortSubCol.getSubCols()) {
                    val map = HashMap<String, String>()
                    // Concatenating with "" turns a number such as 12 into "12" and a null value
                    // into "null".
                    map["id"] = "" + mSubCol.getColumnID()
                    map["url"] = "" + mSubCol.getImgUrl()
                    map["name"] = "" + mSubCol.getColumnName()
                    map["context"] = "" + mSubCol.getDescription()
                    map["state"] = "" + mSubCol.isIsSubscribed()
                    map["columnStyle"] = mSubCol.getColumnStyle()
                    subItems.add(map)
                }
            }
        }


        adapter = SubExpListAdapter(subItems, requireActivity(), requireActivity())
        (findChildView(R.id.sub_more_lv) as ListViewOfNews).adapter = adapter

        // When the list is empty, the error layout is shown and greyed if themeGray is 1. The
        // image is capped at 70% of its current size, for example 200×100 px gives a maximum of
        // 140×70.
        if (subItems.size == 0) {
            (findChildView(R.id.layout_error) as LinearLayout).visibility = View.VISIBLE
            if (themeData.themeGray == 1) {
                val cMatrix = ColorMatrix()
                cMatrix.setSaturation(0f)
                (findChildView(R.id.view_error_iv) as ImageView).colorFilter = ColorMatrixColorFilter(cMatrix)   // 设置灰度
            }
            (findChildView(R.id.view_error_iv) as ImageView).maxWidth = ((findChildView(R.id.view_error_iv) as ImageView).width * 0.7).toInt()
            (findChildView(R.id.view_error_iv) as ImageView).maxHeight = ((findChildView(R.id.view_error_iv) as ImageView).height * 0.7).toInt()
            (findChildView(R.id.view_error_tv) as TypefaceTextView).textSize = 14f
            (findChildView(R.id.view_error_tv) as TypefaceTextView).text = resources.getString(R.string.sub_no_data)
        } else (findChildView(R.id.layout_error) as LinearLayout).visibility = View.GONE
    }

    override fun initEvents() {
    }

    override fun initParams() {
    }

    override fun initData() {
    }

    override fun readArguments(bundle: Bundle?) {
        // The cast throws if the bundle or the bean is missing; col_id falls back to 0 when
        // absent.
        subscribeBean = bundle?.getSerializable("submorebean") as MoreSubscribeBean
        bundle?.getString("cid").toString()
        columnId = bundle?.getInt("col_id") as Int
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops the next view from being served children of the destroyed one.
        clearViewCache()
    }

    /**
     * Looks up a view by id, caching it on first use; returns null when there is no view, and also
     * caches a null lookup result.
     */
    fun findChildView(id: Int): View? {
        var viewTemp: View? = null
        if (viewTemp == null) {
            viewTemp = viewCache[id]
        }
        // A cached null reads the same as a miss, so absent ids are looked up again on each call.
        if (viewTemp == null) {
            val v = view
            // Before onCreateView or after the view is destroyed, there is no view: null is
            // returned and nothing is cached.
            if (v == null) {
                return null
            }
            viewTemp = (v).findViewById(id)
            viewCache[id] = viewTemp
        }
        return viewTemp
    }


    /**
     * clear View cache
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
