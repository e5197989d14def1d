/*
 * Shows one subscribable column's detail screen: a collapsing header with logo, name, description,
 * subscriber count and a subscribe toggle, above either a paged article list or a ViewPager of
 * sub-column tabs. Start-up runs readArguments, then initViews for header styling, then initData,
 * which asks ColumnPresenter2 for sub-columns. setupColumnTabs then picks the layout and starts
 * SubDetailPresenter, whose response feeds initTitleData and then initListData. Paging state
 * (pageNum, lastFileID, rowNumber, isRefresh, isLoadMore) is shared by the list callbacks and
 * initListData. The inline video is closed, or moved into a full-screen container, on scroll,
 * rotation, pause and destroy, and subscribe results are broadcast over EventBus.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.base.BaseActivity
import com.galvovex.jinrongshibao.bean.Column
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean
import com.galvovex.jinrongshibao.bean.NewColumn
import com.galvovex.jinrongshibao.common.AppPaths
import com.galvovex.jinrongshibao.common.EventMessages
import com.galvovex.jinrongshibao.common.ArticleParser
import com.galvovex.jinrongshibao.config.ConfigManager
import com.galvovex.jinrongshibao.digital.callback.RequestCallback
import com.galvovex.jinrongshibao.digital.util.ClickGuard
import com.galvovex.jinrongshibao.mvp.presenter.ColumnPresenter2
import com.galvovex.jinrongshibao.mvp.view.ColumnView
import com.galvovex.jinrongshibao.home.ui.adapter.HomePagerAdapter
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnRvListFragment
import com.galvovex.jinrongshibao.subscription.view.SubDetailView
import com.galvovex.jinrongshibao.subscription.view.LoadDataView
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity
import com.galvovex.jinrongshibao.subscribe.adapter.SubDetailAdapter
import com.galvovex.jinrongshibao.subscribe.bean.DetailSubscribeBean
import com.galvovex.jinrongshibao.subscribe.bean.EmptyBean
import com.galvovex.jinrongshibao.subscribe.bean.FolSubscribeBean
import com.galvovex.jinrongshibao.subscribe.presenter.EmptyPresenter
import com.galvovex.jinrongshibao.subscribe.presenter.SubDetailPresenter
import com.galvovex.jinrongshibao.subscribe.presenter.SubFollowPresenter
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnDetailRvFragment
import com.galvovex.jinrongshibao.util.BitmapUtil
import com.galvovex.jinrongshibao.util.DensityUtil
import com.galvovex.jinrongshibao.util.ScreenUtil
import com.galvovex.jinrongshibao.util.StringUtils
import com.galvovex.jinrongshibao.view.SelfadaptionImageView
import com.galvovex.jinrongshibao.widget.NewShareAlertDialog
import com.galvovex.jinrongshibao.widget.RippleView
import com.galvovex.jinrongshibao.widget.RoundImageView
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

/***
 * 订阅详情
 * */
class SubDetailActivityK : BaseActivity(), AppBarLayout.OnOffsetChangedListener, SubDetailView, View.OnClickListener, LoadDataView, ColumnView, ViewPager.OnPageChangeListener {

    /**
     * Theme settings come from the application object itself, cast to ThemeData. themeGray 1
     * selects grey styling. In initViews, 0 selects the parsed themeColor and any other value
     * selects the theme_color resource; elsewhere, any value other than 1 parses themeColor.
     */
    var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    var column: Column? = null
    /**
     * Read from the "columnName" extra and returned as the activity title.
     */
    var theParentColumnName: String? = null

   /**
    * Header position buckets used by onOffsetChanged, so alpha resets happen only when the header
    * enters a bucket, not on every offset event.
    */
   enum class CollapsingToolbarLayoutState {
        EXPANDED,   // 展开状态
        COLLAPSED,  // 折叠状态
        INTERNEDIATE//中间状态
    }
    /**
     * Null until the first offset event. It is compared by identity with the enum constants, so
     * the first event always counts as a transition.
     */
    var state: CollapsingToolbarLayoutState? = null
    /**
     * Theme accent used for the tab indicator colour. It is assigned only inside the
     * canTintStatusBar branch of initViews, so it stays 0 on other devices.
     */
    internal var dialogColor : Int = 0
    /**
     * Set in initViews under the same device condition. It is the toolbar_icon_bg colour, unless
     * that equals theme_color, in which case it is dialogColor; in grey mode it is always white.
     */
    var iconColor : Int = 0
    var serviceViewPagerNewListPresenterIml: ColumnPresenter2? = null
    /**
     * Parallel lists filled in setupColumnTabs, one entry per created tab fragment, so index i of
     * titles, unselected icons and selected icons describes the same tab.
     */
    val titles: ArrayList<String> = ArrayList()
    val iconUnSelectImagesList: ArrayList<String> = ArrayList()
    val iconSelectImagesList: ArrayList<String> = ArrayList()
    var pagerAdapter: HomePagerAdapter? = null
    /**
     * The player currently moved into the full-screen container video_layout2. It is kept so it
     * can be handed back to the list in portrait and destroyed in onDestroy.
     */
    var fullScreePlayer: AliyunVodPlayerView? = null
    /**
     * Read by onOffsetChanged. It starts at -1 and is not reassigned in this class, so its dY <= 0
     * checks pass.
     */
    var dY = -1
    /**
     * Placeholder for the round logo: a cached bitmap file when the theme names a placeholder
     * image, otherwise the bundled holder_big_11 drawable.
     */
    var drawable11: Drawable? = null
    /**
     * isAddNoData and noDataView track the no-data header that initListData adds to the list, so
     * the next non-empty batch can remove it.
     */
    var isAddNoData: Boolean = false
    private var noDataView: View? = null
    /**
     * Column id taken from the extras. It is also the logo's shared-element transition name and
     * part of the share link.
     */
    var cid: String = ""
    var uid: String = ""
    /**
     * Paging cursor sent with each detail request. pageNum counts the non-empty batches received,
     * lastFileID is the fileID of the latest batch's last row, and rowNumber is that batch's size.
     * A refresh resets them to 0, "0" and 0.
     */
    var pageNum: Int = 0
    var lastFileID: String = "0"
    var rowNumber: Int = 0
    /**
     * After initTitleData it holds the request to send next: "0" when already subscribed and "1"
     * otherwise. A successful toggle in subColFollow flips it.
     */
    var type: String = "0" //订阅状态，“1”表示订阅，“0”表示取消订阅
    var logoUrl: String = "" //传过来的通用头像的链接url
    /**
     * isRefresh marks a pull-to-refresh in flight. isLoadMore becomes true once a non-empty batch
     * has arrived, and it gates onLoadMore requests.
     */
    var isRefresh: Boolean = false
    var isLoadMore: Boolean = false
    /**
     * Single-flight guard for the follow request. It is cleared when a request starts and set
     * again on a non-empty response or on failure.
     */
    var clickState: Boolean = true
    /**
     * True while the column is not subscribed. onOffsetChanged uses it to choose the toolbar add
     * button and the subscribe button style.
     */
    var showAdd: Boolean = true
    var columnFullName: String = ""
    var clickFrom: String = "" //service_column:点击栏目跳转，service_h5:点击h5文章界面订阅按钮
    /**
     * Subscriber count shown in the header. It is seeded from the detail response and moved by one
     * on each successful toggle.
     */
    var subFolCount: Int = 0

    /**
     * subDetailImlK is created in setupColumnTabs and subFollowImlK in initData. Calls through
     * them are skipped while they are still null.
     */
    var subDetailImlK: SubDetailPresenter? = null
    var subFollowImlK: SubFollowPresenter? = null
    var subTabMeunImlK: EmptyPresenter? = null

    /**
     * Column description built from the detail response in initTitleData and handed to
     * SubDetailAdapter when the adapter is created.
     */
    var colBean: Column = Column()
    var subFolBean: FolSubscribeBean = FolSubscribeBean()
    var subDetailBean: DetailSubscribeBean = DetailSubscribeBean()
    var tabMeunSubBean = EmptyBean()
    var subDetailTitleBean: DetailSubscribeBean.SubcolumnBean = DetailSubscribeBean.SubcolumnBean()
    /**
     * dataList holds only the latest parsed batch. dataAllList accumulates every batch and is the
     * list the adapter displays, so it is changed in place rather than replaced.
     */
    var dataList: ArrayList<HashMap<String, String>> = ArrayList()
    var dataAllList: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Request-shaped map passed to ArticleParser. It is reused across batches, so keys set by an
     * earlier call stay present.
     */
    var map = HashMap<String, Any>()
    var adapter: SubDetailAdapter? = null

    /**
     * The ?. reads run before the null check, so a null bundle reaches the NullPointerException
     * below. A missing cid, columnFullName or logourl key becomes the text "null", because
     * toString is applied to a nullable String.
     */
    override fun readArguments(bundle: Bundle?) {
        cid = bundle?.getString("cid").toString()
        columnFullName = bundle?.getString("columnFullName").toString()
        logoUrl = bundle?.getString("logourl").toString()
        if (bundle == null)
            throw NullPointerException()
        // click_from is read only when present, so clickFrom stays empty otherwise. initTitleData
        // compares it with "service_h5".
        if(bundle.containsKey("click_from")) clickFrom = bundle.getString("click_from").toString()
        theParentColumnName=bundle.getString("columnName")
        if (bundle.containsKey("column")) {
            // The cast throws ClassCastException if "column" holds a Serializable of another type.
            column = ExchangeColumnBean.exchangeNewColumn(bundle.getSerializable("column") as NewColumn)
        }

    }
    /**
     * Registering with EventBus first lets sticky events such as LoginEvent reach subDetailLogin
     * as soon as the activity registers; onDestroy unregisters. The listeners below route header,
     * toolbar and subscribe taps to onClick.
     */
    override fun initViews() {
        EventBus.getDefault().register(this)
        findViewById<AppBarLayout>(R.id.sub_detail_abl).addOnOffsetChangedListener(this)
        findViewById<View>(R.id.sub_detail_back_lay).setOnClickListener(this)
        findViewById<View>(R.id.sub_detail_share_lay).setOnClickListener(this)
        findViewById<View>(R.id.sub_detail_title_top_back_lay).setOnClickListener(this)
        findViewById<View>(R.id.sub_detail_title_top_share_lay).setOnClickListener(this)
        findViewById<View>(R.id.sub_detail_title_dy_tv).setOnClickListener(this)
        findViewById<View>(R.id.sub_detail_title_top_add_lay).setOnClickListener(this)
        findViewById<View>(R.id.sub_detail_tb).setOnClickListener(this)

        //占位图片
        if (!StringUtils.isEmpty(themeData.placeholderImg) && File(AppPaths.imageCacheDir + "/" + "bitmap_md11.png").exists()) {
            drawable11 = BitmapDrawable(BitmapUtil.decodeFile(AppPaths.imageCacheDir + "/" + "bitmap_md11.png"))
        } else {
            drawable11 = resources.getDrawable(R.drawable.holder_big_11)
        }

        // In grey mode the subscribe ripple and the list loading indicator are tinted grey, and
        // mode 0 uses the parsed themeColor. Any other mode sets only the ripple, to theme_color,
        // and leaves the loading colour untouched.
        if (themeData.themeGray == 1) {
            findViewById<RippleView>(R.id.sub_detail_title_dy_rv).setRippleColor(resources.getColor(R.color.one_key_grey), 0)
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setLoadingColor(resources.getColor(R.color.one_key_grey))
        } else if (themeData.themeGray == 0) {
            findViewById<RippleView>(R.id.sub_detail_title_dy_rv).setRippleColor(Color.parseColor(themeData.themeColor), 0)
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setLoadingColor(Color.parseColor(themeData.themeColor))
        } else {
            findViewById<RippleView>(R.id.sub_detail_title_dy_rv).setRippleColor(resources.getColor(R.color.theme_color), 0)
        }

        // A logo URL that is empty or four characters or shorter shows the placeholder instead of
        // being requested.
        if(StringUtils.isEmpty(logoUrl) || logoUrl.length <= 4) {
            findViewById<RoundImageView>(R.id.sub_detail_title_iv).setImageDrawable(drawable11)
        } else {
            if (mContext != null) {
                Glide.with(mContext).load(logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(drawable11)
                    .into(findViewById<RoundImageView>(R.id.sub_detail_title_iv))
                // In grey mode the grayscale filter is applied to the view right after the load is
                // queued.
                if (themeData.themeGray == 1) {
                    ImageFilters.applyGrayscale(findViewById<RoundImageView>(R.id.sub_detail_title_iv))
                }
            }
        }

        Logger.logVerbose("initData", "$cid$columnFullName")
        ViewCompat.setTransitionName(findViewById<RoundImageView>(R.id.sub_detail_title_iv), cid)
        // The translucent-status flag is added and then cleared, so it ends up off, while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar. The colour setup
        // below only runs on devices that pass canTintStatusBar.
        if (DeviceUtil.canTintStatusBar()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            //设置dialog
            if (themeData.themeGray == 1) {
                dialogColor = mContext.resources.getColor(R.color.one_key_grey)
            } else if(themeData.themeGray == 0) {
                dialogColor = Color.parseColor(themeData.themeColor)
            } else {
                dialogColor = mContext.resources.getColor(R.color.theme_color)
            }

            setStatusBar()

            //栏目订阅的时候，图标的颜色
            if (resources.getColor(R.color.toolbar_icon_bg) == resources.getColor(R.color.theme_color)) {
                iconColor = dialogColor
            } else {
                iconColor = resources.getColor(R.color.toolbar_icon_bg)
            }
            if (themeData.themeGray == 1) {
                iconColor = resources.getColor(R.color.white)
            }
        }

        //修改tab背景颜色
        if (findViewById<TabSlideLayout>(R.id.main_slide_layout).background is ColorDrawable) {
            val cd = findViewById<TabSlideLayout>(R.id.main_slide_layout).background as ColorDrawable
            val color = cd.color
            findViewById<TabSlideLayout>(R.id.main_slide_layout).setBackgroundColor(resources.getColor(R.color.white))
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_detail
    }

    override fun getActivityTitle(): String? {
        return theParentColumnName
    }

    /**
     * ColumnView callback carrying the parent's sub-columns. Everything that follows, including
     * the detail request, starts from setupColumnTabs.
     */
    override fun getServiceViewPagerColumns(parentColumn: NewColumn, columns: ArrayList<NewColumn>) {

        setupColumnTabs(columns)

    }
    override fun getThemeResId(): Int {
        return R.style.TopicDetailTheme
    }
    /**
     * Responses that arrive after the activity is finishing or destroyed are ignored, as are empty
     * bodies. On success the header is filled only when a subcolumn is present. initTitleData runs
     * before initListData because it creates the adapter that initListData notifies.
     */
    override fun getSubDetailViewK(model: String) {
        if (isFinishing || isDestroyed) {
            return
        }
        if(model == "") return

        subDetailBean = DetailSubscribeBean.objectFromData(model)
        if(subDetailBean.isSuccess()) {
            if(subDetailBean.getSubcolumn() != null) {
                subDetailTitleBean = subDetailBean.subcolumn
                initTitleData() //设置了colBean
            }
            initListData(model)
        }

    }
    override fun shouldUseImmersive(): Boolean {
        return true
    }
    /**
     * While loading, the tab container is hidden and the spinner is tinted grey in grey mode,
     * otherwise with the parsed themeColor. hideLoading reverses the visibility.
     */
    override fun showLoading() {
        findViewById<FrameLayout>(R.id.fl_news_nice_tab_contaner).setVisibility(View.GONE)
        findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar).setVisibility(View.VISIBLE)
        if (themeData.themeGray == 1) {
            findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar).setIndicatorColor(resources.getColor(R.color.one_key_grey))
        } else {
            findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar).setIndicatorColor(Color.parseColor(themeData.themeColor))
        }
    }

    override fun showError(msg: String?) {
    }

    override fun showException(msg: String?) {
    }

    override fun hideLoading() {
        findViewById<FrameLayout>(R.id.fl_news_nice_tab_contaner).setVisibility(View.VISIBLE)
        findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar).setVisibility(View.GONE)
    }

    override fun showNetError() {
    }



    /**
     * Portrait returns the list video to its row; any other orientation moves the video full
     * screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        switchFullScreenMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * Glide requests are paused only when the activity is finishing; on devices passing
     * canCheckDestroyed, the extra !isDestroyed condition also applies. Then the list video is
     * closed, the full-screen player is destroyed and cleared, and the detail presenter is
     * detached.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if(DeviceUtil.canCheckDestroyed()) {
            if (isFinishing && !isDestroyed) {
                Glide.with(mContext).pauseRequests()
            }
        } else {
            if (isFinishing) {
                Glide.with(mContext).pauseRequests()
            }
        }
        // The list player is released when the activity is destroyed, whether it is playing or
        // paused.
        adapter?.let {
            if (adapter!!.getPlayerView() != null) {
                adapter!!.closeBigVideo()
            }
        }
        if (fullScreePlayer != null) {
            fullScreePlayer!!.onDestroy()
            fullScreePlayer = null
        }

        subDetailImlK?.detachView()
    }

    /**
     * Moves the current player of a NewsColumnRvListFragment list between its row and
     * video_layout2. true returns it to the row in small mode and restores the system UI; false
     * lifts it into the full-screen container. The fragment's adapter must be non-null, since it
     * is dereferenced with !!.
     */
    fun hideTopView(isAnimation: Boolean, fragment: NewsColumnRvListFragment, videoItem: AliyunVodPlayerView) {
        val rv = fragment.adapter
        val videoLayout = this@SubDetailActivityK.findViewById<View>(R.id.video_layout2) as RelativeLayout?
        if (isAnimation) {
            // The container is emptied and fullScreePlayer is re-attached to the list only when
            // the full-screen container actually holds a view.
            if (findViewById<RelativeLayout>(R.id.video_layout2).getChildCount() > 0) {
                findViewById<RelativeLayout>(R.id.video_layout2).removeAllViews()
                rv!!.attachPlayerView(fullScreePlayer)
            }
            videoLayout?.setVisibility(View.GONE)
            rv!!.getCurrentPlayerView().setScreenMode(AliyunScreenMode.Small)
            rv.getCurrentPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
            ScreenUtil.showSystemUi(window.decorView)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            val playerView_t = rv!!.getCurrentPlayerView()
            //把videoview从ListView中移除
            val vg = playerView_t.parent as ViewGroup
            // removeAllViews on the parent detaches the player together with any sibling views in
            // that parent.
            vg.removeAllViews()
            //添加到全屏布局中
            fullScreePlayer = playerView_t
            findViewById<RelativeLayout>(R.id.video_layout2).removeAllViews()
            findViewById<RelativeLayout>(R.id.video_layout2).addView(playerView_t)
            videoLayout?.setVisibility(View.VISIBLE)
            rv.getCurrentPlayerView().setScreenMode(AliyunScreenMode.Full)
            rv.getCurrentPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }


        rv.getCurrentPlayerView().applyLayout()
        //不显示 或者 显示手势滑动改变亮度音量
        rv.getCurrentPlayerView().setOpenGesture(!isAnimation)
        // Screen mode is set again after applyLayout, so the final state matches the branch
        // above.
        if (isAnimation) {
            rv.getCurrentPlayerView().setScreenMode(AliyunScreenMode.Small)
            rv.getCurrentPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
        } else {
            rv.getCurrentPlayerView().setScreenMode(AliyunScreenMode.Full)
            rv.getCurrentPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
        }


    }

    /**
     * Works on SubDetailAdapter's player, not a fragment's. It returns at once when no player
     * exists, so a rotation without a video changes nothing here.
     */
    private fun switchFullScreenMode(isPortrait: Boolean) {
        if (adapter?.getPlayerView()  == null) {
            return
        }

        var playerView_t = adapter?.getPlayerView()

        val videoLayout = this@SubDetailActivityK.findViewById<View>(R.id.video_layout2) as RelativeLayout?

        if (isPortrait) {
            // In portrait, when video_layout2 holds the player, the container is cleared and the
            // stored fullScreePlayer is given back to the adapter.
            if (findViewById<RelativeLayout>(R.id.video_layout2).getChildCount() > 0) {
                findViewById<RelativeLayout>(R.id.video_layout2).removeAllViews()
                adapter?.setPlayerView(fullScreePlayer)
            }
            videoLayout?.setVisibility(View.GONE)
            adapter?.getPlayerView()?.setScreenMode(AliyunScreenMode.Small)
            adapter?.getPlayerView()?.getmControlView()?.setScreenModeStatus(AliyunScreenMode.Small)

            ScreenUtil.showSystemUi(window.decorView)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            // In landscape the player's parent is cast to RelativeLayout, so a parent of another
            // type throws ClassCastException. The player is then stored in fullScreePlayer and
            // added to video_layout2.
            val vg = playerView_t?.parent as RelativeLayout
            vg.removeAllViews()
            fullScreePlayer = playerView_t
            findViewById<RelativeLayout>(R.id.video_layout2).removeAllViews()
            findViewById<RelativeLayout>(R.id.video_layout2).addView(playerView_t)
            videoLayout?.setVisibility(View.VISIBLE)
            adapter?.getPlayerView()?.setScreenMode(AliyunScreenMode.Full)
            adapter?.getPlayerView()?.getmControlView()?.setScreenModeStatus(AliyunScreenMode.Full)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // The layout is applied, gestures are enabled only in landscape, and the screen mode is
        // set again afterwards, as in hideTopView.
        adapter?.getPlayerView()?.applyLayout()
        //不显示 或者 显示手势滑动改变亮度音量
        adapter?.getPlayerView()?.setOpenGesture(!isPortrait)

        if (isPortrait) {
            adapter?.getPlayerView()?.setScreenMode(AliyunScreenMode.Small)
            adapter?.getPlayerView()?.getmControlView()?.setScreenModeStatus(AliyunScreenMode.Small)
        } else {
            adapter?.getPlayerView()?.setScreenMode(AliyunScreenMode.Full)
            adapter?.getPlayerView()?.getmControlView()?.setScreenModeStatus(AliyunScreenMode.Full)
        }

    }

    /**
     * Back in landscape only requests portrait and consumes the key. The first press therefore
     * leaves full screen, and a later press in portrait calls onBackPressed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                return true
            } else {
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Runs on every AppBarLayout offset change. It may stop the inline video, cross-fades the
     * header and toolbar over the lower half of the scroll range, and updates the three-way state.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        //内容向上滑时，停止播放
        if (dY <= 0) {
            // While the list is near its top (first visible position 3 or less), a playing list
            // video is closed as the header moves.
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv)?.let {
                if (findViewById<XMyRecyclerView>(R.id.sub_detail_xrv)?.layoutManager != null) {
                    val layoutManager = findViewById<XMyRecyclerView>(R.id.sub_detail_xrv)?.layoutManager as LinearLayoutManager

                    if (layoutManager.findFirstVisibleItemPosition() <= 3) {
                        var subDetailAdapter = adapter
                        if (subDetailAdapter != null) {
                            if (subDetailAdapter!!.getPlayerView() != null) {
                                if (subDetailAdapter!!.getPlayerView().isPlaying()) {
                                    subDetailAdapter!!.closeBigVideo()
                                    Logger.logDebug("log", "onOffsetChanged 下滑，播放的视频index不可见，关闭" +
                                            subDetailAdapter!!.getClickedPosition())
                                }
                            }
                        }
                    }
                }
            }
        }

        //透明度变化
        val totalScrollRange = appBarLayout.getTotalScrollRange()
        // Fading happens only past half the range. Example: a range of 400 px and an offset of
        // -300 give half 200 and alpha (300 - 200) / 200 = 0.5, so the header and toolbar are both
        // at 0.5. At -400 the toolbar is fully opaque and the header is gone.
        val halfTotalScrollRange = totalScrollRange / 2
        var abs = Math.abs(verticalOffset)
        if(abs >= halfTotalScrollRange) {
            //计算透明度
            val alpha = (abs - halfTotalScrollRange).toFloat() / halfTotalScrollRange.toFloat()
            findViewById<LinearLayout>(R.id.sub_detail_home_lay).setAlpha(1 - alpha)
            findViewById<Toolbar>(R.id.sub_detail_tb).visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.sub_detail_tb).setAlpha(alpha)
            // In the fading region the subscribe controls are restyled on every event. Subscribed
            // hides the toolbar add button and shows the subscribed text and background; otherwise
            // the add button shows and the button becomes a filled theme rectangle with a 4 px
            // corner radius.
            if(showAdd == false) {
                // The same near-top video close as above, reached here only when the column is
                // already subscribed.
                if(dY <= 0) {
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv)?.let {
                        if (findViewById<XMyRecyclerView>(R.id.sub_detail_xrv)?.layoutManager != null) {
                            val layoutManager = findViewById<XMyRecyclerView>(R.id.sub_detail_xrv)?.layoutManager as LinearLayoutManager

                            if (layoutManager.findFirstVisibleItemPosition() <= 3) {
                                var subDetailAdapter = adapter
                                if (subDetailAdapter != null) {
                                    if (subDetailAdapter!!.getPlayerView() != null) {
                                        if (subDetailAdapter!!.getPlayerView().isPlaying()) {
                                            subDetailAdapter!!.closeBigVideo()
                                            Logger.logDebug(
                                                "log",
                                                "onOffsetChanged 下滑，播放的视频index不可见，关闭" + subDetailAdapter!!.getClickedPosition()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                findViewById<LinearLayout>(R.id.sub_detail_title_top_add_lay).visibility = View.GONE
                findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).text = resources.getString(R.string.sub_ydy)
                findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).background = resources.getDrawable(R.drawable.sub_rec_ygz_bg)
            } else {
                findViewById<LinearLayout>(R.id.sub_detail_title_top_add_lay).visibility = View.VISIBLE
                findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).text = resources.getString(R.string.sub_dy)
                val drawable = GradientDrawable()
                if (themeData.themeGray == 1) {
                    drawable.setStroke(1, resources.getColor(R.color.one_key_grey)) // 边框粗细及颜色
                    drawable.setColor(resources.getColor(R.color.one_key_grey))
                } else {
                    drawable.setStroke(1, Color.parseColor(themeData.themeColor)) // 边框粗细及颜色
                    drawable.setColor(Color.parseColor(themeData.themeColor))
                }

                drawable.setCornerRadius(4f)
                findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).background = drawable
            }

        }

        // Offset 0 is EXPANDED and forces header alpha 1 and toolbar alpha 0. An offset of at
        // least half the range minus 20 dp is COLLAPSED, and anything between is INTERNEDIATE;
        // arriving there from COLLAPSED restores header alpha. Example: a 400 px range at 2x
        // density gives a collapse threshold of 200 - 40 = 160 px.
        if (verticalOffset == 0) {
            if (state !== CollapsingToolbarLayoutState.EXPANDED) {
                state = CollapsingToolbarLayoutState.EXPANDED
                findViewById<LinearLayout>(R.id.sub_detail_home_lay).setAlpha(1f)
                findViewById<Toolbar>(R.id.sub_detail_tb).setAlpha(0f)
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2 - DensityUtil.dp2px(mContext, 20f)) {
            if (state !== CollapsingToolbarLayoutState.COLLAPSED) {
                state = CollapsingToolbarLayoutState.COLLAPSED
            }
        } else {
            if (state !== CollapsingToolbarLayoutState.INTERNEDIATE) {
                if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                    findViewById<LinearLayout>(R.id.sub_detail_home_lay).setAlpha(1f)
                }
                state = CollapsingToolbarLayoutState.INTERNEDIATE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.sub_detail_back_lay, R.id.sub_detail_title_top_back_lay -> {
                // Back taps are dropped while ClickGuard reports a fast repeat.
                if(!ClickGuard.isFastClick()) {
                    onBackPressed()
                }
            }
            R.id.sub_detail_share_lay, R.id.sub_detail_title_top_share_lay -> {
                if(!ClickGuard.isFastClick()) {
                    val mConfigManager = ConfigManager.getInstance()
                    // The share link is the configured web URL followed by
                    // /subDetail?subID=<cid>_<post_sid>. The dialog is not shown when the title is
                    // empty, which is the case until a column name has arrived in
                    // subDetailTitleBean.
                    val link = mConfigManager.getWebUrl() + "/subDetail?subID=" + cid +"_"+ resources.getString(R.string.post_sid)

                    var imgeUrl = ""
                    var content = ""
                    var title = ""

                    if (subDetailTitleBean.getImgUrl() != null && subDetailTitleBean.getImgUrl() != "") {
                        imgeUrl = subDetailTitleBean.getImgUrl()
                    }

                    if (subDetailTitleBean.getDescription() != null) {
                        content = subDetailTitleBean.getDescription()
                    }
                    if (subDetailTitleBean.getColumnName() != null) {
                        title = resources.getString(R.string.sub_rec_left) + subDetailTitleBean.getColumnName() + resources.getString(R.string.sub_rec_right)
                    }
                    if (StringUtils.isEmpty(title) || StringUtils.isEmpty(link)) return
                    val newShareAlertDialog = NewShareAlertDialog(mContext, columnFullName, this, title, content, "0",
                            "-1", ""+cid,""+cid, imgeUrl,null, link,null)
                    newShareAlertDialog.setExtraOptionsVisible(false)
                    newShareAlertDialog.show()
                }
            }
            R.id.sub_detail_title_top_add_lay, R.id.sub_detail_title_dy_tv -> {
                // When logged in, after the fast-click check, clickState lets only one follow
                // request run at a time. When logged out, the activity's own intent is retargeted
                // to NewLoginActivity and started, so its extras travel with it, and the
                // activity's intent now names the login class.
                if (readApp.isLogins) {
                    if(ClickGuard.isFastClick()) return
                    if (clickState) {
                        subColFollow()
                        clickState = false
                    }
                } else {
                    getIntent().setClass(this@SubDetailActivityK, NewLoginActivity::class.java)
                    startActivity(getIntent())

                    ToastUtil.showShort(applicationContext, resources.getString(R.string.please_login))
                }
            }
            // Tapping the collapsed toolbar scrolls the list to the top and expands the header
            // with animation.
            R.id.sub_detail_tb -> {
                findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).scrollToPosition(0)
                findViewById<AppBarLayout>(R.id.sub_detail_abl).setExpanded(true, true)
            }
        }
    }

    //订阅操作
    override fun subColFollow() {
        // uid is read from the account on every call, so a login made since start-up is picked up.
        uid = if(getAccountInfo() != null) getAccountInfo()!!.getUid().toString() + "" else ""
        if(subFollowImlK != null) {
            subFollowImlK!!.followColumn(uid, cid, type, PushManager.getInstance().getClientid(
                    ReaderApplication.getInstace().getApplicationContext()), object : RequestCallback<String> {
                override fun onSuccess(result: String?) {
                    if (result != null && result != "") {
                        subFolBean = FolSubscribeBean.objectFromData(result)
                        if(subFolBean != null) {
                            for (cidsBean in subFolBean.getCids()) {
                                if(cidsBean.isSuccess()) {
                                    // The response's type, not the one sent, decides the new
                                    // state: "1" means now subscribed and anything else means
                                    // unsubscribed.
                                    if(subFolBean.getType()  == "1") {
                                        type = "0"
                                        showAdd = false
                                        findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).text = resources.getString(R.string.sub_ydy)
                                        findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).background = resources.getDrawable(R.drawable.sub_rec_ygz_bg)
                                        // Counts of 10000 or more are shown in units of ten
                                        // thousand to one decimal, rounded half up. For example,
                                        // 12345 becomes 1.2345, shown as 1.2 followed by 万.
                                        // Smaller counts are shown as the plain number.
                                        subFolCount ++
                                        if (subFolCount >= 10000) {
                                            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).text = BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万" + resources.getString(R.string.sub_dy)
                                        } else {
                                            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).text = subFolCount.toString() + resources.getString(R.string.sub_dy)
                                        }
                                        EventBus.getDefault().post(EventMessages.SubscribeChangedEvent(true,
                                                cidsBean.getCid().toString()+""))
                                    } else {
                                        type = "1"
                                        showAdd = true
                                        findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).text = resources.getString(R.string.sub_dy)
                                        val drawable = GradientDrawable()
                                        if (themeData.themeGray == 1) {
                                            drawable.setStroke(1, resources.getColor(R.color.one_key_grey)) // 边框粗细及颜色
                                            drawable.setColor(resources.getColor(R.color.one_key_grey))
                                        } else {
                                            drawable.setStroke(1, Color.parseColor(themeData.themeColor)) // 边框粗细及颜色
                                            drawable.setColor(Color.parseColor(themeData.themeColor))
                                        }

                                        drawable.setCornerRadius(4f)
                                        findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).background = drawable
                                        subFolCount --
                                        if (subFolCount >= 10000) {
                                            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).text = BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万" + resources.getString(R.string.sub_dy)
                                        } else {
                                            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).text = subFolCount.toString() + resources.getString(R.string.sub_dy)
                                        }
                                        EventBus.getDefault().post(EventMessages.SubscribeChangedEvent(false,
                                                cidsBean.getCid().toString()+""))
                                    }

                                    // The toast shows the server's message for the first cid.
                                    ToastUtil.showShort(applicationContext, ""+cidsBean.getMsg())

                                    EventBus.getDefault().post(EventMessages.RefreshListEvent(true, cidsBean.getCid().toString(), subFolBean.getType()))
                                }
                                break // 只处理第一项
                            }
                        }
                        // SubscribeStateEvent and the clickState reset happen for any non-empty
                        // response, even when the first cid did not succeed. A null or empty
                        // result leaves clickState false.
                        EventBus.getDefault().post(EventMessages.SubscribeStateEvent(true))
                        clickState = true
                    }
                }

                // A failed request re-enables the button and shows the failure toast without
                // changing type.
                override fun onFailure(msg: String) {
                    clickState = true
                    ToastUtil.showShort(applicationContext, resources.getString(R.string.sub_dy_fail))
                }

                override fun onFinish() {

                }
            })
        }


    }

    /**
     * The toolbar starts fully transparent until the header scrolls. Column loading starts here,
     * and the detail request follows only once setupColumnTabs runs.
     */
    override fun initData() {
        findViewById<Toolbar>(R.id.sub_detail_tb).setAlpha(0f)
        uid = "" + if(getAccountInfo() != null) getAccountInfo()!!.getUid().toString() else ""
        subFollowImlK = SubFollowPresenter(this)
        serviceViewPagerNewListPresenterIml = ColumnPresenter2(mContext, cid, this)
        serviceViewPagerNewListPresenterIml!!.loadServiceColumns()
    }

    /**
     * Parses the subArticallist field of the detail JSON into one batch and merges it into
     * dataAllList. It then updates the paging cursor and the list's refresh, load-more and no-data
     * states. Bodies without that field are ignored entirely, including the isRefresh reset.
     */
    fun initListData(str: String) {
        Logger.logInfo(TAG_LOG, "viewpage:0")
        val inflater = LayoutInflater.from(this)
        val errorView = inflater.inflate(R.layout.view_sub_error, findViewById<View>(android.R.id.content) as ViewGroup, false)
        // contains is a plain text check on the whole body, so getString still throws
        // JSONException if the text appears but not as a top-level key.
        if (str.contains("subArticallist")) {
            val articles = JSONObject(str).getString("subArticallist")
            if (!StringUtils.isEmpty(articles)) {
                map["version"] = "0"
                map["hasMore"] = true
                map["articles"] = articles
            }
            dataList.clear()
            // Any previous batch is discarded. An empty article string gives an empty batch;
            // otherwise the articles are parsed from map.
            dataList = if (StringUtils.isEmpty(articles)) ArrayList() else ArticleParser.getColumnArticalsList(map, 0)
            // For a non-empty batch, the cursor moves to it. Example: a first batch of 20 rows
            // whose last fileID is "8812" leaves pageNum 1, lastFileID "8812" and rowNumber 20 for
            // the next onLoadMore request.
            if (dataList.size > 0) {
                pageNum++
                if (isAddNoData) {
                    noDataView?.let { findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).removeHeaderView(it) }
                    noDataView = null
                    isAddNoData = false
                }
                // A refresh replaces the accumulated rows; otherwise the batch is appended.
                if (isRefresh) {
                    dataAllList.clear()
                }
                dataAllList.addAll(dataList)
                Logger.logDebug("-----------" + dataList.size, "=========" + dataList[dataList.size - 1]["fileID"])
                lastFileID = dataList[dataList.size - 1]["fileID"].toString()
                rowNumber = dataList.size
                adapter?.closeBigVideo()
                // The first non-empty batch switches isLoadMore on and resets the no-more footer.
                // Later batches only finish the load-more spinner.
                if (isLoadMore) {
                    adapter?.notifyDataSetChanged()
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).loadMoreComplete()
                } else {
                    isLoadMore = true
                    adapter?.notifyDataSetChanged()
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setNoMore(false)
                }
            } else {
                // For an empty batch, a refresh clears the rows and a load-more marks the end. A
                // freshly inflated error view with the no-data text becomes the list header only
                // if the list has no header yet.
                if (isRefresh) {
                    dataAllList.clear()
                }
                if (isLoadMore) {
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setNoMore(true)
                }
                val errorTv = errorView.findViewById<TextView>(R.id.view_sub_error_tv)
                val errorIv = errorView.findViewById<ImageView>(R.id.view_sub_error_iv)
                errorTv.text = resources.getString(R.string.sub_detail_no_data2)
                // In grey mode the error image is desaturated with a zero-saturation colour
                // matrix.
                if (themeData.themeGray == 1) {
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f)
                    errorIv.colorFilter = ColorMatrixColorFilter(matrix)
                }
                if (findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).headersCount == 0) {
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).addHeaderView(errorView)
                    noDataView = errorView
                    isAddNoData = true
                }
                // During a load-more the just-added error view is removed again, while noDataView
                // and isAddNoData still refer to it. Clearing isLoadMore then blocks onLoadMore
                // until a later non-empty batch sets it again.
                if (isLoadMore) {
                    findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).removeHeaderView(errorView)
                }
                isLoadMore = false
                findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setPullRefreshEnabled(true)
            }
            // refreshComplete is called only for refreshes, but isRefresh is cleared for every
            // body that has the field.
            if (isRefresh) {
                findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).refreshComplete()
            }
            isRefresh = false
        }
    }

    /**
     * Keeps only visible sub-columns whose columnStyle is one of the five literals checked below
     * and picks a layout from their count. It builds at most five tab fragments, then starts the
     * detail request and, when the raw list is non-empty, binds the pager and the tab strip.
     */
    private fun setupColumnTabs(columns: ArrayList<NewColumn>) {
        val clientColumns = ArrayList<NewColumn>(); //新的集合，存储过滤出来的栏目
        if (columns.size > 0) {
            for (column in columns) {
                if(column.columnStyle == null) continue
                if("推荐".equals(column.columnStyle) || "新闻".equals(column.columnStyle)
                    || "生活".equals(column.columnStyle) || "直播".equals(column.columnStyle)
                    || "话题详情".equals(column.columnStyle)) {
                    if(column.isHide == 0) clientColumns.add(column)
                }
            }
        }

        val listFragments = ArrayList<Fragment>()
        Logger.logInfo(TAG_LOG, "viewpage:1")
        // With no usable sub-column, only the article list is shown. With one, the pager shows its
        // single page without a tab strip. With two or more, both the pager and the tab strip are
        // shown.
        if(clientColumns.size == 0) {
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setVisibility(View.VISIBLE)
            findViewById<ViewPager>(R.id.vp_service_news).setVisibility(View.GONE)
            findViewById<CollapsingToolbarLayout>(R.id.sub_detail_ctl_tab).setVisibility(View.GONE)
        } else if(clientColumns.size == 1) {
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setVisibility(View.GONE)
            findViewById<ViewPager>(R.id.vp_service_news).setVisibility(View.VISIBLE)
            findViewById<CollapsingToolbarLayout>(R.id.sub_detail_ctl_tab).setVisibility(View.GONE)
            if (clientColumns.size > 0) {
                // Tabs are capped at five, and titles longer than four characters are cut to their
                // first four.
                val size = if(clientColumns.size > 5) 5 else clientColumns.size
                for (i in 0..(size - 1)) {
                    val column = clientColumns[i]
                    // Each fragment gets the column converted to the Column type and TopCount 0,
                    // while "话题详情" columns get TopicPlusColumnDetailRvFragment without TopCount.
                    // The isHide checks always pass here, since clientColumns holds only isHide 0
                    // entries.
                    if ("新闻".equals(column.columnStyle, ignoreCase = true) && column.isHide == 0) {
                        iconUnSelectImagesList.add(column.imgUrlUncheck)
                        iconSelectImagesList.add(column.imgUrl)
                        if (column.columnName.length > 4) {
                            titles.add(column.columnName.substring(0, 4))
                        } else {
                            titles.add(column.columnName)
                        }
                        val f = NewsColumnRvListFragment()
                        val args = Bundle()
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column))
                        args.putInt("TopCount", 0)
                        f.arguments = args
                        listFragments.add(f)
                    } else if("直播".equals(column.columnStyle, ignoreCase =  true)
                        || "推荐".equals(column.columnStyle, ignoreCase =  true)  //推荐也是个fragment，和新闻一起
                        || ("生活".equals(column.columnStyle, ignoreCase = true)) && column.isHide == 0) {
                        iconUnSelectImagesList.add(column.imgUrlUncheck)
                        iconSelectImagesList.add(column.imgUrl)
                        if (column.columnName.length > 4) {
                            titles.add(column.columnName.substring(0, 4))
                        } else {
                            titles.add(column.columnName)
                        }
                        val f = NewsColumnRvListFragment()
                        val args = Bundle()
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column))
                        args.putInt("TopCount", 0)
                        f.arguments = args
                        listFragments.add(f)
                    } else if ("话题详情".equals(column.columnStyle, ignoreCase =  true)) {
                        if(column.isHide == 0) {
                            iconUnSelectImagesList.add(column.imgUrlUncheck)
                            iconSelectImagesList.add(column.imgUrl)
                            if (column.columnName.length > 4) {
                                titles.add(column.columnName.substring(0, 4))
                            } else {
                                titles.add(column.columnName)
                            }
                            val f = TopicPlusColumnDetailRvFragment()
                            val args = Bundle()
                            args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column))
                            f.arguments = args
                            listFragments.add(f)
                        }
                    }
                }
            }
        } else {
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setVisibility(View.GONE)
            findViewById<ViewPager>(R.id.vp_service_news).setVisibility(View.VISIBLE)
            findViewById<CollapsingToolbarLayout>(R.id.sub_detail_ctl_tab).setVisibility(View.VISIBLE)
            if (clientColumns.size > 0) {
                val size = if(clientColumns.size > 5) 5 else clientColumns.size

                for (i in 0..(size - 1)) {
                    val column = clientColumns[i]
                    if ("新闻".equals(column.columnStyle, ignoreCase =  true) && column.isHide == 0) {
                        iconUnSelectImagesList.add(column.imgUrlUncheck)
                        iconSelectImagesList.add(column.imgUrl)
                        if (column.columnName.length > 4) {
                            titles.add(column.columnName.substring(0, 4))
                        } else {
                            titles.add(column.columnName)
                        }
                        val f = NewsColumnRvListFragment()
                        val args = Bundle()
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column))
                        args.putInt("TopCount", 0)
                        // Only in the multi-tab branch does a "新闻" fragment also receive logoUrl.
                        args.putString("logoUrl", logoUrl)
                        f.arguments = args
                        listFragments.add(f)

                    } else if("直播".equals(column.columnStyle, ignoreCase =  true)
                        || "推荐".equals(column.columnStyle, ignoreCase =  true)  //推荐也是个fragment，和新闻一起
                        || ("生活".equals(column.columnStyle, ignoreCase = true)) && column.isHide == 0) {
                        iconUnSelectImagesList.add(column.imgUrlUncheck)
                        iconSelectImagesList.add(column.imgUrl)
                        if (column.columnName.length > 4) {
                            titles.add(column.columnName.substring(0, 4))
                        } else {
                            titles.add(column.columnName)
                        }
                        val f = NewsColumnRvListFragment()
                        val args = Bundle()
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column))
                        args.putInt("TopCount", 0)
                        f.arguments = args
                        listFragments.add(f)
                    } else if ("话题详情".equals(column.columnStyle, ignoreCase =  true)) {
                        if(column.isHide == 0) {
                            iconUnSelectImagesList.add(column.imgUrlUncheck)
                            iconSelectImagesList.add(column.imgUrl)
                            if (column.columnName.length > 4) {
                                titles.add(column.columnName.substring(0, 4))
                            } else {
                                titles.add(column.columnName)
                            }
                            val f = TopicPlusColumnDetailRvFragment()
                            val args = Bundle()
                            args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column))
                            f.arguments = args
                            listFragments.add(f)
                        }
                    }
                }

            }
        }

        // The detail presenter is created here, so detail data is requested only after the column
        // list has arrived. The first request uses the initial cursor: page 0, file "0", rows 0. A
        // sticky LoginEvent handled before this point finds subDetailImlK null and skips its
        // reload.
        subDetailImlK = SubDetailPresenter(this)
        subDetailImlK?.loadSubDetail(cid, uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")

        // This tests the unfiltered columns list, so the pager is bound whenever any sub-column
        // came back, even if none passed the filter.
        if (columns.size > 0) {
            pagerAdapter = HomePagerAdapter(getSupportFragmentManager(), listFragments, titles, iconUnSelectImagesList, iconSelectImagesList)
            findViewById<ViewPager>(R.id.vp_service_news).setAdapter(pagerAdapter)
            findViewById<ViewPager>(R.id.vp_service_news).addOnPageChangeListener(this@SubDetailActivityK)
            findViewById<ViewPager>(R.id.vp_service_news).setOffscreenPageLimit(2)
            val isSubColIconColor = resources.getString(R.string.isSubColumnIconColor)
            // In grey mode a resource value of "0" is replaced by "2" before it is passed to the
            // tab strip with the icon lists.
            val s = if(themeData.themeGray == 1 && isSubColIconColor == "0") "2" else isSubColIconColor
            val tabslidemuLayout = findViewById<TabSlideLayout>(R.id.main_slide_layout)
            tabslidemuLayout.setIndicatorStyle(0)
            tabslidemuLayout.setIndicatorWidth(20f)
            tabslidemuLayout.setIndicatorHeight(2f)
            tabslidemuLayout.setIndicatorColor(dialogColor)
            // Tab padding spreads the leftover screen width evenly on both sides of each title.
            // For example, a 1080 px screen with three titles measuring 360 px in total gives
            // (1080 - 360) / 6 = 120 px per side, which is passed on converted to dp.
            var childSum: Float = 0f
            for(i in 0..(titles.size -1)) {
                var paint: Paint = Paint()
                paint.setTextSize(resources.getDimension(R.dimen.toolbar_home_news_colomn_text_size))
                var childWidth = paint.measureText(titles.get(i))
                childSum += childWidth
            }
            val screenWidth = resources.getDisplayMetrics().widthPixels;
            val clHomeNewsColPadValue = (screenWidth - childSum) / (titles.size * 2)
            Logger.logVerbose("zzz", "每个tab平均值：" + DensityUtil.px2dp(mContext, clHomeNewsColPadValue) + "字符串的总宽度:" + childSum)
            tabslidemuLayout.setTabPadding(DensityUtil.px2dp(mContext, clHomeNewsColPadValue))
            tabslidemuLayout.setViewPager(findViewById<ViewPager>(R.id.vp_service_news), 0, iconUnSelectImagesList, iconSelectImagesList, s)
        }
    }

    /**
     * Fills the header from subDetailTitleBean, sets the subscribe state and colBean, then sets up
     * the list. It runs on every successful detail response with a subcolumn, so the adapter is
     * created only once, while the layout manager, the loading listener and one more scroll
     * listener are set on each call.
     */
    fun initTitleData() {
        findViewById<TypefaceTextView>(R.id.sub_detail_title_top_tv).text = subDetailTitleBean.getColumnName()

        // For the banner image, grey mode filters it grey. Entry from service_h5 loads it without
        // setting a disk cache strategy, while other entries cache the resource. Non-grey loads
        // use the application context.
        if (themeData.themeGray == 1) {
            if(clickFrom == "service_h5") {
                if (mContext != null) {
                    Glide.with(mContext).load(subDetailTitleBean.getImgBigUrl()).placeholder(resources.getDrawable(R.drawable.icon_sub_bg)).into(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
                }
                ImageFilters.applyGrayscale(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
            } else {
                if (mContext != null) {
                    Glide.with(mContext).load(subDetailTitleBean.getImgBigUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(resources.getDrawable(R.drawable.icon_sub_bg)).into(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
                    ImageFilters.applyGrayscale(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
                }
            }


        } else {
            if(clickFrom == "service_h5") {
                if (mContext != null) {
                    Glide.with(applicationContext).load(subDetailTitleBean.getImgBigUrl()).placeholder(resources.getDrawable(R.drawable.icon_sub_bg)).into(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
                }
            } else {
                if (mContext != null) {
                    Glide.with(applicationContext).load(subDetailTitleBean.getImgBigUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(resources.getDrawable(R.drawable.icon_sub_bg)).into(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
                }
            }

        }

        // The logo uses the same four-character rule as initViews, and the load is skipped once
        // the activity is destroyed.
        if(StringUtils.isEmpty(subDetailTitleBean.getImgUrl()) || subDetailTitleBean.getImgUrl().length <= 4) {
            findViewById<RoundImageView>(R.id.sub_detail_title_iv).setImageDrawable(drawable11)
        } else {
            if (themeData.themeGray == 1) {
                if (mContext != null && !isDestroyed) {
                    Glide.with(mContext).load(subDetailTitleBean.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(drawable11).into(findViewById<RoundImageView>(R.id.sub_detail_title_iv))
                    ImageFilters.applyGrayscale(findViewById<SelfadaptionImageView>(R.id.sub_detail_title_siv))
                }
            } else {
                if (mContext != null && !isDestroyed) {
                    Glide.with(mContext).load(subDetailTitleBean.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(drawable11).into(findViewById<RoundImageView>(R.id.sub_detail_title_iv))
                }
            }

        }

        findViewById<TypefaceTextView>(R.id.sub_detail_title_name_tv).text = subDetailTitleBean.getColumnName()
        // The count is formatted by the same ten-thousand rule as in subColFollow.
        subFolCount = subDetailTitleBean.getColSubCount()
        if (subFolCount >= 10000) {
            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).text = BigDecimal((subFolCount * 0.0001).toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万" + resources.getString(R.string.sub_dy)
        } else {
            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).text = subFolCount.toString()+resources.getString(R.string.sub_dy)
        }

        if (themeData.themeGray == 1) {
            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).setTextColor(resources.getColor(R.color.one_key_grey))
        } else {
            findViewById<TypefaceTextView>(R.id.sub_detail_title_per_tv).setTextColor(Color.parseColor(themeData.themeColor))
        }

        findViewById<TypefaceTextViewNoPadding>(R.id.sub_detail_title_con_tv).text = subDetailTitleBean.getDescription()

        // type stores the next action: an existing subscription gives "0" so the button
        // unsubscribes, otherwise "1". showAdd mirrors it for onOffsetChanged.
        type = if (subDetailTitleBean.isIsSubscribed()) "0" else "1"
        if (type == "0") {
            showAdd = false
            findViewById<LinearLayout>(R.id.sub_detail_title_top_add_lay).visibility = View.GONE
            findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).text = resources.getString(R.string.sub_ydy)
            findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).background = resources.getDrawable(R.drawable.sub_rec_ygz_bg)
        } else {
            showAdd = true
            findViewById<LinearLayout>(R.id.sub_detail_title_top_add_lay).visibility = View.VISIBLE
            findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).text = resources.getString(R.string.sub_dy)
            val drawable = GradientDrawable()
            if (themeData.themeGray == 1) {
                drawable.setStroke(1, resources.getColor(R.color.one_key_grey)) // 边框粗细及颜色
                drawable.setColor(resources.getColor(R.color.one_key_grey))
            } else {
                drawable.setStroke(1, Color.parseColor(themeData.themeColor)) // 边框粗细及颜色
                drawable.setColor(Color.parseColor(themeData.themeColor))
            }
            drawable.setCornerRadius(4f)
            findViewById<TypefaceTextView>(R.id.sub_detail_title_dy_tv).background = drawable
        }

        // colBean is filled before the adapter check, so the first adapter receives a complete
        // column description.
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


        // The adapter wraps dataAllList itself, so the clear and addAll calls in initListData show
        // up after notifyDataSetChanged.
        if (adapter == null) {
            adapter = SubDetailAdapter(mContext, dataAllList, 0, colBean, logoUrl)
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv)?.adapter = adapter
        }
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setCurrentColumnID(
                colBean.getColumnId().toString()+ "")
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setRefreshProgressStyle(22)
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setLoadingMoreProgressStyle(22)
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).layoutManager = LinearLayoutManager(mContext)
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setNestedScrollingEnabled(true)
        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).setLoadingListener(object : XRecyclerView.LoadingListener {
            // Pull-to-refresh resets the paging cursor and flags, so that initListData replaces
            // the rows instead of appending.
            override fun onRefresh() {
                isRefresh = true
                isLoadMore = false
                //refresh data here
                pageNum = 0
                lastFileID = "0"
                rowNumber = 0
                subDetailImlK?.loadSubDetail(cid, uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")
            }

            // Load-more is ignored until a non-empty batch has set isLoadMore, and it resends the
            // cursor left by the last batch.
            override fun onLoadMore() {
                if (isLoadMore) {
                    isRefresh = false
                    isLoadMore = true
                    //load more data here
                    subDetailImlK?.loadSubDetail(cid, uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")
                }
            }
        })
        adapter?.notifyDataSetChanged()

        val layoutManager2 = findViewById<XMyRecyclerView>(R.id.sub_detail_xrv).layoutManager as LinearLayoutManager

        findViewById<XMyRecyclerView>(R.id.sub_detail_xrv)?.let {
            findViewById<XMyRecyclerView>(R.id.sub_detail_xrv)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Closes the inline video once its clicked row leaves the screen. Above: first
                    // visible minus one exceeds the clicked position (clicked 3, first visible 5
                    // gives 4 > 3). Below: the last visible position is less than it. A negative
                    // clicked position means no video is open.
                    if (adapter!!.getClickedPosition() >= 0) {
                        if (layoutManager2.findFirstVisibleItemPosition() - 1 > adapter!!.getClickedPosition()) {
                            adapter!!.closeBigVideo()
                        }
                        if (layoutManager2.findLastVisibleItemPosition() >= 0 && layoutManager2.findLastVisibleItemPosition() < adapter!!.getClickedPosition()) {
                            adapter!!.closeBigVideo()
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }

    }

    /**
     * The sticky main-thread handler also fires for a LoginEvent posted before registration. On
     * every delivered event it sends a follow request with the now-current uid and reloads the
     * list from page 0 as a refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subDetailLogin(msg: EventMessages.LoginEvent) {
        subColFollow()
        pageNum = 0
        lastFileID = "0"
        rowNumber = 0
        isRefresh = true
        subDetailImlK?.loadSubDetail(cid, uid, pageNum.toString() + "", lastFileID, rowNumber.toString() + "", "")
    }

    override fun leftMoveEvent() {
    }

    override fun rightMoveEvent() {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Posts the selected page index, as text, in a sticky EventMessages with code 100.
        EventBus.getDefault().postSticky(EventMessages(100, "" + position))
    }

    /**
     * Runs before the layout is inflated. A transparent status bar with the layout-fullscreen and
     * layout-stable flags lets the collapsing header draw beneath the status bar.
     */
    override fun setContentView(layoutResId: Int) {
        //渲染状态栏背景色
        if (DeviceUtil.canTintStatusBar()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE


        }
        super.setContentView(layoutResId)
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * Pausing the activity pauses a playing list video; nothing in this class resumes it.
     */
    override fun onPause() {
        super.onPause()
        if (adapter != null) {
            if (adapter!!.getPlayerView() != null) {
                if (adapter!!.getPlayerView()!!.isPlaying()) {
                    adapter!!.getPlayerView()!!.pause()
                }
            }
        }
    }
}
