/*
 * Shows a grid of service columns for the column ID held in attId and opens a matching screen when
 * an item is tapped. readArguments stores the ID, initViews creates a HomeServicePresenter and
 * requests the column tree, and the presenter reports back through showLoading, hideLoading,
 * showError and renderColumns. renderColumns flattens the visible first- and second-level columns
 * into two parallel lists: columnMaps feeds HomeServiceAdapter and columnList feeds navigation. It
 * also records header positions so the grid's span lookup can stretch those rows across the full
 * width. onItemClick uses the tapped position to read both lists and dispatches on the row's
 * "style" value to an activity, dialog or navigator.
 */
package com.galvovex.jinrongshibao.home.ui.service

import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.activity.BaoLiaoActivity
import com.galvovex.jinrongshibao.base.BaseFragment
import com.galvovex.jinrongshibao.bean.Column
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean
import com.galvovex.jinrongshibao.bean.NewColumn
import com.galvovex.jinrongshibao.common.ArticleNavigator
import com.galvovex.jinrongshibao.common.reminder.ReminderManager2
import com.galvovex.jinrongshibao.digital.epaper.ui.EpapaerActivity
import com.galvovex.jinrongshibao.digital.util.ClickGuard
import com.galvovex.jinrongshibao.home.ui.HomeActivity
import com.galvovex.jinrongshibao.home.ui.adapter.HomeServiceAdapter
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnListActivity
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment
import com.galvovex.jinrongshibao.homeservice.presenter.HomeServicePresenter
import com.galvovex.jinrongshibao.homeservice.view.HomeServiceView
import com.galvovex.jinrongshibao.config.IntentJumper
import com.galvovex.jinrongshibao.political.ui.MyPoliticalListActivity
import com.galvovex.jinrongshibao.subscribe.ui.NewSubDetailActivityK
import com.galvovex.jinrongshibao.subscribe.ui.SubDetailActivityK
import com.galvovex.jinrongshibao.subscribe.ui.SubHomeMoreActivityK
import com.galvovex.jinrongshibao.subscribe.ui.SubListActivityK
import com.galvovex.jinrongshibao.subscribe.ui.SubMoreActivity
import com.galvovex.jinrongshibao.util.StringUtils
import com.galvovex.jinrongshibao.videoPlayer.ui.VideoListFragmentActivity
import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse
import com.galvovex.jinrongshibaoCommon.util.Logger
import com.galvovex.jinrongshibaoCommon.util.ToastUtil
import kotlinx.android.synthetic.main.home_service_fragment.*
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the HomeServiceView the presenter reports to, and as the adapter's item-click listener
 * once renderColumns has attached the adapter.
 */
class HomeServiceFragment2() : BaseFragment(), HomeServiceView, HomeServiceAdapter.OnColumnItemClickListener {
    /**
     * initViews and the error-layout retry both replace this, so a presenter passed to
     * setPresenter before the views are set up is overwritten.
     */
    private var presenter: HomeServicePresenter? = null
    private var adapter: HomeServiceAdapter? = null
    /**
     * Set once a default column is found and never reset, so only the first default column ever
     * found is scrolled to.
     */
    private var hasDefaultColumnSelected = false
    /**
     * Index into columnMaps of the default column's row; stays 0 when no default column matches,
     * so the grid then scrolls to the top.
     */
    private var defaultColumnIndex = 0
    /**
     * Span width of an ordinary grid cell; header rows use showColumnCount instead.
     */
    private val smallSpanSize: Int? = 1
    /**
     * Number of grid columns, taken from the "showCols" entry of the root column's keyword JSON; 4
     * when the keyword lacks that entry.
     */
    private var showColumnCount: Int? = 4
    private var attId: Int? = 0
    /**
     * Rows handed to the adapter, one map per visible column, with "type" set to "0" for a
     * first-level header and "1" for a child.
     */
    private var columnMaps: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Full column data, index-aligned with columnMaps: entry i in both lists always describes the
     * same column, and onItemClick relies on that.
     */
    private var columnList: ArrayList<NewColumn> = ArrayList()
    /**
     * Working value for the span lookup: getSpanSize writes it through setSpanSize and then
     * returns it.
     */
    private var spanSize = 1
    /**
     * Assumes the application object implements ThemeData; its themeGray flag greys out the error
     * image.
     */
    private val themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    private var defaultColumnName = ""

    override fun getLayoutId(): Int {
        return R.layout.home_service_fragment
    }

    override fun initData() {
    }

    override fun onResumeData() {}
    override fun onPauseData() {}
    /**
     * Passes the lifecycle end on to whichever presenter is current, if one exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.onDestroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setPresenter(presenter: HomeServicePresenter?) {
        this.presenter = presenter
    }

    /**
     * Called from the span lookup in renderColumns to record the width for the position being
     * measured.
     */
    fun setSpanSize(spanSize: Int) {
        this.spanSize = spanSize
    }

    override fun hideLoading() {
        // The synthetic view reference can be null when the view is not available, so the
        // visibility change is skipped then.
        if (avloadingprogressbar != null) avloadingprogressbar
            .setVisibility(View.GONE)
    }

    /**
     * true swaps the list for the error layout and stops the loading indicator; false restores the
     * list and starts the indicator before a new request.
     */
    fun showErrorState(isShowError: Boolean) {
        if (isShowError) {
            hideLoading()
            layout_error.setVisibility(View.VISIBLE)
            ww_home_service.setVisibility(View.GONE)
            // With themeGray set to 1, a colour matrix with saturation 0 makes the error image
            // grayscale.
            if (themeData.themeGray == 1) {
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                val colorFilter = ColorMatrixColorFilter(cm)
                view_error_iv
                    .setColorFilter(colorFilter)
            }
        } else {
            showLoading()
            layout_error.setVisibility(View.GONE)
            ww_home_service.setVisibility(View.VISIBLE)
        }
    }

    override fun initViews() {
        // Tapping the error layout retries: it hides the error, builds a fresh presenter and
        // requests the same attId again.
        layout_error.setOnClickListener {
            showErrorState(false)
            presenter = HomeServicePresenter(this@HomeServiceFragment2)

            // attId starts at 0 and readArguments only assigns non-null values, so the !! cannot
            // fail here.
            presenter?.getColumnData(attId!!)
        }
        // Set up before the first request so the scroll listener is in place by the time rows
        // appear.
        setupScrollListener()

        presenter = HomeServicePresenter(this@HomeServiceFragment2)
        presenter?.getColumnData(attId!!)
    }

    /**
     * Requires a non-null bundle, since the !! throws otherwise; a bundle without "thisAttID"
     * gives an attId of 0.
     */
    override fun readArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState!!.containsKey("thisAttID")) {
            attId = savedInstanceState.getInt("thisAttID")
        } else {
            attId = 0
        }
    }

    /**
     * Every error, whatever its message, switches to the error layout; the message text is not
     * shown.
     */
    override fun showError(error: String?) {
        showErrorState(true)
    }

    override fun showLoading() {
        if (avloadingprogressbar != null) avloadingprogressbar
            .setVisibility(View.VISIBLE)
    }

    /**
     * Builds both row lists from the response, installs the grid layout and adapter, and scrolls
     * to the default column. A response with no root column shows the error layout. A root column
     * without subcolumns, or an empty column list, leaves the lists empty, and then no adapter is
     * set.
     */
    override fun renderColumns(columnsResponse: ColumnClassifyResponse) {
        if (columnsResponse.column != null) {
            val columnsSubtypeList = ArrayList<Int>()
            val column = columnsResponse.column
            val keyword = column.keyword
            // An empty keyword leaves showColumnCount at its current value, which is 4 on the
            // first call.
            if (!StringUtils.isEmpty(keyword)) {
                // A malformed keyword is treated as an empty object, so showColumnCount falls
                // back to 4.
                val JObject = try { JSONObject(keyword) } catch (e: JSONException) { JSONObject() }
                //键值对名字为keyword 值，一定为json 例如：{"showCols":"3"} 显示几列
                if (JObject.has("showCols")) {
                    // getInt also accepts a numeric string, so {"showCols":"3"} gives 3 grid
                    // columns.
                    val showCols = JObject.getInt("showCols")
                    showColumnCount = showCols
                } else {
                    showColumnCount = 4
                }
            }
            if (columnsResponse.column != null) {
                // Rows are built only when the root column reports subcolumns and the response
                // actually lists columns.
                if (columnsResponse.column.hasSubColumn > 0 && columnsResponse.columns.size > 0) {
                    // 每个一级栏目在列表中的位置，用于占满整行
                    var nextHeaderPosition = 0
                    for (bean in columnsResponse.columns) {
                        // A hidden first-level column is skipped together with all its children,
                        // so none of them take a position in the grid.
                        if (bean.isHide == 0) {
                            val firstLevelColumn = NewColumn().apply {
                                columnID = bean.columnID
                                columnStyle = bean.columnStyle
                                columnName = bean.columnName
                                description = bean.description
                                imgUrl = bean.imgUrl
                                linkUrl = bean.linkUrl
                                channelType = bean.channelType
                                isHide = bean.isHide
                                topCount = bean.topCount
                                hasSubColumn = bean.hasSubColumn
                                colSubType = bean.colSubType //关联订阅用到的
                                linkAppType = bean.linkAppType
                                linkmpUserName = bean.linkmpUserName
                                linkmpPath = bean.linkmpPath
                                linkappAndroidpkg = bean.linkappAndroidpkg
                                // An empty relation ID becomes "0" so the later toInt call in the
                                // "关联订阅" branch has a number to parse.
                                if (StringUtils.isEmpty(bean.colSubRelID)) {
                                    this.colSubRelID = "0"
                                } else {
                                    this.colSubRelID = bean.colSubRelID
                                }
                                this.keyword = bean.keyword
                            }
                            val firstLevelMap = HashMap<String, String>().apply {
                                put("type", "0")
                                put("column", bean.columnName)
                                put("style", bean.columnStyle)
                                put("url", bean.imgUrl)
                                // Every row carries the same column count, read from
                                // showColumnCount at the time of building.
                                put("showclo", showColumnCount.toString())
                            }
                            columnMaps.add(firstLevelMap)
                            columnList.add(firstLevelColumn)

                            // A first-level column with no visible children advances the next
                            // header position by one, through index 1 here or the else branch
                            // below.
                            if (bean.hasSubColumn > 0 || bean.columns.size > 0) {
                                var index = 1
                                for (secondlylevel in bean.columns) {
                                    // Hidden children are left out and do not advance index, so
                                    // recorded positions count only rows that really appear.
                                    if (secondlylevel.isHide == 0) {
                                        val secondLevelColumn = NewColumn().apply {
                                            columnID = secondlylevel.columnID
                                            columnStyle = secondlylevel.columnStyle
                                            columnName = secondlylevel.columnName
                                            description = secondlylevel.description
                                            imgUrl = secondlylevel.imgUrl
                                            linkUrl = secondlylevel.linkUrl
                                            channelType = secondlylevel.channelType
                                            isHide = secondlylevel.isHide
                                            topCount = secondlylevel.topCount
                                            hasSubColumn = secondlylevel.hasSubColumn
                                            colSubType = secondlylevel.colSubType //关联订阅用到的
                                            linkAppType = secondlylevel.linkAppType
                                            linkmpUserName = secondlylevel.linkmpUserName
                                            linkmpPath = secondlylevel.linkmpPath
                                            linkappAndroidpkg = secondlylevel.linkappAndroidpkg
                                            if (StringUtils.isEmpty(secondlylevel.colSubRelID)) {
                                                colSubRelID = "0"
                                            } else {
                                                colSubRelID = secondlylevel.colSubRelID
                                            }
                                            this.keyword = secondlylevel.keyword
                                        }
                                        val secondLevelMap = HashMap<String, String>().apply {
                                            put("type", "1")
                                            put("column", secondlylevel.columnName)
                                            put("style", secondlylevel.columnStyle)
                                            put("url", secondlylevel.imgUrl)
                                            put("showclo", showColumnCount.toString())
                                        }
                                        columnMaps.add(secondLevelMap)
                                        columnList.add(secondLevelColumn)
                                        // Starts at 1 to count the header row, so after the loop
                                        // index equals the header plus its visible children.
                                        index++
                                    }
                                }
                                // Every header records the next header's position, so that
                                // position is marked as full width.
                                nextHeaderPosition = index + nextHeaderPosition
                                // The last recorded value points one past the final row, which the
                                // span lookup never asks for.
                                columnsSubtypeList.add(nextHeaderPosition)
                            } else {
                                nextHeaderPosition = 1 + nextHeaderPosition
                                columnsSubtypeList.add(nextHeaderPosition)
                            }
                        }
                    }
                }
            }

            // When no rows were built, nothing is attached to the RecyclerView and the error
            // layout is not shown.
            if (columnMaps.size > 0) {
                // showColumnCount is the total span, so a full-width header uses all of it and an
                // ordinary cell uses 1.
                val gridlayoutmanager = GridLayoutManager(getActivity(), showColumnCount!!)
                gridlayoutmanager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    // Position 0 and any recorded header position get the full span; every other
                    // position gets 1. Example with 4 columns and recorded positions [4, 5]:
                    // position 0 gives 4, position 2 gives 1 (the last loop pass sets 1), and
                    // position 4 gives 4 (the loop stops at the match).
                    override fun getSpanSize(position: Int): Int {
                        if (columnsSubtypeList.size > 0) {
                            for (i in 0 until columnsSubtypeList.size) {
                                if (position == 0 || position == columnsSubtypeList.get(i)) {
                                    setSpanSize(showColumnCount!!)
                                    break
                                } else {
                                    setSpanSize(smallSpanSize!!)
                                }
                            }
                        } else {
                            if (position == 0) {
                                setSpanSize(showColumnCount!!)
                            } else {
                                setSpanSize(smallSpanSize!!)
                            }
                        }
                        return spanSize
                    }
                })
                ww_home_service.setLayoutManager(gridlayoutmanager)
                // The adapter reads columnMaps itself; columnList stays in the fragment for
                // navigation.
                adapter = HomeServiceAdapter(
                    columnMaps,
                    mContext
                )
                ww_home_service.setAdapter(adapter)
                // Looks among first-level columns, including hidden ones, for the first one with
                // subcolumns whose defaultSwitchPostion is 1.
                for (i in 0 until columnsResponse.columns.size) {
                    val columns = columnsResponse.columns[i]
                    if (!hasDefaultColumnSelected) { // 只取第一个默认栏目
                        if (columns.hasSubColumn > 0) {
                            if (columns.defaultSwitchPostion == 1) {
                                defaultColumnName = columns.columnName
                                hasDefaultColumnSelected = true
                                break
                            }
                        }
                    }
                }
                if (hasDefaultColumnSelected) {
                    val mcolumnsize = columnMaps.size
                    // Matches by display name and keeps the first hit, so if names repeat, the
                    // earliest row with that name is used, header or child.
                    for (index1 in 0 until mcolumnsize) {
                        if (columnMaps[index1]["column"].equals(defaultColumnName)) {
                            defaultColumnIndex = index1
                            break
                        }
                    }
                }
                ww_home_service.scrollToPosition(defaultColumnIndex) //跳转到默认栏目
                // The click listener is set only after the adapter exists, so taps start only once
                // both lists are filled.
                adapter!!.setOnColumnItemClickListener(this)

                ww_home_service.setItemAnimator(DefaultItemAnimator())
            }
        } else {
            showErrorState(true)
        }
    }

    fun getShowColumnCount(): Int? {
        return showColumnCount
    }

    fun getSmallSpanSize(): Int? {
        return smallSpanSize
    }

    fun getAttId(): Int? {
        return attId
    }

    fun getSpanSize(): Int {
        return spanSize
    }

    fun getPresenter(): HomeServicePresenter? {
        return presenter
    }

    /**
     * 滑动时通知父页面显示或隐藏顶部
     */
    fun setupScrollListener() {
        if (!resources.getBoolean(R.bool.isAutoCheckLocationColumn)) {
            return
        }
        if (parentFragment is NewsViewPagerFragment) {
            val parent = parentFragment as NewsViewPagerFragment
            if (!parent.autoCheckLocationEnabled) {
                return
            }
        } else {
            return
        }
        ww_home_service.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The parent header hides while dy is positive; any other dy, including 0, shows it
            // again.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    // The parent is cast again on each scroll event, which works only while the
                    // fragment stays under a NewsViewPagerFragment.
                    val parent = parentFragment as NewsViewPagerFragment
                    parent.setHeaderVisible(false)
                } else {
                    val parent = parentFragment as NewsViewPagerFragment
                    parent.setHeaderVisible(true)
                }
            }
        })
    }

    /**
     * Level values delivered by the adapter to onItemClick; clicks with any other level are
     * ignored.
     */
    private val firstLevelType = 1
    private val secondLevelType = 2
    /**
     * position indexes both columnMaps and columnList. A keyword JSON that has both "wxUserName"
     * and "wxPath" opens a mini-program dialog whatever the style is. If the keyword cannot be
     * parsed, the error is printed and the style dispatch still runs.
     */
    override fun onItemClick(
        view: View,
        position: Int,
        mleavel: Int
    ) {
        val intent = Intent()
        val bundle = Bundle()
        if (mleavel == firstLevelType || mleavel == secondLevelType) {
            if (columnMaps[position].containsKey("style")) {
                val keywords = columnList[position].keyword
                if (!StringUtils.isEmpty(keywords)) {
                    try {
                        val json = JSONObject(keywords)
                        if (json.has("wxUserName") && json.has("wxPath")) {
                            val appName = columnList[position].columnName
                            val uerName = json.getString("wxUserName")
                            val path = json.getString("wxPath")
                            //打开小程序
                            IntentJumper.showMiniProgramDialog(
                                mContext,
                                appName,
                                uerName,
                                path
                            )
                            return
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // Each branch returns after acting; a style with no matching branch does nothing.
                when (columnMaps[position]["style"]) {
                    "新闻" -> {
                        // The column ID is sent as a string under "thisAttID", the same key
                        // readArguments reads as an Int.
                        bundle.putString("thisAttID", columnList[position].columnID.toString() + "")
                        bundle.putString("columnName", columnList[position].columnName.toString() + "")
                        bundle.putSerializable("column", columnList[position])
                        intent.putExtras(bundle)
                        // A hasSubColumn value above 1 opens the paged news list; a value of 0 or
                        // 1 opens the single list.
                        if (columnList[position].hasSubColumn > 1) {
                            intent.setClass(
                                activity.baseContext,
                                HomeServiceViewPagerNewsListActivity::class.java
                            )
                        } else {
                            intent.setClass(
                                activity.baseContext,
                                HomeServiceNewsListActivity::class.java
                            )
                        }
                        activity.startActivity(intent)
                        return
                    }
                    "报料" -> {
                        // While ReminderManager2 reports an upload in progress, the user gets a
                        // waiting toast and the upload screen is not opened.
                        if (ReminderManager2.getInstance().isUploading()) {
                            ToastUtil.showShort(
                                ReaderApplication.getInstace().applicationContext,
                                resources.getString(R.string.baoliao_uploading_waiting)
                            )
                        } else {
                            // ClickGuard.isFastClick filters rapid repeat taps so the same screen
                            // does not open twice.
                            if (!ClickGuard.isFastClick()) {
                                val activity = getActivity()
                                if (activity != null) {
                                    intent.setClass(activity, BaoLiaoActivity::class.java)
                                }
                                intent.putExtra("isHomeLeft", true)
                                startActivity(intent)
                            }
                        }
                        return
                    }
                    "读报" -> {
                        if (!ClickGuard.isFastClick()) {
                            val activity = getActivity()
                            if (activity != null) {
                                intent.setClass(activity, EpapaerActivity::class.java)
                            }
                            bundle.putString("leftOrTab", "1")
                            bundle.putBoolean("isHomeLeft", true)
                            bundle.putBoolean("isBackVisible", true)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                        return
                    }
                    "广播" -> {
                        // Both the "广播" and "电视" styles convert the column to a ColumnBean and let
                        // ArticleNavigator choose the screen.
                        val columnBean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(
                            columnList[position]
                        )
                        ArticleNavigator.openColumn(mContext, columnBean)
                        return
                    }
                    "电视" -> {
                        val columnBean2 =
                            ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnList[position])
                        ArticleNavigator.openColumn(mContext, columnBean2)
                        return
                    }
                    "直播" -> {
                        if (!ClickGuard.isFastClick()) {
                            // Sends a Column rebuilt from a few fields, unlike the service styles
                            // below, which send the NewColumn itself.
                            val column = Column()
                            column.columnId = columnList[position].columnID
                            column.columnName = columnList[position].columnName
                            column.columnStyle = columnList[position].columnStyle
                            column.columnImgUrl = columnList[position].imgUrl
                            column.columnType = columnList[position].channelType


                            val c = getActivity()
                            if (c != null) {
                                intent.setClass(c, ServiceComonActivityK::class.java)
                            }
                            bundle.putSerializable("column", column)
                            bundle.putString("style", columnMaps[position]["style"])
                            bundle.putString("thisAttID", columnList[position].columnID.toString() + "")
                            bundle.putString("columnName", columnList[position].columnName)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                        return
                    }
                    "生活" -> {
                        bundle.putString("thisAttID", columnList[position].columnID.toString() + "")
                        bundle.putString("columnName", columnList[position].columnName.toString() + "")
                        // ExchangeColumnBean.exchangeNewColumn turns the NewColumn into the column
                        // form that NewsColumnListActivity receives.
                        val columns = ExchangeColumnBean.exchangeNewColumn(
                            columnList[position]
                        )
                        bundle.putSerializable("column", columns)
                        intent.putExtras(bundle)
                        intent.setClass(activity.baseContext, NewsColumnListActivity::class.java)
                        activity.startActivity(intent)
                        return
                    }
                    "政情", "服务", "话题+", "问答+", "服务分类" -> {
                        if (!ClickGuard.isFastClick()) {
                            val c = getActivity()
                            if (c != null) {
                                intent.setClass(c, ServiceComonActivityK::class.java)
                            }
                            bundle.putSerializable("column", columnList[position])
                            bundle.putString("style", columnMaps[position]["style"])
                            bundle.putString("thisAttID", columnList[position].columnID.toString() + "")
                            bundle.putString("columnName", columnList[position].columnName)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                        return
                    }
                    "跳转App" -> {
                        var columnB1 = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(
                            columnList[position]
                        )
                        // A linkAppType of 1 opens a mini-program dialog; any other value offers
                        // to launch the app named by its Android package.
                        if (columnB1!!.linkAppType == 1) {
                            IntentJumper.showMiniProgramDialog(
                                mContext,
                                columnB1.columnName,
                                columnB1.linkmpUserName,
                                columnB1.linkmpPath
                            )
                        } else {
                            IntentJumper.showLaunchAppDialog(
                                mContext,
                                columnB1.linkappAndroidpkg,
                                columnB1.columnName
                            )
                        }
                        return
                    }
                    "视频" -> {
                        if (!ClickGuard.isFastClick()) {
                            val column = Column()
                            column.columnId = columnList[position].columnID
                            column.columnName = columnList[position].columnName
                            column.columnStyle = columnList[position].columnStyle
                            column.columnImgUrl = columnList[position].imgUrl
                            column.columnType = columnList[position].channelType
                            // Unlike the "直播" branch, this copy also carries showColRead to the
                            // video list.
                            column.showColRead = columnList[position].showColRead


                            val c = getActivity()
                            if (c != null) {
                                intent.setClass(c, VideoListFragmentActivity::class.java)
                            }
                            bundle.putSerializable("column", column)
                            bundle.putString("columnName", columnList[position].columnName)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                        return
                    }
                    "问政" -> {
                        val mcolumn = columnList[position]
                        bundle.putString("columnName", mcolumn.columnName)
                        // false opens the general list rather than the user's own submissions,
                        // judging by the flag's name.
                        bundle.putBoolean("isMyPolitical", false)
                        bundle.putSerializable("column", mcolumn)
                        intent.putExtras(bundle)
                        intent.setClass(mContext, MyPoliticalListActivity::class.java)
                        startActivity(intent)
                        return
                    }
                    "积分商城" -> {
                        if (!ClickGuard.isFastClick()) {
                            // The cast throws unless the fragment is hosted by HomeActivity, which
                            // fetches the mall URL itself.
                            val homeActivity: HomeActivity = getActivity() as HomeActivity
                            homeActivity.getMalllUrlInfo()
                        }
                        return
                    }
                    "外链" -> {
                        // The column's linkUrl is opened in HomeServiceWebViewActivity under the
                        // column's name.
                        bundle.putString("url", columnList[position].linkUrl)
                        bundle.putString("columnName", columnList[position].columnName)
                        intent.putExtras(bundle)
                        intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                        startActivity(intent)
                        return
                    }
                    "关联订阅" -> {
                        if (!ClickGuard.isFastClick()) {
                            // colSubType picks the subscription screen: 1 is a list whose column
                            // ID is replaced by the related ID, 2 and 3 pass the related ID as
                            // "cid", and 4 opens a detail screen. Any other value opens nothing.
                            when (columnList[position].colSubType) {
                                1 -> {
                                    intent.setClass(mContext, SubListActivityK::class.java)
                                    val column = ExchangeColumnBean.exchangeNewColumn(
                                        columnList[position]
                                    )
                                    // colSubRelID was set to "0" when empty, so an unlinked column
                                    // gives an ID of 0 here.
                                    column.columnId = columnList[position].colSubRelID.toInt()
                                    bundle.putSerializable("column", column)
                                    intent.putExtras(bundle)
                                    activity.startActivity(intent)
                                }
                                2 -> {
                                    intent.setClass(mContext, SubHomeMoreActivityK::class.java)
                                    intent.putExtra(
                                        "click_from",
                                        "service_h5"
                                    )
                                    intent.putExtra(
                                        "cid",
                                        columnList[position].colSubRelID.toString()
                                    )
                                    activity.startActivity(intent)
                                }
                                3 -> {
                                    intent.setClass(mContext, SubMoreActivity::class.java)
                                    intent.putExtra(
                                        "click_from",
                                        "service_h5"
                                    )
                                    intent.putExtra(
                                        "cid",
                                        columnList[position].colSubRelID.toString()
                                    )
                                    activity.startActivity(intent)
                                }
                                4 -> {
                                    // The Subscribe_style integer resource picks the detail
                                    // screen: 0 opens SubDetailActivityK, any other value opens
                                    // NewSubDetailActivityK.
                                    val subscribeStyle = mContext.resources.getInteger(
                                        R.integer.Subscribe_style
                                    )
                                    if (subscribeStyle == 0) {
                                        Logger.logVerbose(
                                            "zzz",
                                            "SubDetailActivityK得到订阅的样式值：" + subscribeStyle
                                        )
                                        intent.setClass(mContext, SubDetailActivityK::class.java)
                                    } else {
                                        Logger.logVerbose(
                                            "zzz",
                                            "NewSubDetailActivityK得到订阅的样式值：" + subscribeStyle
                                        )
                                        intent.setClass(mContext, NewSubDetailActivityK::class.java)
                                    }
                                    intent.putExtra(
                                        "click_from",
                                        "service_h5"
                                    )
                                    intent.putExtra(
                                        "cid",
                                        columnList[position].colSubRelID.toString()
                                    )
                                    activity.startActivity(intent)
                                }
                            }
                        }
                        return
                    }
                }
            }
        }
    }
}
