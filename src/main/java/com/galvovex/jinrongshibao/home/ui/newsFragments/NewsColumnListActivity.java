/*
 * Shows one news column as a full-screen list. Arguments supply the column and its header and list
 * styles, with resource defaults when a style is absent. setupFragment colours the status bar from
 * the shared theme data, then adds a NewsListFragment with the same values. The back image or back
 * key leaves the activity, except that while changeFullFlag has marked full-screen, the back key
 * first returns to portrait. Orientation changes hide the system UI in landscape and restore it,
 * with the stored status bar colour, in portrait.
 */
package com.galvovex.jinrongshibao.home.ui.newsFragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;

public class NewsColumnListActivity extends BaseActivity {
    /**
     * Read from the "column" extra; it is passed on to the list fragment and supplies the title.
     */
    private Column column;
    @Bind(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;//返回

    /**
     * Both styles stay 0 until readArguments sets them from the bundle or from the news_head_style
     * and news_list_style integer resources.
     */
    private int topStyle = 0;
    private int listStyle = 0;

    /**
     * The application context cast to ThemeData. setupFragment may write themeGray back, so every
     * other reader of this shared object sees the change.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Bind(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;
    /**
     * Set only when translucent status is supported; otherwise it stays 0, and that is the value
     * onConfigurationChanged reapplies in portrait.
     */
    private int statusBarColor;
    /**
     * Set through changeFullFlag; onKeyDown reads it to choose between rotating to portrait and
     * leaving.
     */
    private boolean fullScreen = false;


    @Override
    protected void readArguments(Bundle bundle) {
        this.column = ((Column) bundle.getSerializable("column"));
        if (bundle.containsKey("topStyle")) {
            this.topStyle = bundle.getInt("topStyle");
        } else {
            this.topStyle = getResources().getInteger(R.integer.news_head_style);
        }
        if (bundle.containsKey("listStyle")) {
            this.listStyle = bundle.getInt("listStyle");
        } else {
            this.listStyle = getResources().getInteger(R.integer.news_list_style);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupFragment() {
        if (DeviceUtil.isTranslucentStatusSupported()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // With no grey mode and no custom colour, themeGray becomes 2 so the final branch
            // applies theme_color. For example, themeGray 0 with an empty themeColor becomes 2,
            // which selects theme_color.
            if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
                themeData.themeGray = 2;
            }
            if (themeData.themeGray == 1) {
                statusBarColor = getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
                statusBarColor = Color.parseColor(themeData.themeColor);
            } else {
                statusBarColor = getResources().getColor(R.color.theme_color);

            }

            setStatusBarColor();
        }
        // A restored activity keeps the list fragment it already holds.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_newColumnList_container) != null) {
            return;
        }
        FragmentTransaction manager = this.getSupportFragmentManager().beginTransaction();
        Fragment listFragment = new NewsListFragment();

        // The fragment receives the resolved styles under the same keys, so it never sees the
        // absent values that triggered the resource defaults.
        Bundle bundle = new Bundle();
        bundle.putInt("topStyle", topStyle);
        bundle.putInt("listStyle", listStyle);
        bundle.putSerializable("column", column);
        listFragment.setArguments(bundle);
        manager.add(R.id.fl_newColumnList_container, listFragment);

        if (isDestroyed() || isFinishing() || manager == null) {
            return;
        }
        manager.commit();
    }

    public void changeFullFlag(boolean b) {
        fullScreen = b;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_activity;
    }

    @Override
    protected int getThemeId() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }


    /**
     * Hides or shows only the toolbar back area; the fullScreen flag is left unchanged.
     */
    public void hideShowFullScreenViews(boolean show) {
        toorbar_back_lay.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    protected String getActivityTitle() {
        // Returns an empty title whenever StringUtils.isEmpty reports the column name empty.
        return StringUtils.isEmpty(column.getColumnName()) ? "" : column.getColumnName();
    }


    @OnClick({R.id.img_left_navagation_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the system UI and sets FLAG_FULLSCREEN; portrait reverses both and
        // reapplies statusBarColor.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtil.hideSystemUI(getWindow().getDecorView());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 显示状态栏
            ScreenUtil.showSystemUI(getWindow().getDecorView());
            ScreenUtil.setStatusBarColor(this, statusBarColor, 0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. In full-screen it only forces portrait and clears the flag, so
        // a second press is needed to leave.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (fullScreen) {
                //当前为横屏, 此时处于全屏状态。
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                fullScreen = false;
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
