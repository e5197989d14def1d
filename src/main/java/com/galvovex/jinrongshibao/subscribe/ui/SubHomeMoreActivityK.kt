/*
 * Shows a list of recommended subscription columns for the column ID passed in, and lets the user
 * follow or unfollow each one. The presenter loads the columns for cid and uid and hands the JSON
 * to getRecSubColumns, which turns it into string maps in dataList for the adapter. A follow
 * toggle arrives as a SubscribeChangedEvent, which sets selectId and type and then calls
 * subColFollow. On success it posts RecStateEvent, and subFreshRecState then flips that row's
 * "state". clickState allows only one follow request at a time, and isSubFol records whether any
 * follow succeeded so onDestroy can post RecBackStateEvent.
 */
package com.galvovex.jinrongshibao.subscribe.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.base.NewsListBaseActivity
import com.galvovex.jinrongshibao.common.EventMessages
import com.galvovex.jinrongshibao.digital.callback.RequestCallback
import com.galvovex.jinrongshibao.digital.util.ClickGuard
import com.galvovex.jinrongshibao.subscription.view.LoadDataView
import com.galvovex.jinrongshibao.subscription.view.MySubscribeView
import com.galvovex.jinrongshibao.subscription.view.SubFollowView
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity
import com.galvovex.jinrongshibao.subscribe.adapter.SubExpListAdapter
import com.galvovex.jinrongshibao.subscribe.bean.FolSubscribeBean
import com.galvovex.jinrongshibao.subscribe.bean.RecSubscribeBean
import com.galvovex.jinrongshibao.subscribe.presenter.SubFollowPresenter
import com.galvovex.jinrongshibao.subscribe.presenter.SubscribeListPresenter
import com.galvovex.jinrongshibao.widget.ListViewOfNews
import com.galvovex.jinrongshibao.widget.TypefaceTextView
import com.galvovex.jinrongshibaoCommon.util.Logger
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil
import com.galvovex.jinrongshibaoCommon.util.ToastUtil
import com.igexin.sdk.PushManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubHomeMoreActivityK : NewsListBaseActivity(), MySubscribeView, SubFollowView, LoadDataView,
    NewsListBaseActivity.NewsListCallback {
    var subListImlK: SubscribeListPresenter? = null
    var subFollowImlK: SubFollowPresenter? = null
    var adapter: SubExpListAdapter? = null
    var isAdd = false
    var isSubFol = false
    var mRecSubBean = RecSubscribeBean()
    var subFolBean = FolSubscribeBean()
    var mRecColData: ArrayList<RecSubscribeBean.RecSubColsBean> =
        ArrayList<RecSubscribeBean.RecSubColsBean>()
    var dataList: ArrayList<HashMap<String, String>> = ArrayList<HashMap<String, String>>()
    var uid: String = ""
    var cid = ""
    var selectId = ""
    /**
     * Set by subHomeMoreAddEV before every follow request and sent unchanged as the request type.
     */
    var type: String = "1" // 1 关注栏目 0 取消关注
    var clickState = true
    var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData

    override fun getLayoutResId(): Int {
        return R.layout.fragment_sub_recommend
    }

    /**
     * If the bundle or the "cid" key is missing, the null result becomes the text "null" through
     * toString, so cid is never Kotlin null.
     */
    override fun readBundleExtras(bundle: Bundle?) {
        //订阅首页栏目ID
        cid = bundle?.getString("cid").toString()
    }

    override fun initViews() {
        //注册
        EventBus.getDefault().register(this)
        setSwipeBackEnable(true)
        if (DeviceUtil.supportsStatusBarTint()) {
            val window = getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // A themeGray of 1 forces the grey colour; otherwise themeColor must be a string
            // Color.parseColor accepts, or it throws IllegalArgumentException.
            if (themeData.themeGray == 1) {
                window.setStatusBarColor(mContext.getResources().getColor(R.color.one_key_grey))
            } else {
                window.setStatusBarColor(Color.parseColor(themeData.themeColor))
            }
        }
        // The shared recommend layout shows only the title bar and the list here, and hides the
        // other recommend and bottom sections.
        var subRecommendTitleLay = findViewById<View>(R.id.sub_recommend_title_lay)
        subRecommendTitleLay.visibility = View.VISIBLE
        var subRecommendLay = findViewById<LinearLayout>(R.id.sub_recommend_lay)
        subRecommendLay.visibility = View.GONE
        var subRecommendLv = findViewById<ListViewOfNews>(R.id.sub_recommend_lv)
        subRecommendLv.visibility = View.VISIBLE
        var subRecommendBotLay = findViewById<LinearLayout>(R.id.sub_recommend_bot_lay)
        subRecommendBotLay.visibility = View.GONE
    }

    override fun getRecSubColumns(str: String) {
        // An empty response is ignored and leaves the current list and adapter untouched.
        if ("" != str) {
            mRecSubBean = RecSubscribeBean.objectFromData(str)
            if (null != mRecSubBean) {
                if (mRecSubBean.isSuccess) {
                    // mRecColData is replaced by the parsed list, but dataList is cleared and
                    // refilled in place because the adapter was built on that same list object.
                    mRecColData.clear()
                    mRecColData = mRecSubBean.recSubCols as ArrayList<RecSubscribeBean.RecSubColsBean>
                    dataList.clear()
                    var map: HashMap<String, String>
                    for (bean in mRecColData) {
                        map = HashMap<String, String>()
                        map.put("id", "" + bean.columnID)
                        map.put("url", "" + bean.imgUrl)
                        map.put("name", "" + bean.columnName)
                        // The boolean is stored as the text "true" or "false", which
                        // subFreshRecState later flips by string comparison.
                        map.put("state", "" + bean.isIsSubscribed)
                        map.put("context", "" + bean.description)
                        map.put("columnStyle", "" + bean.columnStyle)
                        dataList.add(map)
                    }
                    val footer: View =
                        LayoutInflater.from(this).inflate(R.layout.view_sub_footer, null)
                    val tv = footer.findViewById<TextView>(R.id.sub_footer_tv)
                    if (themeData.themeGray == 1) {
                        tv.setTextColor(mContext.getResources().getColor(R.color.one_key_grey))
                    } else {
                        tv.setTextColor(Color.parseColor(themeData.themeColor))
                    }
                    tv.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (ClickGuard.isFastClick()) return
                            val intent = Intent()
                            intent.putExtra("cid", cid)
                            intent.setClass(this@SubHomeMoreActivityK, SubMoreActivity::class.java)
                            startActivity(intent)
                        }
                    })
                    // This method runs again on every reload triggered by RecBackStateEvent, so
                    // the footer is added only when the footer count isn't 1, which stops copies
                    // stacking up.
                    if (findViewById<ListViewOfNews>(R.id.sub_recommend_lv).footerViewsCount != 1) {
                        findViewById<ListViewOfNews>(R.id.sub_recommend_lv).addFooterView(footer)
                    }
                    // adapter is still null if the response arrives before initData builds it;
                    // later loads refresh the list here.
                    if (null != adapter) {
                        adapter!!.notifyDataSetChanged()
                    }
                } else {
                    if (null != mRecSubBean) {
                        ToastUtil.showShort(applicationContext, "" + mRecSubBean.msg)
                    }
                }
            }
        }
    }

    override fun getActivityTitle(): String {
        return getResources().getString(R.string.subscribe_recommend)
    }

    override fun hasTitleBar(): Boolean {
        return true
    }

    override fun isPullRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun getThemeStyleId(): Int {
        return R.style.MyAppTheme
    }

    /**
     * Pull-to-refresh and load-more are enabled but these callbacks do nothing, so the list
     * changes only through the presenter and events.
     */
    override fun onMyRefresh() {
    }

    override fun onMyGetBootom() {
    }

    override fun initData() {
        // uid is the empty string when there is no account, and the request is still sent with it.
        uid = if (getAccountInfo() != null) getAccountInfo()!!.uid.toString() + "" else ""
        subListImlK = SubscribeListPresenter(this, this)
        if (null != subListImlK) {
            subListImlK!!.loadRecSubColumns(cid, uid)
        }
        // The adapter gets this activity as its view callbacks as well as the shared dataList.
        adapter = SubExpListAdapter(dataList, this, this)
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv).adapter = adapter
        // The loading footer is removed because this list has no paging; the "more" footer is
        // added later in getRecSubColumns.
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv).removeLoadingFooter()
        findViewById<TypefaceTextView>(R.id.sub_recommend_tv).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // ClickGuard drops rapid repeat taps so only one SubMoreActivity opens; the footer
                // in getRecSubColumns uses the same guard and intent.
                if (ClickGuard.isFastClick()) return
                val intent = Intent()
                intent.putExtra("cid", cid)
                intent.setClass(this@SubHomeMoreActivityK, SubMoreActivity::class.java)
                startActivity(intent)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending list requests are cancelled so no response arrives after the activity is gone.
        if (null != subListImlK) {
            subListImlK!!.cancelRequests()
        }
        // isSubFol is true only after at least one follow succeeded, so other subscribers are told
        // to reload only when something changed.
        if (isSubFol) {
            EventBus.getDefault().post(EventMessages.RecBackStateEvent(true))
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * These view callbacks are empty, so loading state and errors from the presenters are not
     * shown on screen.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(s: String?) {
    }

    override fun showNetError() {
    }

    override fun getMySubscribe(str: String) {
    }

    override fun showException(s: String?) {
    }

    override fun subColFollow() {
        // uid is read again on every request because the user may have logged in since initData.
        uid = if (getAccountInfo() != null) getAccountInfo()!!.uid.toString() + "" else ""
        if (null != subFollowImlK) {
            // The push client ID from PushManager is sent with the request, together with the
            // column, the follow type and the user.
            subFollowImlK!!.followColumn(uid, selectId, type, PushManager.getInstance()
                .getClientid(ReaderApplication.getInstace().applicationContext),
                object : RequestCallback<String?> {
                    override fun onSuccess(result: String?) {
                        // A null or empty result skips parsing but still reaches the clickState
                        // reset, so the user can try again.
                        if (null != result && "" != result) {
                            subFolBean = FolSubscribeBean.objectFromData(result)
                            if (null != subFolBean && null != subFolBean) {
                                // only the first returned column is checked
                                for (bean in subFolBean.cids) {
                                    if (bean.isSuccess) {
                                        // Each success sends RefreshListEvent with the column ID
                                        // and the response type, and RecStateEvent, which this
                                        // activity also handles to flip the row's state.
                                        isSubFol = true
                                        EventBus.getDefault().post(
                                            EventMessages.RefreshListEvent(
                                                true,
                                                bean.cid.toString(), subFolBean.type
                                            )
                                        )
                                        EventBus.getDefault()
                                            .post(EventMessages.RecStateEvent(true))
                                        ToastUtil.showShort(
                                            applicationContext,
                                            "" + bean.msg
                                        )
                                    }
                                    break
                                }
                            }
                        }
                        // Resetting here and in onFail lets the next SubscribeChangedEvent start a
                        // new request; without it every later toggle would be ignored.
                        clickState = true
                    }

                    override fun onFail(result: String?) {
                        clickState = true
                        ToastUtil.showShort(
                            applicationContext,
                            getResources().getString(R.string.sub_dy_fail)
                        )
                    }

                    // Nothing happens at request start, so nothing shows a request is in progress.
                    override fun onStart() {
                    }
                })
        }
    }

    /**
     * With sticky = true, a RecBackStateEvent stored with postSticky before registration is also
     * delivered when this activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecBackState(event: EventMessages.RecBackStateEvent) {
        Logger.logDebug(
            "====subFreshRecBackState====",
            "====SubHomeMoreActivityK====" + event.flag
        )
        if (event.flag) {
            // A null presenter is recreated so the reload still works if the event arrives before
            // initData has run.
            uid = if (getAccountInfo() != null) getAccountInfo()!!.uid.toString() + "" else ""
            if (null == subListImlK) {
                subListImlK = SubscribeListPresenter(this, this)
            }
            if (null != subListImlK) {
                subListImlK!!.loadRecSubColumns(cid, uid)
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecState(event: EventMessages.RecStateEvent) {
        Logger.logDebug("====subFreshRecState====", "====SubHomeMoreActivityK====" + event.flag)
        if (event.flag) {
            // Every row whose id equals selectId is toggled. For example, a row with state "true"
            // becomes "false", and any other value becomes "true".
            for (map in dataList) {
                if (map.get("id") == selectId) {
                    map.put("state", if (map.get("state") == "true") "false" else "true")
                }
            }
            if (null != adapter) {
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subHomeMoreAddEV(subRecAddMessEvent: EventMessages.SubscribeChangedEvent) {
        // selectId and type are overwritten on every event, even when a request is already in
        // progress and this one is dropped.
        isAdd = subRecAddMessEvent.add
        selectId = subRecAddMessEvent.colsId
        Logger.logDebug(
            "====subRecAddEV====" + subRecAddMessEvent.add,
            "========" + subRecAddMessEvent.colsId
        )
        // add true maps to type "1" and add false to "0".
        if (isAdd) {
            type = "1"
        } else {
            type = "0"
        }
        if (readApp.isLogins) {
            // A new follow presenter is made for each event; only one request runs at a time
            // because clickState is set to false until the callback resets it.
            subFollowImlK = SubFollowPresenter(this)
            if (clickState) {
                subColFollow()
                clickState = false
            }
        } else {
            //未登录
            val intent = Intent()
            intent.setClass(this, NewLoginActivity::class.java)
            startActivity(intent)
            ToastUtil.showShort(
                applicationContext,
                getResources().getString(R.string.please_login)
            )
        }
    }
}
