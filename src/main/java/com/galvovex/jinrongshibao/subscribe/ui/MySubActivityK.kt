/*
 * Shows the user's subscribed columns in a refreshable, load-more list, with a button leading to a
 * screen for finding more. Requests go through SubscribeListPresenter, whose answer arrives in
 * getMySubscribe as a raw string; it is parsed into MySubscribeBean, and each item is flattened
 * into a string map appended to dataList, which SubMyListAdapter shares by reference. pageNum and
 * isMyRefresh carry paging state from a request to its answer: onMyRefresh restarts at page 0 and
 * marks the answer to replace the list, while onMyGetBootom asks for the current pageNum.
 */
package com.galvovex.jinrongshibao.subscribe.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.base.NewsListBaseActivity
import com.galvovex.jinrongshibao.common.EventMessages
import com.galvovex.jinrongshibao.digital.util.ClickGuard
import com.galvovex.jinrongshibao.subscription.view.MySubscribeView
import com.galvovex.jinrongshibao.subscribe.adapter.SubMyListAdapter
import com.galvovex.jinrongshibao.subscribe.bean.MySubscribeBean
import com.galvovex.jinrongshibao.subscribe.presenter.SubscribeListPresenter
import com.galvovex.jinrongshibao.widget.ListViewOfNews
import com.galvovex.jinrongshibao.widget.TypefaceTextView
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil
import com.galvovex.jinrongshibaoCommon.util.Logger
import com.galvovex.jinrongshibaoCommon.util.ToastUtil
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat

class MySubActivityK : NewsListBaseActivity(),MySubscribeView, NewsListBaseActivity.NewsListCallback {
    var subMyPreImlK: SubscribeListPresenter? = null
    var adapter: SubMyListAdapter? = null
    var isMyRefresh = false
    var isGetMore = false
    var pageNum = 0
    var dialogColor = 0
    var subMyBean: MySubscribeBean = MySubscribeBean()
    /**
     * Rows handed to the adapter; each map uses the keys id, url, name, context and time.
     */
    var dataList: ArrayList<HashMap<String, String?>> = ArrayList()
    var uid = ""
    var cid = ""
    var themeData = ReaderApplication.applicationContext as ThemeData

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(msg: String) {
    }

    fun showException(msg: String) {

    }

    override fun showNetError() {
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadingEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_my_list
    }

    override fun getThemeStyle(): Int {
        return R.style.MyAppTheme
    }

    override fun loadArguments(bundle: Bundle?) {
        // When the bundle or its cid is missing, toString() on null stores the text "null", which
        // is then sent as the cid of every request.
        cid = bundle?.getString("cid").toString()
    }

    override fun getTitleText(): String {
        return resources.getString(R.string.sub_my)
    }

    override fun initStatusBar() {
        setSwipeBackEnable(true)
        // Registration here is paired with unregister in onDestroy; because subMyRecState is
        // sticky, the last SubscribeStateEvent posted before registering is delivered as soon as
        // this runs.
        EventBus.getDefault().register(this)
        if (DeviceUtil.supportsStatusBarColor()) {
            val window: Window = this.getWindow()
            // Adding and then clearing FLAG_TRANSLUCENT_STATUS leaves it cleared, which together
            // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // dialogColor also tints the more button and the loading indicator in initData:
            // themeGray 1 gives grey, 0 the parsed themeColor string such as "#RRGGBB" (parseColor
            // throws on an unrecognised string), any other value the default theme colour. If the
            // device check fails it stays 0, a fully transparent colour.
            if (themeData.themeGray == 1) {
                //灰色
                dialogColor = resources.getColor(R.color.one_key_grey)

            } else if(themeData.themeGray == 0) {
                dialogColor = Color.parseColor(themeData.themeColor)

            }else{
                dialogColor = resources.getColor(R.color.theme_color)
            }
            window.setStatusBarColor(dialogColor)
        }

    }

    override fun initData() {
        uid = if (getAccountInfo() != null) {
            getAccountInfo()!!.uid.toString() + ""
        } else {
            ""
        }
        setListView(findViewById<ListViewOfNews>(R.id.sub_my_lv), this)
        subMyPreImlK = SubscribeListPresenter(null, this)
        // The first request uses pageNum 0; the adapter attached next reads the same dataList, so
        // rows added by the answer appear once notifyDataSetChanged runs.
        subMyPreImlK!!.loadMySubscribe(uid, "$pageNum", "0", cid)
        adapter = SubMyListAdapter(dataList, this,this)
        findViewById<ListViewOfNews>(R.id.sub_my_lv).adapter = adapter
        findViewById<ListViewOfNews>(R.id.sub_my_lv).finishLoading()

        findViewById<TypefaceTextView>(R.id.sub_my_tv).setTextColor(dialogColor)
        (findViewById<TypefaceTextView>(R.id.sub_my_tv).getBackground() as GradientDrawable).setStroke(1, dialogColor)
        findViewById<ListViewOfNews>(R.id.sub_my_lv).setLoadingColor(dialogColor)

        findViewById<TypefaceTextView>(R.id.sub_my_tv).setOnClickListener {
            if (ClickGuard.isFastClick()) {
               return@setOnClickListener
            } else {
                val intent = Intent()
                intent.putExtra("cid",cid)
                intent.setClass(this,SubMoreActivity::class.java)
                startActivity(intent)
            }
        }

    }

    /**
     * Handles every answer, first page or later: an empty string only hides the footer, a failed
     * result shows its message in a toast, and a successful page appends its items.
     */
    override fun getMySubscribe(myList: String) {
        if (myList != ""){
            subMyBean = MySubscribeBean.objectFromData(myList)
            if (subMyBean != null) {
                if (subMyBean!!.isSuccess()) {
                    // A refresh answer replaces the list, so old rows are cleared before the new
                    // page is added; the same clearing runs on an empty page or a failure.
                    if (isMyRefresh) {
                        dataList.clear()
                    }
                    if (subMyBean!!.sublist != null && subMyBean!!.sublist.size > 0) {
                        // pageNum advances once per non-empty page, so after a refresh at 0
                        // returns items the next load-more asks for page "1"; an empty page leaves
                        // it unchanged.
                        pageNum++
                        for (bean in subMyBean!!.sublist) {
                            val map = HashMap<String, String?>()
                            map["id"] = bean.columnID.toString() + ""
                            map["url"] = bean.imgUrl.toString() + ""
                            map["name"] = bean.columnName.toString() + ""
                            map["context"] = bean.lastetArTitle.toString() + ""
                            // updateTime must follow this pattern or parse throws ParseException;
                            // friendlyTime turns the parsed date into relative text, and a null or
                            // empty time shows blank.
                            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            if (bean.updateTime != null && bean.updateTime != "") {
                                map["time"] = ArrowRefreshHeader.friendlyTime(
                                    dateFormat.parse(
                                        bean.updateTime
                                    )
                                ).toString() + ""
                            } else {
                                map["time"] = ""
                            }
                            dataList.add(map)
                        }

                        if (dataList.size > 0) {
                            addFootViewForListView(true) //正常的显示底部加载中
                        } else {
                            addFootViewForListView(false)
                        }
                        findViewById<ListViewOfNews>(R.id.sub_my_lv).finishLoading()
                        // These flags are reset only after a non-empty successful page.
                        isMyRefresh = false
                        isGetMore = false
                    } else {
                        if (isMyRefresh) {
                            dataList.clear()
                        }
                        addFootViewForListView(false)
                    }
                } else {
                    if (isMyRefresh) {
                        dataList.clear()
                    }
                    ToastUtil.showShort(applicationContext, subMyBean!!.getMsg())

                }
            }
        }else{
            addFootViewForListView(false)
        }

        // The sub-list footer appears only past 20 rows: 21 rows show it, 20 hide it.
        if (dataList.size > 20) {
            addFootViewForSubListView(true, getResources().getColor(R.color.white))
        } else {
            addFootViewForSubListView(false, getResources().getColor(R.color.white))
        }
        // With ?. the redraw is skipped when no adapter exists yet; the rows stay in dataList for
        // the adapter created in initData.
        adapter?.notifyDataSetChanged()
        findViewById<ListViewOfNews>(R.id.sub_my_lv).finishLoading()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Load-more sends the pageNum already advanced by the last non-empty answer, and clearing
     * isMyRefresh makes that answer append rather than replace.
     */
    override fun onMyGetBootom() {
        Logger.logDebug("=====onMyGetBootom====","=====pageNum===="+pageNum)
        isMyRefresh = false
        isGetMore = true
        subMyPreImlK?.loadMySubscribe(uid,"$pageNum","0",cid)
    }

    override fun onMyRefresh() {
        // Restarting at 0 with isMyRefresh set makes the answer clear dataList before adding the
        // first page.
        pageNum = 0
        isMyRefresh = true
        isGetMore = false
        Logger.logDebug("=====onMyRefresh====","=====pageNum===="+pageNum)
        subMyPreImlK?.loadMySubscribe(uid,"$pageNum","0",cid)
    }

    /**
     * Delivered on the main thread because it starts a reload that ends in list updates; events
     * with refresh false are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subMyRecState(event: EventMessages.SubscribeStateEvent) {
        Logger.logDebug("====subMyRecState====","====MySubActivityK===="+event.refresh)
        if (event.refresh){
            onMyRefresh()
        }
    }


}
