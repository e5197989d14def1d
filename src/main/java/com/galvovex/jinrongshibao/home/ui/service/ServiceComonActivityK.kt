/*
 * Hosts one fragment inside a plain container screen, chosen by the "style" extra, and passes it
 * the whole intent bundle as its arguments. handleIntentExtras has to run before initData and
 * getTitleText, because both dereference bundle or thisColumnName with !!. The status bar is
 * tinted from the app's ThemeData with a grey color, a parsed theme color or the default theme
 * color.
 */
package com.galvovex.jinrongshibao.home.ui.service

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.askbarPlus.ui.AskBarPlusColumnListFragment
import com.galvovex.jinrongshibao.base.BaseActivity
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment
import com.galvovex.jinrongshibao.home.ui.political.HomePoliticalFragment
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnListFragment
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil

class ServiceComonActivityK : BaseActivity(){
    var style: String? = null
    var thisColumnName: String? = null
    var bundle: Bundle? = null
    var manager: FragmentManager? = null
    var transaction: FragmentTransaction? = null
    var dialogColor = 0
    var themeData = ReaderApplication.applicationContext as ThemeData
    /**
     * A missing key leaves style or thisColumnName as null. A null bundle throws at the final !!.
     */
    override fun handleIntentExtras(bundle: Bundle?) {
        if (bundle?.containsKey("style") == true) {
            style = bundle.getString("style")
        }
        if (bundle?.containsKey("columnName") == true) {
            thisColumnName = bundle.getString("columnName")
        }
        this.bundle = bundle!!
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_service_comon
    }

    /**
     * This only runs where DeviceUtil reports that tinting is supported. The translucent flag is
     * added and then cleared at once, and the window is set to draw its own system bar background
     * so that statusBarColor takes effect.
     */
    protected open override fun setupStatusBar() {
        if (DeviceUtil.isStatusBarTintSupported()) {
            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // A themeGray of 1 picks one_key_grey. A value of 0 parses themeColor as a color
            // string such as "#FF0000", and Color.parseColor throws on a malformed string. Any
            // other value falls back to theme_color.
            if (themeData.themeGray==1){
                dialogColor =
                    androidx.core.content.ContextCompat.getColor(mContext, R.color.one_key_grey)
            } else if (themeData.themeGray == 0) {
               dialogColor = Color.parseColor(themeData.themeColor)
            } else {
                dialogColor = androidx.core.content.ContextCompat.getColor(mContext, R.color.theme_color)
            }
            window.statusBarColor = dialogColor
        }
    }
    override fun isTranslucentEnabled(): Boolean {
        return true
    }

    /**
     * This throws if no columnName extra was supplied.
     */
    override fun getTitleText(): String? {
        return thisColumnName!!
    }

    override fun getThemeResId(): Int {
        return R.style.MyAppTheme
    }

    override fun initData() {
        manager = supportFragmentManager
        transaction = manager!!.beginTransaction()
        // The callers put thisAttID as a String; the fragments read it as an int.
        bundle!!.putInt("thisAttID", bundle!!.getString("thisAttID")?.toIntOrNull() ?: 0)
        val  serviceFragment2 = HomeServiceFragment2()
        val  serviceFragment = HomeServiceFragment()
        val  newsListFragment = NewsListFragment()
        val  politicalFragment = HomePoliticalFragment()
        val  askBarPlusFragment = AskBarPlusColumnListFragment()
        val  topicPlusFragment = TopicPlusColumnListFragment()

        // The style string decides which fragment replaces the contents of service_comon_fl, and
        // every branch passes the same bundle, which already holds thisAttID as an int. A null or
        // unmatched style replaces nothing, and the empty transaction is still committed.
        when(style){

            "服务"->{
                serviceFragment.setArguments(bundle)
                transaction!!.replace(R.id.service_comon_fl,serviceFragment)
            }
            "直播"->{

                newsListFragment.setArguments(bundle)
                transaction!!.replace(R.id.service_comon_fl,newsListFragment)

            }
            "政情"->{
                politicalFragment.setArguments(bundle)
                transaction!!.replace(R.id.service_comon_fl,politicalFragment)
            }
            "话题+"->{
                topicPlusFragment.setArguments(bundle)
                transaction!!.replace(R.id.service_comon_fl,topicPlusFragment)
            }
            "问答+"->{
                askBarPlusFragment.setArguments(bundle)
                transaction!!.replace(R.id.service_comon_fl,askBarPlusFragment)
            }

            // 服务分类判断
            "服务分类"->{
                serviceFragment2.setArguments(bundle)
                transaction!!.replace(R.id.service_comon_fl,serviceFragment2)
            }
        }
        // commit is asynchronous, so the chosen fragment is attached after initData returns.
        transaction!!.commit()
    }
}
