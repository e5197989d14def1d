/*
 * Shows one subscription column full-screen by hosting a SubscribeFragment that is built from the
 * "column" argument, under a status bar tinted from the app's theme data. parseArguments fills
 * column, and initView later passes it to the fragment. The isVideoFull flag is set through
 * changeFullFlag, and the Back key reads it to decide whether to leave full-screen video or go
 * back. The activity reaches the player only through the fragment's adapter: onPause pauses the
 * player view and onDestroy releases the player.
 */
package com.galvovex.jinrongshibao.subscribe.ui

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.base.BaseActivity
import com.galvovex.jinrongshibao.bean.Column
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil

/**
 * 订阅栏目列表的activity
 */
class SubListActivityK : BaseActivity(), View.OnClickListener {
    /**
     * Stays null until initView finds a restored fragment or creates one; the lifecycle hooks use
     * safe calls, so they do nothing without it.
     */
    var fragment: SubscribeFragment? = null
    var isVideoFull: Boolean = false
    var column: Column = Column()
    /**
     * Assumes the application object implements ThemeData; otherwise this cast throws while the
     * activity is being constructed.
     */
    var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    var dialogColor = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_sub_list_k
    }

    override fun getToolbarTitle(): String {
        return column.columnName
    }

    override fun isStatusBarTranslucent(): Boolean {
        return true
    }

    override fun isStatusBarDark(): Boolean {
        return false
    }

    override fun getThemeStyle(): Int {
        return R.style.TopicDetailTheme
    }

    override fun canBackFinish(): Boolean {
        return false
    }

    override fun initData() {

    }

    override fun parseArguments(bundle: Bundle?) {
        // The bundle must not be null or this throws; if the key is absent, the default Column()
        // is kept and later handed to the fragment.
        if (bundle!!.containsKey("column")) {
            column = bundle.get("column") as Column
        }
    }

    override fun initView() {
        //初始化toolbar 等一些操作
        if (DeviceUtil.canTintStatusBar()) {
            //着色状态栏
            var window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // themeGray 1 picks the grey colour, 0 parses the theme's colour string, and any other
            // value falls back to theme_color; dialogColor is set before initStatusBar() runs.
            if (themeData.themeGray == 1) {
                dialogColor = resources.getColor(R.color.one_key_grey)
            } else if (themeData.themeGray == 0) {
                dialogColor = Color.parseColor(themeData.themeColor)
            } else {
                dialogColor = resources.getColor(R.color.theme_color)
            }
            initStatusBar()
        }
        //左侧返回按钮
        val img_left_navagation_back = findViewById<View>(R.id.img_left_navagation_back) as ImageView
        img_left_navagation_back.setOnClickListener(this)

        //SubscribeFragment
        val fragmentManager = supportFragmentManager
        // A restored activity keeps the fragment it already holds.
        fragment = fragmentManager.findFragmentById(R.id.fl_sub_list_container) as SubscribeFragment?
        if (fragment != null) return
        // Only a fresh start reaches here: the new fragment receives isHomeLeft=true plus the
        // serialized column, and is added to the container.
        val transaction = fragmentManager.beginTransaction()
        fragment = SubscribeFragment()
        val bundle = Bundle()
        bundle.putBoolean("isHomeLeft", true)
        bundle.putSerializable("column", column)
        fragment!!.arguments = bundle
        transaction.add(R.id.fl_sub_list_container, fragment!!)
        transaction.commit()
    }

    /**
     * 改变全屏标识
     */
    fun changeFullFlag(flag: Boolean) {
        // Read by onKeyDown; callers must reset it when video leaves full screen, or Back keeps
        // switching orientation instead of leaving.
        isVideoFull = flag
    }



    fun hideOrShowToolbar(isBarShow: Boolean) {
        // Showing the bar also clears the window's fullscreen flag, and hiding it sets the flag,
        // so toolbar and system bars change together.
        if (isBarShow) {
            val toorbar_back = findViewById<View>(R.id.toorbar_back_lay) as RelativeLayout
            toorbar_back.visibility = View.VISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            val toorbar_back = findViewById<View>(R.id.toorbar_back_lay) as RelativeLayout
            toorbar_back.visibility = View.GONE
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }


    override fun onClick(v: View?) {
        // The view is assumed non-null; the back image is the only id handled.
        when (v!!.id) {
            R.id.img_left_navagation_back -> {
                onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy(); if no fragment exists the chain is skipped.
        var adapter = fragment?.getAdapter()
        adapter?.releasePlayer()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed: in full screen it only forces portrait and clears the flag, and
        // otherwise it goes back through onBackPressed.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (isVideoFull) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                isVideoFull = false
            } else {
                onBackPressed()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        var adapter = fragment?.getAdapter()

        // Both the adapter and its player view may be null, and then nothing is paused.
        val viewHolder = adapter?.getPlayerView()
        viewHolder?.pause()
    }
}
