/*
 * Lets the user pick a local sub-column from a grid while the top row shows the device's located
 * city. The column tree comes from mCache, under a key chosen by clickFrom, or on a cache miss
 * from LocationPresenter. Either source is flattened into dataList as string maps: full-width
 * header rows and one-span selectable rows, with the row matching selectID marked selected, or
 * else the first selectable row. The city text comes from LocationUtil, after a permission check
 * when one is needed, and a column whose name appears in that city text decides the status text
 * under it. A grid tap, or a tap on the city row when its name matches a column, posts
 * ColumnSelectEvent (plus ColumnTitleEvent for the bottom tab), records the choice in mCache and
 * closes the screen.
 */
package com.galvovex.jinrongshibao.home.ui

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.base.BaseActivity
import com.galvovex.jinrongshibao.base.PermissionActivity
import com.galvovex.jinrongshibao.common.EventMessages
import com.galvovex.jinrongshibao.columns.presenter.LocationPresenter
import com.galvovex.jinrongshibao.columns.view.HomeColumnCallback
import com.galvovex.jinrongshibao.home.ui.adapter.ColumnAdapter
import com.galvovex.jinrongshibao.util.LocationUtil
import com.galvovex.jinrongshibao.util.StringUtils
import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil
import com.galvovex.jinrongshibaoCommon.util.Logger
import kotlinx.android.synthetic.main.activity_location.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

/**
 * Plays three roles. HomeColumnCallback receives the presenter's JSON in getSunColumnsX,
 * ColumnAdapter.ColumnClickListener sends grid taps to OnLocationItemClick, and
 * View.OnClickListener handles the located-city row. Both selection paths post their events and
 * then call finish.
 */
class LocationActivityK : BaseActivity(), HomeColumnCallback, ColumnAdapter.ColumnClickListener, View.OnClickListener {

    /**
     * Column ID to show as selected when the grid is built. It is read from the "selectID" extra
     * and stays 0 when that extra is absent. The header-click path also writes it back to mCache.
     */
    var selectID = 0
    /**
     * Set once any selectable row has been marked selected, either because it matches selectID or
     * because it was tapped. While it is false after a build, the fallback pass selects the first
     * selectable row.
     */
    var startSelected = false
    /**
     * Guards the fallback pass: once it is true no further row is marked, so that pass sets state
     * "1" on at most one row.
     */
    var firstSelected = false
    /**
     * Created only when no usable cached response exists; its reply arrives through
     * getSunColumnsX.
     */
    var locPreImlK: LocationPresenter? = null
    /**
     * Wraps dataList itself, so row maps are edited in place and then notifyDataSetChanged is
     * called.
     */
    var adapter: ColumnAdapter? = null
    /**
     * True when a selectable column's name is a substring of locationName. The fallback pass
     * clears it.
     */
    var locationState = false
    /**
     * Whether the column matching the located city is also the selected one. Together with
     * locationState it picks the text of location_top_tv3: both true shows map_city_selected, only
     * locationState leaves it empty, and any other case shows map_city_unselect. Rows are checked
     * in order and each matching row overwrites this flag, so the last match wins.
     */
    var locSelectState = false
    /**
     * Records whether initData could show a city name at once; it is set false when initData
     * starts the searching state.
     */
    var isLocStartState = false
    /**
     * Located city text from LocationUtil. Column names are matched against it with indexOf, so a
     * column named "Hangzhou" matches a located name "Hangzhou City".
     */
    var locationName = ""
    /**
     * Theme color resolved in applyStatusBar and used for the status bar and the text color of
     * location_top_tv3. initData reads it, so it is still 0 if initData runs first.
     */
    var dialogColor = 0
    /**
     * The cast runs when the activity is constructed; an application object that does not
     * implement ThemeData throws ClassCastException here.
     */
    var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    /**
     * Span last returned by the grid's SpanSizeLookup. Each lookup call sets it before returning,
     * so it carries nothing from one call to the next.
     */
    var gridsize: Int = 1
    /**
     * Parent column ID. It is passed to LocationPresenter.requestColumn and, for the bottom tab,
     * parsed with toInt for ColumnTitleEvent.
     */
    var cid: String = ""
    /**
     * Compared with "bottom_tab" and "top_tab". Any other value, including the empty default,
     * skips both cache keys, always requests columns from the presenter and stores nothing on
     * selection.
     */
    var clickFrom = ""
    /**
     * Bean of the currently selected row; OnLocationItemClick posts its style and image. It stays
     * an empty bean if no selectable row exists.
     */
    var selectColumn:ColumnClassifyResponse.ColumnBean = ColumnClassifyResponse.ColumnBean()

    /**
     * Response the grid was built from, either read from mCache or parsed in getSunColumnsX.
     */
    var columnsResponse: ColumnClassifyResponse = ColumnClassifyResponse()
    /**
     * Grid rows as string maps with the keys type, columnName, columnID, state, style and img.
     * Type "0" is a header, type "1" is a selectable sub-column, and state "1" marks the selected
     * row. Indexes in this list are the adapter positions the span lookup receives.
     */
    var dataList: ArrayList<HashMap<String, String?>> = ArrayList<HashMap<String, String?>>()
    /**
     * Beans of the type "1" rows, in the order they were added; used to turn a row's columnID
     * string back into its bean.
     */
    var dataColList: ArrayList<ColumnClassifyResponse.ColumnBean> = ArrayList<ColumnClassifyResponse.ColumnBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_location
    }

    /**
     * Colors the status bar from the theme. A themeGray of 1 uses one_key_grey and also tints the
     * progress bar. A value of 0 parses themeData.themeColor, which Color.parseColor rejects with
     * IllegalArgumentException when it is not a color string. Any other value uses theme_color.
     */
    override fun applyStatusBar() {

        setSwipeBackEnable(false)
        if (DeviceUtil.isAboveKitKat()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // setStatusBarColor takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
            // and FLAG_TRANSLUCENT_STATUS is cleared, which these lines leave in place.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            val themeGray = themeData.themeGray
            if (themeGray == 1) {
                dialogColor = getResources().getColor(R.color.one_key_grey)
                location_top_pb.indeterminateTintList = ColorStateList.valueOf(dialogColor)
                location_top_pb.indeterminateTintMode = PorterDuff.Mode.DST
            } else if (themeGray == 0) {
                dialogColor = Color.parseColor(themeData.themeColor)
            } else {
                dialogColor = resources.getColor(R.color.theme_color)
            }
            window.setStatusBarColor(dialogColor);
        }
    }

    override fun getThemeStyle(): Int {
        return R.style.MyAppTheme
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun getTitleText(): String? {
        return resources.getString(R.string.map_change_city_title)
    }

    /**
     * Fills the located-city row first and the column grid after it. The city row ends in one of
     * three states: a name with tv2 and tv3 shown, the searching text with the progress bar, or
     * the no-location text that initLocation sets later. The grid is built from the cache when
     * clickFrom names a tab whose cached response has columns, and from a presenter request
     * otherwise.
     */
    override fun initData() {
        location_top_tv3.setTextColor(dialogColor)
        // A city name already known to LocationUtil skips every permission check.
        if (!StringUtils.isEmpty(LocationUtil.getLocCityName())) {
            locationName = LocationUtil.getLocCityName()
            location_top_tv1.text = locationName
            location_top_tv2.visibility = View.VISIBLE
            location_top_tv3.visibility = View.VISIBLE
            isLocStartState = true
        } else {
            // On Marshmallow and later both permissions are checked, and the searching state
            // starts only when neither is granted; holding either one counts as granted.
            if (DeviceUtil.isAboveMarshmallow()) {
                val fineResult = checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                val coarseResult = checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                if (fineResult != PackageManager.PERMISSION_GRANTED && coarseResult != PackageManager.PERMISSION_GRANTED
                ) {
                    location_top_pb.visibility = View.VISIBLE
                    location_top_tv1.text = resources.getString(R.string.map_search_location)
                    location_top_tv2.visibility = View.GONE
                    location_top_tv3.visibility = View.GONE
                    isLocStartState = false
                    // initLocation asks for the permissions; its callbacks later replace the
                    // searching text.
                    initLocation()
                } else {
                    if (!StringUtils.isEmpty(LocationUtil.getLocCityName())) {
                        locationName = LocationUtil.getLocCityName()
                        location_top_tv1.text = locationName
                        location_top_tv2.visibility = View.VISIBLE
                        location_top_tv3.visibility = View.VISIBLE
                        isLocStartState = true
                    } else {
                        // Permission is held but no name is known yet, so a new lookup is started.
                        initLocation()
                    }
                }
            } else {
                // Below Marshmallow only the fine-location permission is checked.
                val locationPermissionStatus =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                if (locationPermissionStatus != PackageManager.PERMISSION_GRANTED) {
                    location_top_pb.visibility = View.VISIBLE
                    location_top_tv1.text = resources.getString(R.string.map_search_location)
                    location_top_tv2.visibility = View.GONE
                    location_top_tv3.visibility = View.GONE
                    isLocStartState = false
                    initLocation()
                } else {
                    // When the permission is granted but no name is known, nothing starts a lookup
                    // and the row keeps the text from its layout.
                    if (!StringUtils.isEmpty(LocationUtil.getLocCityName())) {
                        locationName = LocationUtil.getLocCityName()
                        location_top_tv1.text = locationName
                        location_top_tv2.visibility = View.VISIBLE
                        location_top_tv3.visibility = View.VISIBLE
                        isLocStartState = true
                    }
                }
            }
        }

        // Bottom-tab and top-tab callers keep separate cached responses, under "localTabBean" and
        // "localBean". A cached response with no columns falls through to a network request with
        // cid.
        if (clickFrom == "bottom_tab" && mCache.get<Any>("localTabBean") != null) {
            columnsResponse = mCache.get("localTabBean") as ColumnClassifyResponse
            if (columnsResponse != null && columnsResponse.getColumns().size > 0) {
                // Rows are built before the adapter exists; the adapter created below takes this
                // same dataList, so the rows are shown.
                initColumnData()
            } else {
                locPreImlK = LocationPresenter(this)
                locPreImlK?.requestColumn(cid)
            }
        } else if (clickFrom == "top_tab" && mCache.get<Any>("localBean") != null) {
            columnsResponse = mCache.get("localBean") as ColumnClassifyResponse
            if (columnsResponse != null && columnsResponse.getColumns().size > 0) {
                initColumnData()
            } else {
                locPreImlK = LocationPresenter(this)
                locPreImlK?.requestColumn(cid)
            }
        } else {
            locPreImlK = LocationPresenter(this)
            locPreImlK?.requestColumn(cid)
        }
        // On the request path the adapter exists before the presenter replies. Both builders fill
        // the list this adapter holds.
        adapter = ColumnAdapter(dataList, this)
        location_bottom_rv.setAdapter(adapter)

        // The image, both texts and the whole row share one handler, onClick.
        location_top_img.setOnClickListener(this)
        location_top_tv1.setOnClickListener(this)
        location_top_tv2.setOnClickListener(this)
        location_top_rly.setOnClickListener(this)
        adapter?.setColumnClickListener(this)
    }

    /**
     * Reads the launch extras. bundle must not be null: the !! after containsKey throws
     * NullPointerException otherwise. selectID keeps 0 when its key is absent, and clickFrom is
     * reset to empty.
     */
    override fun readArguments(bundle: Bundle?) {
        // toString on a missing value gives the text "null", not an empty string.
        cid = bundle?.get("cid").toString()
        if (bundle?.containsKey("selectID")!!) {
            selectID = bundle?.getInt("selectID")!!
        }
        if (bundle?.containsKey("clickFrom")!!) {
            clickFrom = bundle?.getString("clickFrom").toString()
        }else{
            clickFrom = ""
        }
    }

    /**
     * Builds the grid from a cached response. It mirrors getSunColumnsX, and both store each row's
     * "style", which the header click path reads to post the event. Keep the two builders in step
     * when changing row keys.
     */
    fun initColumnData(){
        // Runs only on the cache path, after columnsResponse has been read from mCache.
        if (columnsResponse != null) {
            var gsList: ArrayList<Int> = ArrayList<Int>()
            // column is the parent; getColumns() lists its children, and each child can hold
            // grandchildren, which become the selectable rows.
            var column = columnsResponse.getColumn()
            if (column != null) {
                // Rows are rebuilt only when the parent reports sub-columns and has a non-empty
                // list; otherwise gsList stays empty.
                if (column.getHasSubColumn() > 0
                    && columnsResponse.getColumns().size > 0
                ) {
                    // Running count of rows added. After each header group it equals the index
                    // where the next header will go, which is what gsList stores.
                    var stringCount: Int = 0
                    if (dataList != null)
                        // Cleared first so that a rebuild replaces the rows instead of appending
                        // to them.
                        dataList.clear()
                    if (dataColList != null)
                        dataColList.clear()

                    for (i in columnsResponse.getColumns()) {
                        // A hidden child drops its header and all its grandchildren; a hidden
                        // grandchild drops only its own row.
                        if (i.getIsHide() == 0) {
                            var map: HashMap<String, String?> = HashMap<String, String?>()
                            map.put("type", "0")
                            map.put("columnName", i.getColumnName())
                            map.put("columnID", "" + i.getColumnID())
                            map.put("state", "0")
                            map.put("style",i.getColumnStyle())
                            map.put("img",i.getImgUrl())
                            dataList.add(map)
                            stringCount += 1
                            if (i.getColumns() != null && i.getColumns().size > 0) {
                                for (j in i.getColumns()) {
                                    if (j.getIsHide() == 0) {
                                        // Only these three styles become selectable rows. Other
                                        // styles are skipped without being counted, so stringCount
                                        // stays equal to dataList.size.
                                        if (j.getColumnStyle() == "新闻" ||
                                            j.getColumnStyle() == "新闻icon" ||
                                            j.getColumnStyle() == "生活"
                                        ) {
                                            stringCount += 1
                                            var map1: HashMap<String, String?> =
                                                HashMap<String, String?>()
                                            map1.put("type", "1")
                                            val columnName = j.getColumnName()
                                            // Substring test against the located city. A match
                                            // sets locationState, and locSelectState follows from
                                            // whether this row is also the preselected one.
                                            if (locationName.indexOf(columnName) != -1) {
                                                locationState = true
                                                // The row whose ID equals selectID starts selected
                                                // and becomes selectColumn.
                                                if (selectID == j.getColumnID()) {
                                                    locSelectState = true
                                                    map1.put("state", "1")
                                                    startSelected = true
                                                    firstSelected = true
                                                    selectColumn = j
                                                } else {
                                                    locSelectState = false
                                                    map1.put("state", "0")
                                                }
                                            } else {
                                                if (selectID == j.getColumnID()) {
                                                    map1.put("state", "1")
                                                    locSelectState = false
                                                    startSelected = true
                                                    firstSelected = true
                                                    selectColumn = j
                                                } else {
                                                    map1.put("state", "0")
                                                }
                                            }
                                            map1.put("columnName", j.getColumnName())
                                            map1.put("columnID", "" + j.getColumnID())
                                            map1.put("style",j.getColumnStyle())
                                            map1.put("img",j.getImgUrl())
                                            dataList.add(map1)
                                            dataColList.add(j)
                                        }
                                    }
                                }
                                // A header with sub-columns gets state "1" only while no row has
                                // been selected in this group or any earlier one; a header without
                                // sub-columns keeps "0".
                                if (startSelected) {
                                    map.put("state", "0")
                                } else {
                                    map.put("state", "1")
                                }
                            }
                            // Stored for every visible header, one boundary per group. Example:
                            // header A with 3 rows and header B with 2 give gsList [4, 7] over 7
                            // rows, so positions 0 and 4 are headers.
                            gsList.add(stringCount)
                        }
                    }

                }
            }

            // Fallback when selectID matched nothing: the first selectable row becomes selected
            // and its bean becomes selectColumn. locationState is cleared, so tv3 shows
            // map_city_unselect.
            if (!startSelected) {
                for (i in dataList) {
                    if (!firstSelected) {
                        if (i["type"] == "1") {
                            i["state"] = "1"
                            for (j in dataColList) {
                                if (i["columnID"] == j.getColumnID().toString()) {
                                    selectColumn = j
                                    locationState = false
                                }
                            }
                            firstSelected = true
                        }
                    }
                }
            }
            // The same three-way choice of tv3 text is repeated after every change of selection.
            if (locationState && locSelectState) {
                location_top_tv3.text = resources.getString(R.string.map_city_selected)
            } else if (locationState && !locSelectState) {
                location_top_tv3.text = ""
            } else {
                location_top_tv3.text = resources.getString(R.string.map_city_unselect)
            }

            if (dataList != null && dataList.size > 0) {
                // Four spans per line: headers take all four and selectable rows take one each, so
                // selectable rows wrap four to a line.
                val manager = GridLayoutManager(this, 4)
                manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        if (gsList.size > 0) {
                            for (j in 0..(gsList.size - 1)) {
                                // With gsList [4, 7], position 4 matches the first entry and gets
                                // 4 spans, while position 5 matches neither entry and gets 1. The
                                // last boundary equals the row count, so it never matches a real
                                // position.
                                if (position == 0 || position == gsList[j]) {
                                    gridsize = 4
                                    return gridsize
                                } else {
                                    gridsize = 1
                                }
                            }
                        } else {
                            // Without boundaries only the first row spans the full width.
                            if (position == 0) {
                                gridsize = 4
                            } else {
                                gridsize = 1
                            }
                        }
                        return gridsize
                    }

                })
                location_bottom_rv.layoutManager = manager
            }
        }
    }

    /**
     * Handles a tap on a selectable row. It moves state "1" to the tapped row, stores the choice
     * in mCache, posts the selection and closes the screen. ID is compared as a String with each
     * row's columnID.
     */
    override fun OnLocationItemClick(view: View, position: Int, ID: String?, title: String?) {
        for (i in dataList) {
            // Header rows are left as they are.
            if (i["type"] == "1") {
                var strName = i["columnName"]!!
                // Same substring rule as the builders, so tv3 shows whether the tapped row is the
                // located city's column. Each matching row rewrites locSelectState, so the last
                // match wins.
                if (locationName.indexOf(strName) != -1) {
                    locationState = true
                    if (ID == i["columnID"]) {
                        locSelectState = true
                        startSelected = true
                        firstSelected = true
                    }else{
                        locSelectState = false
                    }
                } else {
                    if (ID == i["columnID"]) {
                        startSelected = true
                        firstSelected = true
                        locSelectState = false
                    }
                }

                // Only a row still in state "0" updates selectColumn. A tapped row that was
                // already selected keeps the bean that was set when the grid was built.
                if (i["columnID"] == ID) {
                    if (i["state"] == "0") {
                        i["state"] = "1"
                        for (j in dataColList) {
                            if (i["columnID"] == j.getColumnID().toString()) {
                                selectColumn = j
                            }
                        }
                    }
                } else {
                    // Every other selectable row is cleared, so only the tapped ID stays in state
                    // "1".
                    i["state"] = "0"
                }
            }
        }

        // The tapped ID is stored as a String under the key of the tab that opened the screen.
        if (clickFrom == "bottom_tab") {
            mCache.put("selectBottomID", ID)
        } else if (clickFrom == "top_tab") {
            mCache.put("selectTabID", ID)
        }
        adapter?.notifyDataSetChanged()

        if (locationState && locSelectState) {
            location_top_tv3.text = resources.getString(R.string.map_city_selected)
        } else if (locationState && !locSelectState) {
            location_top_tv3.text = ""
        } else {
            location_top_tv3.text = resources.getString(R.string.map_city_unselect)
        }

        // title and ID come from the adapter; the style and image come from selectColumn.
        EventBus.getDefault().post(
            EventMessages.ColumnSelectEvent(
                title, ID, clickFrom,
                selectColumn.getColumnStyle(),
                selectColumn.getImgUrl()
            )
        )
        if (clickFrom == "bottom_tab") {
            // cid must be an integer string here; toInt throws NumberFormatException otherwise.
            EventBus.getDefault().post(EventMessages.ColumnTitleEvent(cid.toInt(), title))
        }
        finish()
    }

    /**
     * Presenter callback with the raw column JSON. An empty string leaves the list and grid
     * untouched. These rows carry a "style" key, which a header click reads to post the event.
     */
    override fun getSunColumnsX(info: String) {
        if (info != "") {
            // Replaces any cached response used earlier. From here on, the build matches
            // initColumnData step by step.
            columnsResponse = ColumnClassifyResponse.objectFromData(info)
            if (columnsResponse != null) {
                var gsList: ArrayList<Int> = ArrayList<Int>()
                var column = columnsResponse.getColumn()
                if (column != null) {
                    if (column.getHasSubColumn() > 0
                        && columnsResponse.getColumns().size > 0
                    ) {
                        // Counts rows so that each header's index can go into gsList, as in
                        // initColumnData.
                        var stringCount: Int = 0
                        if (dataList != null)
                            dataList.clear()
                        if (dataColList != null)
                            dataColList.clear()

                        for (i in columnsResponse.getColumns()) {
                            // A hidden child is skipped together with all its rows.
                            if(i.getIsHide() === 0){
                                var map: HashMap<String, String?> = HashMap<String, String?>()
                                map.put("type", "0")
                                map.put("columnName", i.getColumnName())
                                map.put("columnID", "" + i.getColumnID())
                                map.put("state", "0")
                                map.put("style",i.getColumnStyle())
                                map.put("img",i.getImgUrl())
                                dataList.add(map)
                                stringCount += 1

                                if (i.getColumns() != null && i.getColumns().size > 0) {
                                    for (j in i.getColumns()) {
                                        if (j.getIsHide() === 0) {
                                            // Only these three styles become selectable rows, and
                                            // skipped rows are not counted.
                                            if (j.getColumnStyle() == "新闻" ||
                                                j.getColumnStyle() == "新闻icon" ||
                                                j.getColumnStyle() == "生活"
                                            ) {
                                                stringCount += 1
                                                var map1: HashMap<String, String?> =
                                                    HashMap<String, String?>()
                                                map1.put("type", "1")
                                                val columnName = j.getColumnName()
                                                if (locationName.indexOf(columnName) != -1) {
                                                    locationState = true
                                                    // Debug log of the preselected ID next to each
                                                    // candidate whose name matches the located city.
                                                    Logger.logDebug(
                                                        "===========selectID==" + selectID,
                                                        "==============j.columnID===" + j.getColumnID()
                                                    )
                                                    if (selectID == j.getColumnID()) {
                                                        locSelectState = true
                                                        map1.put("state", "1")
                                                        startSelected = true
                                                        firstSelected = true
                                                        selectColumn = j
                                                    } else {
                                                        locSelectState = false
                                                        map1.put("state", "0")
                                                    }
                                                } else {
                                                    if (selectID == j.getColumnID()) {
                                                        map1.put("state", "1")
                                                        locSelectState = false
                                                        startSelected = true
                                                        firstSelected = true
                                                        selectColumn = j
                                                    } else {
                                                        map1.put("state", "0")
                                                    }
                                                }
                                                map1.put("columnName", j.getColumnName())
                                                map1.put("columnID", "" + j.getColumnID())
                                                map1.put("style",j.getColumnStyle())
                                                map1.put("img",j.getImgUrl())
                                                dataList.add(map1)
                                                dataColList.add(j)
                                            }
                                        }
                                    }
                                    // A header gets state "1" only while nothing has been selected
                                    // in this group or any earlier one.
                                    if (startSelected) {
                                        map.put("state", "0")
                                    } else {
                                        map.put("state", "1")
                                    }
                                }
                                // Boundary index of the next header, read by the span lookup
                                // below.
                                gsList.add(stringCount)
                            }
                        }
                    }
                }
                // If no row matched selectID, the first selectable row is selected instead and
                // locationState is cleared.
                if (!startSelected) {
                    for (i in dataList) {
                        if (!firstSelected) {
                            if (i["type"] == "1") {
                                i["state"] = "1"
                                for (j in dataColList) {
                                    if (i["columnID"] == j.getColumnID().toString()) {
                                        selectColumn = j
                                        locationState = false
                                    }
                                }
                                firstSelected = true
                            }
                        }
                    }
                }
                // tv3 text from the two flags, chosen the same three ways as in initColumnData.
                if (locationState && locSelectState) {
                    location_top_tv3.text = resources.getString(R.string.map_city_selected)
                } else if (locationState && !locSelectState) {
                    location_top_tv3.text = ""
                } else {
                    location_top_tv3.text = resources.getString(R.string.map_city_unselect)
                }

                if (dataList != null && dataList.size > 0) {
                    // Attaching a new layout manager lays the shared list out again with this span
                    // lookup; the method does not call notifyDataSetChanged itself.
                    val manager = GridLayoutManager(this, 4)
                    manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            if (gsList.size > 0) {
                                for (j in 0..(gsList.size - 1)) {
                                    // Position 0 and every stored boundary span all four columns;
                                    // every other position spans one.
                                    if (position == 0 || position == gsList[j]) {
                                        gridsize = 4
                                        return gridsize
                                    } else {
                                        gridsize = 1
                                    }
                                }
                            } else {
                                if (position == 0) {
                                    gridsize = 4
                                } else {
                                    gridsize = 1
                                }
                            }
                            return gridsize
                        }

                    })
                    location_bottom_rv.layoutManager = manager
                }
            }
        }

    }

    /***
     * 定位
     */
    fun initLocation() {
        // Requests both location permissions through PermissionActivity.checkPermissions. The city
        // row is changed only inside the callbacks.
        checkPermissions(object : PermissionActivity.PermissionCallback {
            override fun onDenied() {
                // On denial the settings prompt is shown, and 5000 ms later the row switches to
                // map_no_location with the progress bar hidden. onClick checks for that text to
                // offer a retry.
                onPermissionsGoSetting(getString(R.string.location))
                Handler().postDelayed({
                    location_top_tv1.text = resources.getString(R.string.map_no_location)
                    location_top_tv2.visibility = View.GONE
                    location_top_tv3.visibility = View.GONE
                    location_top_pb.visibility = View.GONE
                }, 5 * 1000.toLong())
            }

            override fun onGranted() {
                // The name is read right after startLocation. If it is still empty, the row shows
                // map_no_location with the progress bar and schedules one re-read 5000 ms later;
                // there is no further retry.
                var loc = LocationUtil(ReaderApplication.applicationContext)
                loc.startLocation()
                locationName = LocationUtil.getLocCityName()
                if (StringUtils.isEmpty(LocationUtil.getLocCityName())) {
                    location_top_tv1.text = resources.getString(R.string.map_no_location)
                    location_top_tv2.visibility = View.GONE
                    location_top_tv3.visibility = View.GONE
                    location_top_pb.visibility = View.VISIBLE
                    // After the wait, tv2 and tv3 are shown and the bar is hidden whether or not a
                    // name has arrived.
                    Handler().postDelayed({
                        val nowCity = if (!StringUtils.isEmpty(LocationUtil.getLocCityName())) {
                            locationName = LocationUtil.getLocCityName()
                            locationName
                        } else
                            resources.getString(R.string.map_no_location)
                        location_top_tv1.text = nowCity
                        location_top_tv2.visibility = View.VISIBLE
                        location_top_tv3.visibility = View.VISIBLE
                        location_top_pb.visibility = View.GONE
                    }, 5 * 1000.toLong())
                } else {
                    location_top_tv1.text = locationName
                    location_top_tv2.visibility = View.VISIBLE
                    location_top_tv3.visibility = View.VISIBLE
                    location_top_pb.visibility = View.GONE
                }
            }
        }, resources.getString(R.string.location), *arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))

    }

    /**
     * Handles taps on the located-city row. When the row shows map_no_location it restarts the
     * lookup; otherwise it selects the column whose name appears in the city name.
     */
    override fun onClick(view: View?) {
        var id = view?.id
        when (id) {
            R.id.location_top_img, R.id.location_top_tv1, R.id.location_top_tv2, R.id.location_top_rly -> {
                // The branch is chosen by comparing the displayed text, so the retry depends on
                // tv1 showing exactly the map_no_location string.
                if (location_top_tv1.text == resources.getString(R.string.map_no_location)) {
                    location_top_pb.visibility = View.VISIBLE
                    location_top_tv1.text = resources.getString(R.string.map_search_location)
                    location_top_tv2.visibility = View.GONE
                    location_top_tv3.visibility = View.GONE
                    // Same lookup and single 5000 ms re-read as onGranted in initLocation, but
                    // without a permission check.
                    var loc = LocationUtil(ReaderApplication.applicationContext)
                    loc.startLocation()
                    locationName = LocationUtil.getLocCityName()
                    if (StringUtils.isEmpty(LocationUtil.getLocCityName())) {
                        location_top_tv1.text = resources.getString(R.string.map_no_location)
                        location_top_tv2.visibility = View.GONE
                        location_top_tv3.visibility = View.GONE
                        location_top_pb.visibility = View.VISIBLE
                        Handler().postDelayed({
                            val nowCity = if (!StringUtils.isEmpty(LocationUtil.getLocCityName())) {
                                locationName = LocationUtil.getLocCityName()
                                locationName
                            } else
                                resources.getString(R.string.map_no_location)
                            location_top_tv1.text = nowCity
                            location_top_tv2.visibility = View.VISIBLE
                            location_top_tv3.visibility = View.VISIBLE
                            location_top_pb.visibility = View.GONE
                        }, 5 * 1000.toLong())
                    } else {
                        location_top_tv1.text = locationName
                        location_top_tv2.visibility = View.VISIBLE
                        location_top_tv3.visibility = View.VISIBLE
                        location_top_pb.visibility = View.GONE
                    }
                } else {
                    // Each selectable row is checked against the located city; a match posts the
                    // events for that row and calls finish.
                    if (dataList != null && dataList.size > 0) {
                        for (i in dataList) {
                            if (i["type"].toString() == "1") {
                                if (locationName.indexOf(i["columnName"].toString()) != -1) {
                                    startSelected = true
                                    firstSelected = true
                                    i["state"] = "1"
                                    locationState = true
                                    locSelectState = true
                                    // This event uses the row's own style and image instead of
                                    // selectColumn.
                                    EventBus.getDefault().post(
                                        EventMessages.ColumnSelectEvent(
                                            i["columnName"].toString(), i["columnID"], clickFrom,
                                            i["style"], i["img"]
                                        )
                                    )
                                    if (clickFrom == "bottom_tab") {
                                        EventBus.getDefault().post(
                                            EventMessages.ColumnTitleEvent(
                                                cid.toInt(),
                                                i["columnName"].toString()
                                            )
                                        )
                                    }
                                    // finish() does not return from this method, so the loop goes
                                    // on and the cache, adapter and tv3 updates below still run.
                                    finish()
                                } else {
                                    // A row that does not match the city keeps state "1" only when
                                    // it holds selectID. A null columnID gives null, which never
                                    // equals selectID.
                                    if (selectID == i["columnID"]?.toInt()) {
                                        i["state"] = "1"
                                        locSelectState = false
                                    } else {
                                        i["state"] = "0"
                                    }
                                }
                            }
                        }
                        if (clickFrom == "bottom_tab") {
                            // Stores selectID as an Int, while OnLocationItemClick stores the
                            // tapped ID as a String under the same keys.
                            mCache.put("selectBottomID", selectID)
                        } else if (clickFrom == "top_tab") {
                            mCache.put("selectTabID", selectID)
                        }
                    }

                    // Redraws the rows whose state changed above.
                    adapter?.notifyDataSetChanged()

                    if (locationState && locSelectState) {
                        location_top_tv3.text = resources.getString(R.string.map_city_selected)
                    } else if (locationState && !locSelectState) {
                        location_top_tv3.text = ""
                    } else {
                        location_top_tv3.text = resources.getString(R.string.map_city_unselect)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The presenter's loading and error callbacks change no view on this screen.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showNetError() {

    }

    override fun showError(errorMsg: String?) {
    }

    fun showException(errorMsg: String?) {

    }

}
