/*
 * Identity check a user must pass before registering. applyTheme picks one colour from ThemeData,
 * paints the status bar, both input fields and the submit button with it, and creates the
 * presenter. The submit listener set in initData validates the code and name fields, locks the
 * button through isEnable and calls the presenter's verify. The presenter answers through
 * verifyResult, which unlocks the button and parses the JSON reply. A successful reply for someone
 * not yet registered opens NewRegisterActivity2 with the returned otherID and closes this screen;
 * any other reply only shows a toast.
 */
package com.galvovex.jinrongshibao.memberCenter.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatEditText
import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.ThemeData
import com.galvovex.jinrongshibao.base.BaseActivity
import com.galvovex.jinrongshibao.digital.util.ClickGuard
import com.galvovex.jinrongshibao.verify.presenter.UserInfoVerifyPresenter
import com.galvovex.jinrongshibao.verify.view.VerifyResultListener
import com.galvovex.jinrongshibao.util.StringUtils
import com.galvovex.jinrongshibao.util.ViewUtil
import com.galvovex.jinrongshibao.widget.TypefaceEditText
import com.galvovex.jinrongshibao.widget.TypefaceTextView
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil
import com.galvovex.jinrongshibaoCommon.util.ToastUtil
import org.json.JSONObject

/**
 * 注册用户身份验证
 */
class UserInfoVerifyActivity : BaseActivity(), VerifyResultListener {

    /**
     * Read from the extras, but the registration screen opened by verifyResult is always sent 0,
     * whatever value arrived here.
     */
    var isForgetOrRegist: Int = -1 //0：注册
    var userInfiVerifyPresentImpl: UserInfoVerifyPresenter?=null

    /**
     * Not used on this screen; it is copied from the extras into the bundle for the registration
     * screen.
     */
    var isNeedLoginIntoApp: Boolean = false

    /*主题*/
    var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    var dialogColor = 0
    /**
     * Blocks duplicate submissions: cleared once a valid submit calls verify and set again only in
     * verifyResult.
     */
    var isEnable: Boolean = true //验证码按钮是否可以使用

    override fun getLayoutResId(): Int {
        return R.layout.activity_user_info_verify
    }
    /*通过Intent传递参数*/
    override fun loadExtras(extras: Bundle?) {
        // extras!! throws if the activity was started without extras, and a missing key yields 0
        // from getInt.
        isForgetOrRegist = extras!!.getInt("isForgetOrRegist")
        isNeedLoginIntoApp = extras.getBoolean("need_login_into_app",false)
    }
    /*主题中是否显示标题*/
    override fun shouldShowTitleBar(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "注册用户身份验证"
    }
    /*主题*/
    override fun getThemeResId(): Int {
        return R.style.MyAppTheme
    }

    override fun applyTheme() {

        val themeGray = themeData.themeGray
        // themeGray 1 gives the grey resource and 0 parses themeData.themeColor. Color.parseColor
        // throws IllegalArgumentException on text it cannot parse. Any other value falls back to
        // theme_color.
        dialogColor = if (themeGray == 1) {
            this.resources.getColor(R.color.one_key_grey)
        } else if (themeGray == 0) {
            Color.parseColor(themeData.themeColor)
        } else {
            this.resources.getColor(R.color.theme_color)
        }

        if (DeviceUtil.isLollipop()) {
            //根据版本设置Android状态栏的颜色
            val window = window
            // The translucent flag is added and then cleared, so it ends up off.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window
                .clearFlags(
                    WindowManager.LayoutParams
                        .FLAG_TRANSLUCENT_STATUS
                )
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = dialogColor
        }

        val pwdEditText: TypefaceEditText = findViewById(R.id.edit_verify_pwd)  //身份填验证码
        ViewUtil.tintEditText(pwdEditText, dialogColor)

        val nameEditText: TypefaceEditText = findViewById(R.id.edit_verify_name)  //姓名
        ViewUtil.tintEditText(nameEditText, dialogColor)

        val submitButton: TypefaceTextView = findViewById(R.id.btn_user_info_verify) //提交
        // The cast throws ClassCastException if the button's background in the layout is not a
        // GradientDrawable.
        val background = submitButton.getBackground()
        (background as GradientDrawable).setColor(dialogColor)

        // The presenter is built here, and the submit listener reaches it only through a safe
        // call.
        userInfiVerifyPresentImpl=UserInfoVerifyPresenter(this)

    }

    override fun initData() {
        var submitButton: TypefaceTextView = findViewById(R.id.btn_user_info_verify) //提交
        submitButton.setOnClickListener {

            // The checks run in this order: lock, fast-click guard, then the empty-field checks.
            // isEnable is cleared only after both fields pass, so an empty-field toast never
            // leaves the button locked.
            if (!isEnable) return@setOnClickListener

            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }

            var pwdEditText: AppCompatEditText = findViewById<TypefaceEditText>(R.id.edit_verify_pwd)  //身份填验证码
            if (StringUtils.isEmpty(pwdEditText.text.toString())) {
                ToastUtil.showShort(applicationContext, "身份验证码不能为空")
                return@setOnClickListener
            }

            var nameEditText: AppCompatEditText = findViewById<TypefaceEditText>(R.id.edit_verify_name)  //姓名
            if (StringUtils.isEmpty(nameEditText.text.toString())) {
                ToastUtil.showShort(applicationContext, "姓名不能为空")
                return@setOnClickListener
            }
            isEnable = false //验证码按钮不能再使用

            userInfiVerifyPresentImpl?.verify(
                pwdEditText.text.toString(),
                nameEditText.text.toString()
            )

        }

    }

    /*验证结果*/
    override fun verifyResult(result: String?) {
        // This is the only place the lock is released; the showError and showNetError overrides
        // below leave isEnable unchanged.
        isEnable = true //验证码按钮可以使用
        // JSONObject throws on null or non-JSON text. getBoolean and getString throw if a key is
        // missing, so the reply must carry success, plus otherID and isRegister when success is
        // true, or msg when it is false.
        var json = JSONObject(result)
        if(json.getBoolean("success")){ //成功
            var otherID = json.getString("otherID")
            // When isRegister is false the verified details are not yet tied to an account, so
            // registration can go ahead. When it is true they were already used, and the user
            // stays here.
            if(!json.getBoolean("isRegister")){ //可以注册
                ToastUtil.showShort(applicationContext, "验证成功，请开始注册")
                var intent = Intent(mContext, NewRegisterActivity2::class.java)
                // The bundle holds isForgetOrRegist fixed at 0, the otherID returned by the
                // server, an isFromVerify marker, and the need_login_into_app flag passed through.
                val bundle = Bundle()
                bundle.putInt("isForgetOrRegist", 0)
                bundle.putString("otherID",otherID)
                bundle.putBoolean("isFromVerify",true)
                bundle.putBoolean("need_login_into_app",isNeedLoginIntoApp)
                intent.putExtras(bundle)
                startActivity(intent)
                // Finishing here removes the verify screen, so pressing back on the registration
                // screen does not return to it.
                finish()
            }else{ //不可以注册
                ToastUtil.showLong(applicationContext, "该验证信息已被验证过，请确认后再提交。")
            }
        }else{
            ToastUtil.showLong(applicationContext, json.getString("msg"))
        }
    }

    override fun showError(msg: String?) {
    }

    override fun showException(msg: String?) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showNetError() {
    }
}
