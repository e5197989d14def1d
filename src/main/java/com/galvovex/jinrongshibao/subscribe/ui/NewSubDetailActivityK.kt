/*
 * Shows one subscription column: a collapsing header with logo, name, subscriber count,
 * description and a subscribe button, above either a paged article list or a ViewPager of
 * child-column tabs. loadArguments reads the extras and initData starts the column request. The
 * column list handed to getServiceViewPagerColumns goes to setupColumnTabs, which builds the tabs,
 * creates the detail presenter and asks for the first page. Each detail reply reaches
 * getSubDetailViewK: initTitleData fills the header and builds the list adapter once, then
 * initListData merges the rows into dataAllList, keeping the paging cursor in pageNum, lastFileID,
 * rowNumber, isRefresh and isLoadMore. Subscribing toggles through subColFollow, with type and
 * showAdd holding the current state, and the full-screen video moves a player view between its
 * list row and video_layout2.
 */
package com.galvovex.jinrongshibao.subscribe.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.aliplayer.model.widget.AliyunScreenMode
import com.aliplayer.model.widget.AliyunVodPlayerView
import com.bumptech.glide.Glide
import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.base.BaseActivity
import com.galvovex.jinrongshibao.bean.Column
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean
import com.galvovex.jinrongshibao.bean.NewColumn
import com.galvovex.jinrongshibao.common.AppPaths
import com.galvovex.jinrongshibao.common.EventMessages
import com.galvovex.jinrongshibao.common.ReaderHelper
import com.galvovex.jinrongshibao.config.ConfigManager
import com.galvovex.jinrongshibao.digital.callback.RequestCallback
import com.galvovex.jinrongshibao.digital.util.ClickGuard
import com.galvovex.jinrongshibao.mvp.presenter.ColumnPresenter2
import com.galvovex.jinrongshibao.mvp.view.ColumnView
import com.galvovex.jinrongshibao.home.ui.adapter.HomePagerAdapter
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnRvListFragment
import com.galvovex.jinrongshibao.subscription.view.LoadDataView
import com.galvovex.jinrongshibao.subscription.view.SubDetailView
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity
import com.galvovex.jinrongshibao.subscribe.adapter.SubDetailAdapter
import com.galvovex.jinrongshibao.subscribe.bean.DetailSubscribeBean
import com.galvovex.jinrongshibao.subscribe.bean.FolSubscribeBean
import com.galvovex.jinrongshibao.subscribe.presenter.SubDetailPresenter
import com.galvovex.jinrongshibao.subscribe.presenter.SubFollowPresenter
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnDetailRvFragment
import com.galvovex.jinrongshibao.util.BitmapUtil
import com.galvovex.jinrongshibao.util.DensityUtil
import com.galvovex.jinrongshibao.util.ScreenUtil
import com.galvovex.jinrongshibao.util.StringUtils
import com.galvovex.jinrongshibao.widget.NewShareAlertDialog
import com.galvovex.jinrongshibao.widget.RippleView
import com.galvovex.jinrongshibao.widget.TypefaceTextView
import com.galvovex.jinrongshibao.widget.TypefaceTextViewNoPadding
import com.galvovex.jinrongshibao.widget.XMyRecyclerView
import com.galvovex.jinrongshibao.widget.tabSlideLayout.TabSlideLayout
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil
import com.galvovex.jinrongshibaoCommon.util.ImageFilters
import com.galvovex.jinrongshibaoCommon.util.Logger
import com.galvovex.jinrongshibaoCommon.util.ToastUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.igexin.sdk.PushManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class NewSubDetailActivityK : BaseActivity(), AppBarLayout.OnOffsetChangedListener, SubDetailView, View.OnClickListener,
    LoadDataView, ColumnView, ViewPager.OnPageChangeListener {
    /**
     * True while viewError, the empty-state header, is attached to the list as noDataView; the
     * next non-empty page removes it and clears this flag.
     */
    var isAddNoData = false
    /**
     * Count of non-empty pages received since the last reset, sent as the page argument of
     * loadSubDetail; onRefresh and subDetailLogin set it back to 0.
     */
    var pageNum = 0
    /**
     * fileID of the last row of the newest non-empty page, sent as the paging cursor; "0" asks for
     * the start of the list. A row without fileID makes it the text "null", since toString on a
     * null value gives that.
     */
    var lastFileID = "0"
    /**
     * Size of the newest non-empty page only, not of dataAllList; after pages of 20 and 8 rows it
     * is 8.
     */
    var rowNumber = 0
    /**
     * Value sent as the type of the next follow request: "0" while the column is shown as
     * subscribed, "1" while it is not. initTitleData sets it from isIsSubscribed, and each
     * successful follow reply flips it.
     */
    var type = "0"
    /**
     * Logo URL from the "logourl" extra; a missing extra becomes the text "null", which the length
     * check in initView rejects.
     */
    var logoUrl = ""
    /**
     * Set while a reload from the start is running (pull-to-refresh or login); initListData then
     * replaces dataAllList instead of appending, ends the refresh animation and clears the flag.
     */
    var isRefresh = false
    /**
     * Also means more pages may exist: onLoadMore only sends a request while it is true. The first
     * non-empty page sets it, an empty page clears it, and onRefresh clears it so the refreshed
     * first page takes the first-load branch.
     */
    var isLoadMore = false
    /**
     * Lets only one follow request be in flight: onClick clears it when calling subColFollow, and
     * the callback sets it again on error or after a non-empty success reply.
     */
    var clickState = true
    /**
     * True while the column is not subscribed; onOffsetChanged redraws the toolbar add icon and
     * the subscribe button from it.
     */
    var showAdd = true
    var columnFullName = ""
    /**
     * Origin of the page from the "click_from" extra; only "service_h5" makes initTitleData reload
     * the logo from the detail reply.
     */
    var clickFrom=""

    /**
     * Subscriber count shown in the header, taken from the reply and then moved by one per
     * successful follow toggle without asking the server again.
     */
    var subFolCount = 0
    /**
     * Created only in setupColumnTabs, so refresh, load-more and login reloads issued before the
     * column list arrives do nothing through the safe calls.
     */
    var subDetailImlK: SubDetailPresenter? = null
    /**
     * Created in initData; subColFollow sends nothing while it is null.
     */
    var subFollowImlK: SubFollowPresenter? = null
    /**
     * Column description built from the title bean in initTitleData and given to the adapter when
     * it is created; later replies refill the fields of this same object.
     */
    var colBean = Column()
    var subFolBean = FolSubscribeBean()
    var subDetailBean = DetailSubscribeBean()
    /**
     * Both beans start empty, so until a detail reply arrives the share handler reads null getters
     * and shows no dialog.
     */
    var subDetailTitleBean = DetailSubscribeBean.SubcolumnBean()
    /**
     * dataList holds the rows parsed from the newest reply; dataAllList holds every row shown and
     * is the list the adapter is built over, so it is only cleared and appended to, never
     * reassigned.
     */
    var dataList = ArrayList<HashMap<String, String>>()
    var dataAllList = ArrayList<HashMap<String, String>>()
    /**
     * Input map for ReaderHelper.getColumnArticalsList, reused across replies; initListData writes
     * version, hasMore and the raw article JSON into it.
     */
    var map = HashMap<String, Any>()
    var adapter: SubDetailAdapter? = null

    /**
     * Application-wide theme. themeGray 1 gives grey styling, 0 uses the parsed themeColor string,
     * and several branches fall back to the theme_color resource for any other value.
     */
    var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    /**
     * Last app-bar state seen by onOffsetChanged; null until the first callback, so that callback
     * always records a state.
     */
    var state: CollapsingToolbarLayoutState? = null

    //服务分类栏目
    var column: Column? = null
    /**
     * Column id from the "cid" extra, used for every detail and follow request, the share link and
     * the logo's transition name.
     */
    var cid = ""
    /**
     * Account uid, or an empty string when accountInfo is null; read again in initData and
     * subColFollow.
     */
    var uid = ""
    /**
     * Reads the extras. The getString(...).toString() calls turn a missing key into the text
     * "null" rather than null, while bundle!! makes a null bundle throw a NullPointerException
     * after those three reads. A serialized NewColumn under "column" is converted to a Column.
     */
    override fun loadArguments(bundle: Bundle?) {
        cid = bundle?.getString("cid").toString()
        columnFullName = bundle?.getString("columnFullName").toString()
        logoUrl = bundle?.getString("logourl").toString()
        // click_from is read only when present, so clickFrom otherwise stays empty.
        if(bundle!!.containsKey("click_from")){
            clickFrom=bundle.getString("click_from").toString()
        }
        theParentColumnName = bundle.getString("columnName")
        if (bundle.getSerializable("column") != null) {
            val column = bundle.getSerializable("column") as NewColumn
            this.column = ExchangeColumnBean.exchangeNewColumn(column)
        }
    }

    /**
     * Pauses the list video only while it plays; a player held in the full-screen container by
     * fullScreePlayer is not touched here.
     */
    override fun onPause() {
        super.onPause()
        if (adapter != null) {
            if (adapter!!.playerView != null) {
                if (adapter?.playerView!!.isPlaying()) {
                    adapter?.playerView!!.pause()
                }
            }
        }
    }

    /**
     * Wires click and offset listeners and applies theme colors: placeholder drawable, ripple
     * color, header logo, status bar and tab strip background. dialogColor must be set here before
     * setStatusBarColor runs and before setupColumnTabs reads it for the tab indicator.
     */
    override fun initView() {

        // subDetailLogin is a sticky subscriber, so a LoginEvent already posted is delivered
        // during register, possibly before the presenters exist; subColFollow and the reload both
        // skip a null presenter.
        EventBus.getDefault().register(this)
        //根据滑动的高度改变导航栏样式
        findViewById<AppBarLayout>(R.id.sub_detail_abl_new).addOnOffsetChangedListener(this)

        // Every click target shares onClick, which switches on the view id.
        findViewById<ImageView>(R.id.sub_detail_back_lay_new).setOnClickListener(this)
        findViewById<ImageView>(R.id.sub_detail_share_lay_new).setOnClickListener(this)
        findViewById<ImageView>(R.id.sub_detail_title_top_back_lay_new).setOnClickListener(this)
        findViewById<ImageView>(R.id.sub_detail_title_top_share_lay_new)
            .setOnClickListener(this)
        findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setOnClickListener(this)
        findViewById<ImageView>(R.id.sub_detail_title_top_add_lay_new).setOnClickListener(this)
        findViewById<Toolbar>(R.id.sub_detail_tb_new).setOnClickListener(this)

        // The cached bitmap_md11.png is the placeholder only when the theme names a placeholder
        // image and the file exists; otherwise the bundled holder_big_11 is used.
        if (!StringUtils.isEmpty(themeData.placeholderImg) && File(AppPaths.cacheDirPath + "/bitmap_md11.png").exists()) {
            drawable11 = BitmapDrawable(
                BitmapUtil.decodeFile(
                    AppPaths.cacheDirPath + "/" + "bitmap_md11.png"
                )
            )
        } else {
            drawable11 = resources.getDrawable(R.drawable.holder_big_11)
        }

        // Ripple color follows the three-way theme rule: grey for themeGray 1, the parsed
        // themeColor for 0, the theme_color resource otherwise.
        if (themeData.themeGray == 1) {
            findViewById<RippleView>(R.id.sub_detail_title_dy_rv_new).setRippleColor(
                resources.getColor(R.color.one_key_grey),
                0
            )
        } else if (themeData.themeGray == 0) {
            findViewById<RippleView>(R.id.sub_detail_title_dy_rv_new).setRippleColor(
                Color.parseColor(themeData.themeColor),
                0
            )
        } else {
            findViewById<RippleView>(R.id.sub_detail_title_dy_rv_new).setRippleColor(
                resources.getColor(
                    R.color.theme_color
                ),
                0
            )
        }


        // The text "null" from a missing extra has exactly 4 characters, so the length > 4 test
        // sends it to the placeholder branch, just like an empty URL.
        if (!StringUtils.isEmpty(logoUrl) && logoUrl.length > 4) {
            Glide.with(mContext)
                .load(logoUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .placeholder(drawable11).into(findViewById<com.galvovex.jinrongshibao.widget.RoundImageView>(R.id.sub_detail_title_iv_new))


            // In grey mode the filter is applied to the image view right after the Glide request
            // is started.
            if (themeData.themeGray == 1) {
                ImageFilters.applyGrayFilter(findViewById<com.galvovex.jinrongshibao.widget.RoundImageView>(R.id.sub_detail_title_iv_new))
            }
        } else {
            findViewById<com.galvovex.jinrongshibao.widget.RoundImageView>(R.id.sub_detail_title_iv_new).setImageDrawable(
                drawable11
            )
        }
        Logger.logVerbose("initData", cid + columnFullName)
        // Names the logo view after the column id for shared-element transitions.
        ViewCompat.setTransitionName(findViewById<com.galvovex.jinrongshibao.widget.RoundImageView>(R.id.sub_detail_title_iv_new), cid)

        // Adding then clearing FLAG_TRANSLUCENT_STATUS leaves it off, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets statusBarColor take effect. dialogColor is
        // assigned only inside this block, so where supportsStatusBarColor is false it stays 0 and
        // the tab indicator later gets that value.
        if (DeviceUtil.supportsStatusBarColor()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (themeData.themeGray == 1) {
                dialogColor = mContext!!.resources.getColor(
                    R.color.one_key_grey
                )
            } else if (themeData.themeGray == 0) {
                dialogColor = Color.parseColor(themeData.themeColor)
            } else {
                dialogColor = mContext!!.resources.getColor(
                    R.color.theme_color
                )
            }
            // Runs after dialogColor is chosen, since setStatusBarColor may use it.
            setStatusBarColor()

            // The icon color takes dialogColor only when toolbar_icon_bg and theme_color resolve
            // to the same color; grey mode then overrides it with white.
            if (resources.getColor(R.color.toolbar_icon_bg) == resources.getColor(
                    R.color.theme_color
                )
            ) {
                iconColor = dialogColor
            } else {
                iconColor = resources.getColor(R.color.toolbar_icon_bg)
            }
            if (themeData.themeGray == 1) {
                iconColor = resources.getColor(R.color.white)
            }
        }
        // A plain color background on the tab strip is replaced with white; any other drawable is
        // left as is.
        if (findViewById<TabSlideLayout>(R.id.main_slide_layout).background is ColorDrawable) {
            val color =
                (findViewById<TabSlideLayout>(R.id.main_slide_layout).background as ColorDrawable).color
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setBackgroundColor(
                resources.getColor(
                    R.color.white
                )
            )
        }
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_detail_new
    }

    override fun getLayoutId2(): Int {
        return R.style.TopicDetailTheme
    }

    override fun isImmersiveMode(): Boolean {
        return true
    }

    /**
     * Sets a transparent, layout-fullscreen status bar before super.setContentView inflates the
     * layout, so the content is laid out under the status bar.
     */
    override fun setContentView(layoutResID: Int) {
        if (DeviceUtil.supportsStatusBarColor()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            val decorView = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        super.setContentView(layoutResID)
    }

    /**
     * Starts from white and switches to dialogColor only when the theme_color resource is white
     * itself. While the color is white and light status bars are supported, the system UI flags
     * are replaced by SYSTEM_UI_FLAG_LIGHT_STATUS_BAR alone. Example: theme_color red and not grey
     * mode, so the bar stays white with the light-status-bar flag.
     */
    override fun setStatusBarColor() {
        var color = resources.getColor(R.color.white)
        if (color == resources.getColor(R.color.theme_color)) {
            color = dialogColor
        }
        if (color == resources.getColor(R.color.white)
            && DeviceUtil.supportsLightStatusBar()
        ) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Grey mode replaces the flags with SYSTEM_UI_FLAG_LAYOUT_STABLE alone and always uses
        // dialogColor, whatever the white check above chose.
        if (themeData.themeGray == 1) {
            if (DeviceUtil.supportsSystemUiFlags()) {
                val decorView = window.decorView
                val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                decorView.systemUiVisibility = option
            }
            color = dialogColor
        }
        if (DeviceUtil.supportsStatusBarColor()) {
            window.statusBarColor = color
        }
    }

    /**
     * 返回一个标题到所属的顶级栏目下
     */
    override fun getTitleText(): String? {
        return theParentColumnName
    }

    /**
     * Dispatches by view id; the share, follow and back actions first check
     * ClickGuard.isFastClick, so a tap too soon after another is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sub_detail_share_lay_new, R.id.sub_detail_title_top_share_lay_new -> {
                //分享
                if (!ClickGuard.isFastClick()) {
                    // The link is the configured web URL plus /subDetail?subID=<cid>_<post_sid
                    // string>; with cid 12 and a post_sid of "1" the query is subID=12_1.
                    val headerUrlUtils = ConfigManager.getInstance()
                    val url =
                        headerUrlUtils.getWebUrl()+"/subDetail" + "?subID=" + cid + "_" + resources.getString(R.string.post_sid)
                    var imgPath = ""
                    var title = ""
                    var description = ""
                    // Image, description and title come from the latest title bean; the title is
                    // the column name wrapped in sub_rec_left and sub_rec_right.
                    if (subDetailTitleBean.getImgUrl() != null && subDetailTitleBean.getImgUrl() != "") {
                        imgPath = subDetailTitleBean.getImgUrl()
                    }
                    if (subDetailTitleBean.getDescription() != null ) {
                        description = subDetailTitleBean.getDescription()
                    }
                    if (subDetailTitleBean.getColumnName() != null) {
                        title =
                            resources.getString(R.string.sub_rec_left) + subDetailTitleBean.getColumnName() + resources.getString(
                                R.string.sub_rec_right
                            )
                    }
                    // url always contains /subDetail, so the dialog appears only once a detail
                    // reply has supplied a column name; before that the tap does nothing.
                    if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(url)) {
                        val formatShareAlertDialog =
                            NewShareAlertDialog(
                                mContext, columnFullName, this,
                                title, description, "0", "-1",
                                "" + cid, cid + "", imgPath, null, url, null
                            )
                        formatShareAlertDialog.setExtraOptionsVisible(false)
                        formatShareAlertDialog.show()
                    }
                }
            }
            // Tapping the collapsed toolbar scrolls the list to its first row and re-expands the
            // app bar with animation.
            R.id.sub_detail_tb_new -> {
                findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).scrollToPosition(0)
                findViewById<AppBarLayout>(R.id.sub_detail_abl_new).setExpanded(true, true)
            }
            // Logged in, clickState lets one follow request through at a time. Logged out, this
            // activity's own intent, extras included, is redirected to NewLoginActivity and
            // started.
            R.id.sub_detail_title_top_add_lay_new, R.id.sub_detail_title_dy_tv_new -> {
                if (readApp.isLogins) {
                    if (!ClickGuard.isFastClick()) {
                        if (clickState) {
                            subColFollow()
                            clickState = false
                        }
                    }
                } else {
                    intent.setClass(this, NewLoginActivity::class.java)
                    startActivity(intent)
                    ToastUtil.showShort(
                        applicationContext,
                        resources.getString(R.string.please_login)
                    )
                }
            }

            R.id.sub_detail_back_lay_new,R.id.sub_detail_title_top_back_lay_new -> {
                if (!ClickGuard.isFastClick()) {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Fills the header from subDetailTitleBean, sets the subscribe button and type from
     * isIsSubscribed and copies the bean into colBean. Only on the first call does it build the
     * list adapter, its loading listener and its scroll listener. It must run before initListData
     * handles the first page, because initListData notifies the adapter through a safe call.
     */
    fun initTitleData() {
        findViewById<TypefaceTextView>(R.id.sub_detail_title_top_tv_new).text = subDetailTitleBean.getColumnName()
        if (themeData.themeGray == 1) {
            // The logo is reloaded from the reply only for pages opened with click_from
            // "service_h5"; in grey mode that case gets the grey filter instead of a reload.
            if(clickFrom=="service_h5")
            ImageFilters.applyGrayFilter(findViewById<com.galvovex.jinrongshibao.widget.RoundImageView>(R.id.sub_detail_title_iv_new))
        } else if(mContext!=null) {
            if(clickFrom=="service_h5")
            Glide.with(applicationContext).load(subDetailTitleBean.getImgUrl())
                .placeholder(resources.getDrawable(R.drawable.holder_big_11))
                .into(findViewById<com.galvovex.jinrongshibao.widget.RoundImageView>(R.id.sub_detail_title_iv_new))
        }
        findViewById<TypefaceTextView>(R.id.sub_detail_title_name_tv_new).text = subDetailTitleBean.getColumnName()
        subFolCount = subDetailTitleBean.getColSubCount()
        // Counts of 10000 and up are shown in units of 万 with one decimal, rounded half-up: 12345
        // gives 1.2345 and shows "1.2万" plus sub_dy, while 9999 shows "9999" plus sub_dy. The
        // BigDecimal is built from the double product, so a value on a .x5 boundary rounds by its
        // binary form.
        if (subFolCount >= 10000) {
            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv_new).text = BigDecimal(
                (subFolCount * 0.0001).toDouble()
            )
                .setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万" + resources.getString(
                R.string.sub_dy
            )
        } else {
            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv_new).text = subFolCount.toString() + resources.getString(R.string.sub_dy)
        }
        if (themeData.themeGray == 1) {
            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv_new)
                .setTextColor(resources.getColor(R.color.one_key_grey))
        } else {
            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv_new)
                .setTextColor(Color.parseColor(themeData.themeColor))
        }
        findViewById<TypefaceTextView>(R.id.sub_detail_title_con_tv_new).text = subDetailTitleBean.getDescription()
        // Subscribed makes the next follow request send "0", not subscribed makes it send "1";
        // showAdd follows the same split.
        type = if (subDetailTitleBean.isIsSubscribed) "0" else "1"
        if (type == "0") {
            showAdd = false
            findViewById<ImageView>(R.id.sub_detail_title_top_add_lay_new).visibility = View.GONE
            findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setTextColor(
                resources.getColor(
                    R.color.text_color_999
                )
            )
            findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).text = resources.getString(
                R.string.sub_ydy
            )
            findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setBackgroundDrawable(
                resources.getDrawable(R.drawable.sub_rec_ygz_bg)
            )
        } else {
            showAdd = true
            findViewById<ImageView>(R.id.sub_detail_title_top_add_lay_new).visibility = View.VISIBLE
            findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setTextColor(
                resources.getColor(R.color.white)
            )
            findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).text = resources.getString(R.string.sub_dy)
            // Not subscribed: the button gets a filled rounded rectangle in grey or the theme
            // color, with white sub_dy text.
            val drawable = GradientDrawable()
            if (themeData.themeGray == 1) {
                drawable.setStroke(1, resources.getColor(R.color.one_key_grey))
                drawable.setColor(resources.getColor(R.color.one_key_grey))
            } else {
                drawable.setStroke(1, Color.parseColor(themeData.themeColor))
                drawable.setColor(Color.parseColor(themeData.themeColor))
            }
            drawable.cornerRadius = 4f
            findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setBackgroundDrawable(drawable)
        }
        // colBean is refilled on every reply, but only the adapter created on the first call
        // receives it.
        colBean.columnName = subDetailTitleBean.getColumnName()
        colBean.setColumnImgUrl(subDetailTitleBean.getImgUrl())
        colBean.columnStyle = subDetailTitleBean.getColumnStyle()
        colBean.showColRead = subDetailTitleBean.showColRead
        colBean.showColPubTime = subDetailTitleBean.showColPubTime
        colBean.setColumnType(subDetailTitleBean.getChannelType())
        colBean.setDescription(subDetailTitleBean.getDescription())
        colBean.setFullNodeName(subDetailTitleBean.getFullColumn())
        colBean.setLinkUrl(subDetailTitleBean.getLinkUrl())
        colBean.setColumnId(subDetailTitleBean.getColumnID())
        colBean.setKeyword(subDetailTitleBean.getKeyword())
        colBean.setTopCount(subDetailTitleBean.getTopCount())
        // The adapter is built once, on the first successful detail reply, bound to dataAllList.
        if (adapter != null) {
            return
        }
        // The adapter is built over dataAllList itself; initListData clears and appends to that
        // same list and then calls notifyDataSetChanged.
        adapter = SubDetailAdapter(
            mContext,
            dataAllList,
            0,
            colBean,
            logoUrl
        )

        // The list is given the current column id from colBean.
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).setCurrentColumnID(
            colBean.getColumnId().toString()
        )
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).adapter = adapter
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).setRefreshProgressStyle(22)
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).setLoadingMoreProgressStyle(22)
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).layoutManager =LinearLayoutManager(mContext)

        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).isNestedScrollingEnabled =true
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).setLoadingListener(object : XRecyclerView.LoadingListener {
            // Pull-to-refresh resets the cursor to page 0, fileID "0", rows 0 and clears
            // isLoadMore, so initListData treats the reply as a fresh first page.
            override fun onRefresh() {
                isRefresh = true
                isLoadMore = false
                pageNum = 0
                lastFileID = "0"
                rowNumber = 0
                subDetailImlK?.loadSubDetail(cid, uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")
            }

            // Requests the next page with the cursor left by the last non-empty page, only while
            // isLoadMore is true; otherwise the pull sends nothing.
            override fun onLoadMore() {
                if (isLoadMore) {
                    isRefresh = false
                    isLoadMore = true
                    subDetailImlK?.loadSubDetail(cid, uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")
                }
            }
        })
        adapter?.notifyDataSetChanged()
        val recyclerView = findViewById<RecyclerView>(R.id.sub_detail_xrv_new)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // layoutManager is captured once here. A clicked position below 0 means no video is open.
        // With a video at position 3, first visible 5 gives 4 > 3 and closes it, first visible 4
        // gives 3 > 3 and keeps it, and last visible 2 is below 3 and closes it.
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // stop the playing video once its item leaves the visible range
                if (adapter!!.getClickedPosition() >= 0) {
                    if (layoutManager.findFirstVisibleItemPosition() - 1 > adapter!!.getClickedPosition()) {
                        adapter!!.closeBigVideo()
                    }
                    if (layoutManager.findLastVisibleItemPosition() >= 0) {
                        if (layoutManager.findLastVisibleItemPosition() < adapter!!.getClickedPosition()) {
                            adapter!!.closeBigVideo()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * Merges one detail reply into the list. A non-empty batch advances pageNum, sets lastFileID
     * and rowNumber, drops the empty-state header and appends to dataAllList, or replaces it on
     * refresh. An empty batch shows the empty-state header and turns load-more off. Example: a
     * first page of 20 rows ending in fileID 8812 leaves pageNum 1, lastFileID "8812" and
     * rowNumber 20, which the next load-more sends.
     */
    fun initListData(str: String) {
        Logger.logVerbose("-----------", "String:$str")
        val inflater =
            LayoutInflater.from(this)
        // The empty-state view is inflated on every call, with the content frame only as layout
        // parent, and used only by the empty branch.
        val viewError = inflater.inflate(R.layout.view_sub_error, findViewById<View>(android.R.id.content) as ViewGroup, false)
        // A plain substring test on the whole reply; the key is then read with
        // JSONObject.getString.
        if (str.contains("subArticallist")) {
            val jsStr = JSONObject(str).getString("subArticallist")
            // An empty article string leaves the map as it was from the previous call, and it is
            // not parsed, so the batch is empty.
            if (!StringUtils.isEmpty(jsStr)) {
                map.put("version", "0")
                map.put("hasMore", true)
                map.put("articles", jsStr)
            }
            dataList.clear()
            if (!StringUtils.isEmpty(jsStr)) {
                // dataList is replaced by the helper's result, not filled in place.
                dataList = ReaderHelper.getColumnArticalsList(map,0)
            }

            if (dataList.size > 0) {
                pageNum++
                if (isAddNoData) {
                    // Non-empty data removes the empty-state header added by an earlier empty
                    // reply.
                    noDataView?.let { findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).removeHeaderView(it) }
                    isAddNoData = false
                }
                if (isRefresh) {
                    dataAllList.clear()
                }
                if (dataList.size > 0) {
                    dataAllList.addAll(dataList)
                    Logger.logDebug(
                        "-----------" + dataAllList.size + "",
                        "=========" + dataList[dataList.size - 1]["fileID"]
                    )
                    // The cursor for the next request is the last row's fileID and the size of
                    // this batch.
                    lastFileID = dataList[dataList.size - 1]["fileID"].toString()
                    rowNumber = dataList.size
                }
                // A reply while isLoadMore is set only needs the load-more footer finished after
                // the notify.
                if (isLoadMore) {
                    adapter?.notifyDataSetChanged()
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).loadMoreComplete()
                } else {
                    // The first non-empty load turns on load-more; every non-empty page notifies
                    // the one adapter.
                    isLoadMore = true
                    adapter?.notifyDataSetChanged()
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).setNoMore(false)
                }
            } else {
                // An empty refresh clears the shown rows; an empty load-more marks the end of the
                // list.
                if (isRefresh) {
                    dataAllList.clear()
                }
                if (isLoadMore) {
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).setNoMore(true)
                }
                val mErrorView = viewError.findViewById<TextView>(R.id.view_sub_error_tv)
                val errorIV = viewError.findViewById<ImageView>(R.id.view_sub_error_iv)
                mErrorView.text = resources.getString(R.string.sub_detail_no_data2)
                // Grey mode desaturates the empty-state image with a zero-saturation color matrix.
                if (themeData.themeGray == 1) {
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f)
                    errorIV.colorFilter = ColorMatrixColorFilter(matrix)
                }
                // The empty-state header is added only when the list has no header yet, and
                // noDataView remembers it for later removal.
                if (findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).headersCount == 0) {
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).addHeaderView(viewError)
                    noDataView = viewError
                    isAddNoData = true
                }
                // For an empty load-more page the header just added is removed again, so the
                // empty-state view stays only after an empty first load or refresh.
                if (isLoadMore) {
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).removeHeaderView(viewError)
                }
                // Any empty page turns load-more off until a non-empty page arrives;
                // pull-to-refresh stays on.
                isLoadMore = false
                findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).setPullRefreshEnabled(true)
            }
            // Runs after both branches: a refresh ends its animation, and the flag is cleared for
            // the next reply.
            if (isRefresh) {
                findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).refreshComplete()
            }
            isRefresh = false
        }
    }

    /**
     * Moves the given fragment's player between its row and video_layout2. Small hands the held
     * player back to the fragment adapter when the container has one and shows system UI; full
     * detaches currentPlayerView, keeps it in fullScreePlayer, puts it in video_layout2 and makes
     * the window full screen. Gestures are on only in full mode, and the player argument is not
     * read.
     */
    fun hideTopView(small: Boolean, fragment: NewsColumnRvListFragment, player: AliyunVodPlayerView) {
        if (small) {
            if (findViewById<RelativeLayout>(R.id.video_layout2).childCount > 0) {
                // 移除当前视频播放布局
                findViewById<RelativeLayout>(R.id.video_layout2).removeAllViews()
                // fullScreePlayer is given back to the fragment adapter; the field keeps its value
                // afterwards.
                fragment.adapter!!.attachPlayerView(fullScreePlayer)
            }

            findViewById<RelativeLayout>(R.id.video_layout2)?.visibility = View.GONE

            fragment.adapter!!.currentPlayerView.setScreenMode(AliyunScreenMode.Small)
            fragment.adapter!!.currentPlayerView.getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
            ScreenUtil.showSystemUI(window.decorView)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {

            // removeAllViews on the player's parent takes out every child of that parent, not only
            // the player, before the player is added to the full-screen container.
            val complete = fragment.adapter!!.currentPlayerView
            (complete.parent as ViewGroup).removeAllViews()
            fullScreePlayer = complete
            findViewById<RelativeLayout>(R.id.video_layout2).removeAllViews()
            findViewById<RelativeLayout>(R.id.video_layout2).addView(complete)
            findViewById<RelativeLayout>(R.id.video_layout2)?.visibility = View.VISIBLE
            fragment.adapter!!.currentPlayerView.setScreenMode(AliyunScreenMode.Full)
            fragment.adapter!!.currentPlayerView.getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // The screen mode is written again after applyLayout, so the view ends in the mode
        // matching small.
        fragment.adapter!!.currentPlayerView.applyLayout()
        fragment.adapter!!.currentPlayerView.setOpenGesture(!small)

        if (small) {
            fragment.adapter!!.currentPlayerView.setScreenMode(AliyunScreenMode.Small)
            fragment.adapter!!.currentPlayerView.getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
        } else {
            fragment.adapter!!.currentPlayerView.setScreenMode(AliyunScreenMode.Full)
            fragment.adapter!!.currentPlayerView.getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
        }
    }

    /**
     * The toolbar starts invisible and onOffsetChanged fades it in. Creates the follow and column
     * presenters and asks for the service columns; the detail presenter is created later, in
     * setupColumnTabs.
     */
    override fun initData() {
        findViewById<Toolbar>(R.id.sub_detail_tb_new).alpha = 0f
        this.uid = if (accountInfo != null) accountInfo!!.getUid().toString() + "" else ""
        subFollowImlK = SubFollowPresenter(this)
        serviceViewPagerNewListPresenterIml = ColumnPresenter2(
            mContext,
            cid, this
        )
        serviceViewPagerNewListPresenterIml!!.loadServiceColumns()
    }

    /**
     * Drops every column whose style is "外链", keeping the order of the rest, then builds the tabs
     * from them.
     */
    override fun getServiceViewPagerColumns(parentColumn: NewColumn, columns: ArrayList<NewColumn>) {
        val newColumn = columns
        val newColumn3 = ArrayList<NewColumn>()
        var i = 0
        val size = newColumn.size
        while (i < size) {
            if (!newColumn[i].columnStyle.equals("外链")) {
                newColumn3.add(newColumn[i])
            }
            i++
        }
        setupColumnTabs(newColumn3)
    }

    /**
     * Keeps visible columns (isHide 0) of the five listed styles and picks the layout by their
     * count: none shows only the article list, one shows the pager without the tab strip, two or
     * more show pager and tab strip. Afterwards it always creates the detail presenter and
     * requests the first page. A null list throws at newColumn!!. titles and both icon lists are
     * fields appended to here, so they line up with mFragments only on the first call.
     */
    private fun setupColumnTabs(newColumn: ArrayList<NewColumn>?) {
        val newColumn2 = ArrayList<NewColumn>()
        if (newColumn!!.size > 0) {
            for (column in newColumn) {
                if ("推荐" == column.columnStyle || "新闻" == column.columnStyle || "生活" == column.columnStyle
                    || "直播" == column.columnStyle
                    || "话题详情" == column.columnStyle
                ) {
                    if (column.isHide == 0) {
                        newColumn2.add(column)
                    }
                }
            }
        }

        val mFragments = ArrayList<Fragment>()
        Logger.logVerbose("zzz", "集合的长度：" + newColumn2.size)
        if (newColumn2.size == 0) {
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).visibility = View.VISIBLE
            findViewById<ViewPager>(R.id.vp_service_news_new).visibility = View.GONE
            findViewById<CollapsingToolbarLayout>(R.id.sub_detail_ctl_tab_new).visibility = View.GONE
        } else if (newColumn2.size == 1) {
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).visibility = View.GONE
            findViewById<ViewPager>(R.id.vp_service_news_new).visibility = View.VISIBLE
            findViewById<CollapsingToolbarLayout>(R.id.sub_detail_ctl_tab_new).visibility =
                View.GONE
            if (newColumn2.size > 0) {
                // At most five tabs: the last index is 4 when there are more than five columns,
                // otherwise count - 1; seven columns give indices 0..4, three give 0..2.
                val size = if (newColumn2.size > 5) 4 else newColumn2.size - 1
                var column1: NewColumn
                for (i in 0..size) {
                    column1 = newColumn2[i]
                    if ("新闻".equals(
                            column1.columnStyle,
                            ignoreCase = true
                        ) && column1.isHide == 0
                    ) {
                        iconUnSelectImagesList.add(column1.imgUrlUncheck)
                        iconSelectImagesList.add(column1.imgUrl)
                        // Titles longer than four characters are cut to their first four.
                        if (column1.columnName.length > 4) {
                            val str = column1.columnName.substring(0, 4)
                            Logger.logVerbose("zzz", "集合的长度：$str")
                            titles.add(str)
                        } else {
                            titles.add(column1.columnName)
                        }
                        val fragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "column",
                            ExchangeColumnBean.exchangeNewColumn(column1)
                        )
                        fragment.arguments = bundle
                        bundle.putInt("TopCount", 0)
                        mFragments.add(fragment)
                    } else if ("直播".equals(
                            column1.columnStyle,
                            ignoreCase = true
                        ) || "推荐".equals(column1.columnStyle, ignoreCase = true) || "生活".equals(
                                column1.columnStyle,
                                ignoreCase = true
                            ) && column1.isHide == 0
                    ) {
                        // && binds tighter than ||, so the isHide test in this condition covers
                        // only the third style; every entry already passed isHide == 0 in the
                        // filter above, so all three styles reach this branch.
                        iconUnSelectImagesList.add(column1.imgUrlUncheck)
                        iconSelectImagesList.add(column1.imgUrl)
                        if (column1.columnName.length > 4) {
                            val str = column1.columnName.substring(0, 4)
                            Logger.logVerbose("zzz", "集合的长度：$str")
                            titles.add(str)
                        } else {
                            titles.add(column1.columnName)
                        }
                        val fragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "column",
                            ExchangeColumnBean.exchangeNewColumn(column1)
                        )
                        bundle.putInt("TopCount", 0)
                        fragment.arguments = bundle
                        mFragments.add(fragment)
                    } else if ("话题详情".equals(
                            column1.columnStyle,
                            ignoreCase = true
                        ) && column1.isHide == 0
                    ) {
                        iconUnSelectImagesList.add(column1.imgUrlUncheck)
                        iconSelectImagesList.add(column1.imgUrl)
                        if (column1.columnName.length > 4) {
                            val str = column1.columnName.substring(0, 4)
                            Logger.logVerbose("zzz", "集合的长度：$str")
                            titles.add(str)
                        } else {
                            titles.add(column1.columnName)
                        }
                        // Topic-detail columns get a TopicPlusColumnDetailRvFragment with only the
                        // column in its arguments, without TopCount.
                        val topicPlusColumnDetailRvFragment = TopicPlusColumnDetailRvFragment()
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "column",
                            ExchangeColumnBean.exchangeNewColumn(column1)
                        )
                        topicPlusColumnDetailRvFragment.arguments = bundle
                        mFragments.add(topicPlusColumnDetailRvFragment)
                    }
                    if (i == size) {
                        break
                    }
                }
            }
        } else {
            // Two or more tabs: the same per-style fragments as the single-tab case, with the tab
            // strip shown.
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv_new).visibility = View.GONE
            findViewById<ViewPager>(R.id.vp_service_news_new).visibility = View.VISIBLE
            findViewById<CollapsingToolbarLayout>(R.id.sub_detail_ctl_tab_new).visibility = View.VISIBLE
            if (newColumn2.size > 0) {
                val size = if (newColumn2.size > 5) 4 else newColumn2.size - 1
                var column1: NewColumn
                for (i in 0..size) {
                    column1 = newColumn2[i]
                    if ("新闻".equals(column1.columnStyle, ignoreCase = true)
                        && column1.isHide == 0
                    ) {
                        iconUnSelectImagesList.add(column1.imgUrlUncheck)
                        iconSelectImagesList.add(column1.imgUrl)
                        if (column1.columnName.length > 4) {
                            val str = column1.columnName.substring(0, 4)
                            titles.add(str)
                        } else {
                            titles.add(column1.columnName)
                        }
                        val fragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "column",
                            ExchangeColumnBean.exchangeNewColumn(column1)
                        )
                        bundle.putInt("TopCount", 0)
                        fragment.arguments = bundle
                        mFragments.add(fragment)
                    } else if ("直播".equals(column1.columnStyle, ignoreCase = true)
                        || "推荐".equals(
                            column1.columnStyle,
                            ignoreCase = true
                        ) || "生活".equals(
                            column1.columnStyle,
                            ignoreCase = true
                        ) && column1.isHide == 0
                    ) {
                        iconUnSelectImagesList.add(column1.imgUrlUncheck)
                        iconSelectImagesList.add(column1.imgUrl)
                        if (column1.columnName.length > 4) {
                            val str = column1.columnName.substring(0, 4)
                            titles.add(str)
                        } else {
                            titles.add(column1.columnName)
                        }
                        val fragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "column",
                            ExchangeColumnBean.exchangeNewColumn(column1)
                        )
                        bundle.putInt("TopCount", 0)
                        fragment.arguments = bundle
                        mFragments.add(fragment)
                    } else if ("话题详情".equals(column1.columnStyle, ignoreCase = true) && column1.isHide == 0) {
                        iconUnSelectImagesList.add(column1.imgUrlUncheck)
                        iconSelectImagesList.add(column1.imgUrl)
                        if (column1.columnName.length > 4) {
                            val str = column1.columnName.substring(0, 4)
                            titles.add(str)
                        } else {
                            titles.add(column1.columnName)
                        }
                        val topicPlusColumnDetailRvFragment = TopicPlusColumnDetailRvFragment()
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "column",
                            ExchangeColumnBean.exchangeNewColumn(column1)
                        )
                        topicPlusColumnDetailRvFragment.arguments = bundle
                        mFragments.add(topicPlusColumnDetailRvFragment)
                    }
                    if (i == size) {
                        break
                    }
                }
            }
        }
        // The detail presenter exists only from here on; the first page is requested with the
        // current cursor, page 0, fileID "0" and rows 0 on first entry, even when the article list
        // is hidden behind the pager.
        subDetailImlK = SubDetailPresenter(this)
        subDetailImlK?.loadSubDetail(cid, uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")

        // Pager and tab strip are configured only when at least one tab was built.
        if (newColumn2!!.size > 0) {
            pagerAdapter = HomePagerAdapter(
                supportFragmentManager,
                mFragments!!,
                titles!!,
                iconUnSelectImagesList!!,
                iconSelectImagesList!!
            )
            findViewById<ViewPager>(R.id.vp_service_news_new).adapter = pagerAdapter
            findViewById<ViewPager>(R.id.vp_service_news_new).addOnPageChangeListener(this)
            // offscreenPageLimit 2 keeps two pages on each side of the current one alive.
            findViewById<ViewPager>(R.id.vp_service_news_new).offscreenPageLimit = 2

            // The tab icon color mode comes from isSubColumnIconColor; grey mode turns the value
            // "0" into "2", and other values pass through.
            var constantTabSelectColor = resources.getString(R.string.isSubColumnIconColor)

            if (themeData.themeGray == 1
                && constantTabSelectColor.equals("0")
            ) {
                constantTabSelectColor = "2"
            }

            //文字总宽度
            var allTextWidth = 0f
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setIndicatorStyle(0)
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setIndicatorWidth(20f)
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setIndicatorHeight(2f)
            // The indicator takes dialogColor, which initView sets only when
            // supportsStatusBarColor is true.
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setIndicatorColor(dialogColor)

            // Measures each title at the tab text size so the spare width can be shared out as
            // padding.
            for (index in 0..titles!!.size - 1) {
                val textPaint = Paint()
                textPaint.textSize = resources.getDimension(R.dimen.toolbar_home_news_colomn_text_size)
                allTextWidth = allTextWidth + textPaint.measureText(titles!!.get(index))
            }
            //计算平均值
            val averageWidth = (resources.displayMetrics.widthPixels - allTextWidth) / (titles!!.size * 2)
            Logger.logVerbose(
                "zzz",
                "每个tab平均值：" + DensityUtil.px2dp(
                    mContext, averageWidth
                ) + "字符串的总宽度:" + allTextWidth
            )
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setTabPadding(
                DensityUtil.px2dp(
                    mContext, averageWidth
                )
            )

            // Binds the strip to the pager starting at tab 0, with the icon lists and the
            // select-color mode.
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setViewPager(
                findViewById<ViewPager>(R.id.vp_service_news_new),
                0,
                iconUnSelectImagesList!!,
                iconSelectImagesList!!,
                constantTabSelectColor
            )
        }
    }

    /**
     * Handles one detail reply: an empty string or a reply whose isSuccess is false is dropped.
     * The title part runs first so the adapter exists before the first page is merged; without a
     * subcolumn the header and adapter stay as they were, and the rows still go into dataAllList.
     */
    override fun getSubDetailViewK(str: String) {
        if (str != "") {
            this.subDetailBean = DetailSubscribeBean.objectFromData(str)
            if (subDetailBean.isSuccess) {
                if (subDetailBean.getSubcolumn() != null) {
                    subDetailTitleBean = subDetailBean.getSubcolumn()
                    initTitleData()
                }
                initListData(str)
            }
        }
    }

    /**
     * These callbacks have empty bodies, so network errors, swipe moves and error messages change
     * nothing on this screen.
     */
    override fun showNetError() {}

    override fun leftMoveEvent() {}

    override fun rightMoveEvent() {}

    /**
     * While loading, the tab container is hidden and the spinner shown in the theme color;
     * hideLoading reverses both.
     */
    override fun showLoading() {
        findViewById<FrameLayout>(R.id.fl_news_nice_tab_contaner_new).visibility = View.GONE
        findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar).visibility = View.VISIBLE
        if (themeData.themeGray == 1) {
            findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar).setIndicatorColor(
                resources.getColor(R.color.one_key_grey)
            )
        } else {
            findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar).setIndicatorColor(
                Color.parseColor(
                    themeData.themeColor
                )
            )
        }
    }

    override fun hideLoading() {
        findViewById<FrameLayout>(R.id.fl_news_nice_tab_contaner_new).visibility = View.VISIBLE
        findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar).visibility = View.GONE
    }

    override fun showError(msg: String?) {}

    override fun showException(msg: String?) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Posts the selected page index as a sticky EventMessages with code 100; EventBus keeps the
     * last sticky event of that type, so a subscriber registering later still gets the current
     * index.
     */
    override fun onPageSelected(position: Int) {
        EventBus.getDefault().postSticky(
            EventMessages(
                100,
                position.toString() + ""
            )
        )
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Re-reads uid, then sends the follow request with the current type and the push client id.
     * Only the first entry of the reply's cids list is handled: if it succeeded, reply type "1"
     * means now subscribed and anything else means not, and type, showAdd, the button and the
     * count change to match. The toolbar add icon is left for onOffsetChanged to set from showAdd
     * once the header is scrolled past halfway.
     */
    override fun subColFollow() {
        uid = if (accountInfo != null) {
            accountInfo!!.getUid().toString() + ""
        } else {
            ""
        }
        if (subFollowImlK != null) {
            val clientId = PushManager.getInstance().getClientid(
                ReaderApplication.getInstace().applicationContext
            )
            subFollowImlK?.followColumn(uid, cid, type, clientId, object : RequestCallback<String?> {
                override fun onError(error: String?) {
                    clickState = true
                    ToastUtil.showShort(
                        applicationContext,
                        resources.getString(R.string.sub_dy_fail)
                    )
                }

                override fun onSuccess(data: String?) {
                    if (data != null && data != "") {
                        subFolBean = FolSubscribeBean.objectFromData(data)
                        if (subFolBean != null) {
                            for (subBean in subFolBean.getCids()) {
                                if (subBean.isSuccess()) {
                                    // Now subscribed: the next request sends "0" and the count
                                    // goes up by one, so 9999 becomes 10000 and switches to the
                                    // "1.0万" form.
                                    if (subFolBean.getType() == "1") {
                                        type = "0"
                                        showAdd = false
                                        findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setTextColor(
                                            resources.getColor(R.color.text_color_999)
                                        )
                                        findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).text =
                                            resources.getString(R.string.sub_ydy)
                                        findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setBackgroundDrawable(
                                            resources.getDrawable(R.drawable.sub_rec_ygz_bg)
                                        )
                                        subFolCount += 1
                                        if (subFolCount >= 10000) {
                                            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv_new).text = BigDecimal(
                                                (subFolCount * 0.0001).toDouble()
                                            )
                                                .setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万" + resources.getString(
                                                R.string.sub_dy
                                            )
                                        } else {
                                            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv_new).text = subFolCount.toString() + resources.getString(R.string.sub_dy)
                                        }
                                        // SubscribeChangedEvent carries the new state and the cid
                                        // from the reply entry.
                                        EventBus.getDefault().post(
                                            EventMessages.SubscribeChangedEvent(
                                                true,
                                                subBean.getCid().toString()
                                            )
                                        )
                                    } else {
                                        // Now not subscribed: the next request sends "1", the
                                        // themed button returns and the count drops by one, so
                                        // 10000 falls to a plain "9999".
                                        type = "1"
                                        showAdd = true
                                        findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setTextColor(resources.getColor(R.color.white))
                                        findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).text = resources.getString(R.string.sub_dy)
                                        val drawable = GradientDrawable()
                                        if (themeData.themeGray == 1) {
                                            drawable.setStroke(
                                                1,
                                                resources.getColor(R.color.one_key_grey)
                                            )
                                            drawable.setColor(
                                                resources.getColor(
                                                    R.color.one_key_grey
                                                )
                                            )
                                        } else {
                                            drawable.setStroke(
                                                1,
                                                Color.parseColor(
                                                    themeData.themeColor
                                                )
                                            )
                                            drawable.setColor(
                                                Color.parseColor(
                                                    themeData.themeColor
                                                )
                                            )
                                        }
                                        drawable.cornerRadius = 4f
                                        findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setBackgroundDrawable(
                                            drawable
                                        )
                                        subFolCount -= 1
                                        if (subFolCount >= 10000) {
                                            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv_new).text = BigDecimal(
                                                (subFolCount * 0.0001).toDouble()
                                            )
                                                .setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万" + resources.getString(
                                                R.string.sub_dy
                                            )
                                        } else {
                                            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv_new).text =
                                                subFolCount.toString() + resources.getString(R.string.sub_dy)
                                        }
                                        EventBus.getDefault().post(
                                            EventMessages.SubscribeChangedEvent(
                                                false,
                                                subBean.getCid().toString()
                                            )
                                        )
                                    }
                                    // For both directions the server message is toasted and
                                    // RefreshListEvent is posted with the reply's type.
                                    ToastUtil.showShort(
                                        applicationContext,
                                        "" + subBean.getMsg()
                                    )
                                    EventBus.getDefault().post(
                                        EventMessages.RefreshListEvent(
                                            true,
                                            subBean.getCid().toString(),
                                            subFolBean.getType()
                                        )
                                    )
                                }
                                // only the first returned entry is handled
                                break
                            }
                        }
                        // Posted, and clickState reset, after any non-empty reply, whether or not
                        // the first entry succeeded.
                        EventBus.getDefault().post(EventMessages.SubscribeStateEvent(true))
                        clickState = true
                    }
                }

                override fun onComplete() {}
            })
        }
    }


    /**
     * Cross-fades header and toolbar over the upper half of the scroll range: past the midpoint,
     * alpha = (scrollY - range) / range with range half of totalScrollRange. With totalScrollRange
     * 600, offset -450 gives 150 / 300 = 0.5, so both are half visible; -600 gives 1.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange / 2
        val scrollY = Math.abs(verticalOffset)
        if (scrollY >= range) {
            val alpha = (scrollY - range).toFloat() / range
            findViewById<LinearLayout>(R.id.sub_detail_home_lay_new).alpha = 1 - alpha
            // The toolbar is made visible here and is not hidden again by this method; only its
            // alpha returns to 0 at the top.
            findViewById<Toolbar>(R.id.sub_detail_tb_new).visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.sub_detail_tb_new).alpha = alpha
            // In the upper half the button and add icon are redrawn from showAdd on every
            // callback: grey sub_ydy and hidden icon when subscribed, themed filled button and
            // visible icon otherwise.
            if (!showAdd) {
                findViewById<ImageView>(R.id.sub_detail_title_top_add_lay_new).visibility = View.GONE
                findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setTextColor(
                    resources.getColor(R.color.text_color_999)
                )
                findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).text =
                    resources.getString(R.string.sub_ydy)
                findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setBackgroundDrawable(
                    resources.getDrawable(R.drawable.sub_rec_ygz_bg)
                )
            } else {
                findViewById<ImageView>(R.id.sub_detail_title_top_add_lay_new).visibility = View.VISIBLE
                findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setTextColor(
                    resources.getColor(R.color.white)
                )
                findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).text =
                    resources.getString(R.string.sub_dy)
                val drawable = GradientDrawable()
                if (themeData.themeGray == 1) {
                    drawable.setStroke(1, resources.getColor(R.color.one_key_grey))
                    drawable.setColor(resources.getColor(R.color.one_key_grey))
                } else {
                    drawable.setStroke(1, Color.parseColor(themeData.themeColor))
                    drawable.setColor(Color.parseColor(themeData.themeColor))
                }
                drawable.cornerRadius = 4f
                findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_dy_tv_new).setBackgroundDrawable(
                    drawable
                )
            }
        }
        //根据滑动的高度改变导航栏样式
        if (verticalOffset == 0) {
            // Back at the top: header fully shown and toolbar transparent, done once on entering
            // EXPANDED.
            if (state != CollapsingToolbarLayoutState.EXPANDED) {
                state = CollapsingToolbarLayoutState.EXPANDED //修改状态标记为展开
                findViewById<LinearLayout>(R.id.sub_detail_home_lay_new).alpha = 1f
                findViewById<Toolbar>(R.id.sub_detail_tb_new).alpha = 0f
            }
        } else if (Math.abs(verticalOffset) >= (appBarLayout.totalScrollRange / 2 - DensityUtil.dp2px(
                mContext,
                20f
            ))
        ) {
            // The COLLAPSED threshold is 20 dp short of half the range: with a 600 px range and 3
            // px per dp it is 300 - 60 = 240 px. Only the state changes here.
            if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                state = CollapsingToolbarLayoutState.COLLAPSED //修改状态标记为折叠
            }
        } else {
            if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                // Leaving COLLAPSED for the middle zone sets the header's alpha back to 1.
                if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                    findViewById<LinearLayout>(R.id.sub_detail_home_lay_new).alpha = 1f
                }
                state = CollapsingToolbarLayoutState.INTERNEDIATE //修改状态标记为中间
            }
        }
    }

    /**
     * Sticky main-thread subscriber for LoginEvent. subColFollow runs first, which updates uid
     * and, once the follow presenter exists, sends a follow request with the current type; then
     * the cursor is reset and the list reloaded from the start with that uid. isLoadMore keeps its
     * value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subDetailLogin(event: EventMessages.LoginEvent) {
        subColFollow()
        pageNum = 0
        lastFileID = "0"
        rowNumber = 0
        isRefresh = true
        subDetailImlK?.loadSubDetail(cid, uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")
    }

    /**
     * Unregisters from EventBus, pauses Glide requests when finishing, closes the list video,
     * destroys the full-screen player and releases the detail presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // supportsIsDestroyed decides whether isDestroyed is checked; otherwise isFinishing alone
        // decides.
        if (DeviceUtil.supportsIsDestroyed()) {
            if (isFinishing && !isDestroyed) {
                Glide.with(mContext).pauseRequests()
            }
        } else {
            if (isFinishing) {
                Glide.with(mContext).pauseRequests()
            }
        }


        // The list video, playing or paused, is released as the page closes.
        if(adapter != null) {
            if (adapter!!.playerView != null) {
                adapter!!.closeBigVideo()
            }
        }
        // The full-screen player is destroyed and the field nulled.
        if (fullScreePlayer != null) {
            fullScreePlayer?.onDestroy()
            fullScreePlayer = null
        }
        subDetailImlK?.release()
    }


    /**
     * Back in landscape is consumed and requests portrait instead of leaving; the requested
     * orientation then stays portrait. In portrait it calls onBackPressed and still returns true.
     * Other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 重写返回事件，如果是全屏模式先切换成竖屏
        if (keyCode === KeyEvent.KEYCODE_BACK) {
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return true
            } else {
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Portrait means the small video layout, any other orientation full screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateVideoScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * Same move as hideTopView, but for the list adapter's playerView, and does nothing while the
     * adapter or its player is null. Going full needs the player's parent to be a RelativeLayout;
     * a null or other parent makes the cast throw. Going small makes fullScreePlayer the adapter's
     * playerView only when the full-screen container had children.
     */
    private fun updateVideoScreen(small: Boolean) {

        if(adapter != null) {
            if (adapter!!.playerView != null) {
                    if (small) {
                        if (findViewById<RelativeLayout>(R.id.video_layout2).childCount > 0) {
                            // 移除当前视频播放布局
                            findViewById<RelativeLayout>(R.id.video_layout2).removeAllViews()
                            adapter!!.playerView = fullScreePlayer
                        }

                        findViewById<RelativeLayout>(R.id.video_layout2)?.visibility = View.GONE

                        adapter?.playerView!!.setScreenMode(AliyunScreenMode.Small)
                        adapter?.playerView!!.getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
                        ScreenUtil.showSystemUI(window.decorView)
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    } else {

                        val complete = adapter!!.playerView
                        (complete.parent as RelativeLayout).removeAllViews()
                        fullScreePlayer = complete
                        findViewById<RelativeLayout>(R.id.video_layout2).removeAllViews()
                        findViewById<RelativeLayout>(R.id.video_layout2).addView(complete)
                        findViewById<RelativeLayout>(R.id.video_layout2)?.visibility = View.VISIBLE

                        adapter?.playerView!!.setScreenMode(AliyunScreenMode.Full)
                        adapter?.playerView!!.getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
                        window.setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                        )
                    }
                adapter?.playerView!!.applyLayout()
                adapter?.playerView!!.setOpenGesture(!small)

                if (small) {
                    adapter?.playerView!!.setScreenMode(AliyunScreenMode.Small)
                    adapter?.playerView!!.getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
                } else {
                    adapter?.playerView!!.setScreenMode(AliyunScreenMode.Full)
                    adapter?.playerView!!.getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
                }
            }
        }
    }

    /**
     * Coarse app-bar states that let onOffsetChanged run each transition once.
     */
    enum class CollapsingToolbarLayoutState {
        EXPANDED, //展开
        COLLAPSED, //折叠
        INTERNEDIATE //中间
    }

    /**
     * Set from the "columnName" extra; getTitleText returns it.
     */
    var theParentColumnName: String? = null
    /**
     * Base color for status bar, tab indicator and icons, chosen in initView; 0 until then.
     */
    internal var dialogColor = 0
    var iconColor = 0
    var serviceViewPagerNewListPresenterIml: ColumnPresenter2? = null
    /**
     * Tab titles and icon URLs, appended in tab order by setupColumnTabs and shared with
     * HomePagerAdapter and the tab strip.
     */
    val titles =
        ArrayList<String>()
    val iconUnSelectImagesList =
        ArrayList<String>()
    val iconSelectImagesList =
        ArrayList<String>()
    var pagerAdapter: HomePagerAdapter? = null

    /**
     * Player view last moved into video_layout2; returning to small hands it back without clearing
     * the field, and onDestroy destroys it.
     */
    var fullScreePlayer: AliyunVodPlayerView? = null

    /**
     * Placeholder for the header logo, chosen in initView.
     */
    var drawable11: Drawable? = null

    /**
     * Empty-state header last added to the list by initListData.
     */
    private var noDataView: View? = null
}
