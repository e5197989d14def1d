package com.galvovex.jinrongshibao.home.ui;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.feature.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.feature.view.HomeHeaderCallback;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示APP的主布局
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeMallView, NavigationDrawerFragment.NavigationDrawerCallback, DragGridView.DragGridListener, HomeHeaderCallback, HomeColumnCallback {

    public NavigationDrawerFragment mNavigationDrawerFragment;
    LinearLayout logoLeftLayout;
    FrameLayout frameLayout;
    RelativeLayout leftUserNavLayout;
    ImageView leftMenuIcon;//左上角图标
    public ImageView imgNewsSubcribe;
    RelativeLayout logoRightBtnLayout;
    ImageView bottomNavIconTwo;
    ImageView bottomNavIcon;
    ImageView bottomNavIconThree;

    TextView searchText;
    @Bind(R.id.ll_column_custmer)
    public View popViewSubScribe;
    RelativeLayout leftSearchNavLayout;
    @Bind(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;//屏幕下方导航按钮
    private RelativeLayout bottomNavRelativeLayout;
    private LinearLayout bottomNavLinearLayout;
    ImageView bottomTabImg;
    View customizeHeadView;
    FrameLayout headerContainer;
    private ImageView leftDrawerRedDot;
    String currentTabTag;
    int iconTint;
    int themeColor;
    public int currentIndex = 0;
    private String defaultTabId = "0";
    private boolean isConfigLoaded = false;
    boolean hasTopTab;
    GradientDrawable normalBackground = new GradientDrawable();
    GradientDrawable normalTabBackground = new GradientDrawable();
    int statusBarHeight = 0;
    private boolean isNavigationOpen = false;
    private int lastIndex = -1;
    private boolean isAccountBound = false;

    /**
     * 刷新频道名字
     *
     * @param columnTitleEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshHomeTitle(EventMessages.ColumnTitleEvent columnTitleEvent) {
        // Sticky event, so this may run with a title posted before the activity registered. Every
        // cached column whose columnID matches is renamed, not just the first, so duplicate IDs
        // all get the new name.
        if (columnTitleEvent != null) {
            if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {
                for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
                    if (columnTitleEvent.columnId == ColumnCache.getInstance().columns.get(i).columnID) {
                        ColumnCache.getInstance().columns.get(i).columnName = columnTitleEvent.title;
                    }
                }
            }
            // The search text shows the new title even when no cached column matched or the column
            // cache is empty or null.
            searchText.setText(columnTitleEvent.title);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(EventMessages.LoginEvent loginEvent) {
        Logger.info(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-refreshLoginInfo-" + loginEvent.account.getNickName());
        if (readApp.isLogins) {
            mNavigationDrawerFragment.updateAccountInfo(loginEvent.account);
        }
    }

    /**
     * 设置底部动画：隐藏或者显示
     *
     * @param isShow
     */
    public void setBottomHideShow(boolean isShow) {
        // Clearing any running slide first keeps a quick show/hide/show sequence from finishing
        // with the older animation's end state.
        llHomeBottomNavigationBottom.clearAnimation();
        //向上
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);
        //向下
        TranslateAnimation translateAnimationhide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        translateAnimationhide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing on end stops the finished slide-down from leaving a transformation on
                // the hidden bar before the next call attaches a new one.
                llHomeBottomNavigationBottom.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translateAnimationhide.setDuration(300);
        // Visibility is set right after the animation is attached. When hiding, the view is
        // already GONE and the attached slide-down plays on its way out. When showing, the view
        // slides up from one full height (1f of itself) below to its resting place.
        if (isShow) {
            llHomeBottomNavigationBottom.setAnimation(translateAnimation);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        } else {
            llHomeBottomNavigationBottom.setAnimation(translateAnimationhide);
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The status bar height is read after the layout is inflated. A non-positive reading keeps
        // the previous statusBarHeight (initially 0), so a failed reading never overwrites a good
        // value.
        super.setContentView(layoutResID);
        int getStatusBarHeight1 = getStatusBarHeight();
        if (getStatusBarHeight1 > 0) {
            statusBarHeight = getStatusBarHeight1;
        }
        Logger.debug("ZhouY", "状态栏-方法1:" + statusBarHeight + "==px2dp:==" + DensityUtil.px2dp(mContext, statusBarHeight));
    }

    /**
     * 设置分栏布局的显示和隐藏
     *
     * @param isShowSubscribe
     */
    public void setCustomColumnLayoutHideShow(boolean isShowSubscribe) {
        popViewSubScribe.clearAnimation();
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        TranslateAnimation translateAnimationhide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1);
        translateAnimationhide.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The toolbar layout is only swapped when all three hold: the current tab tag is
                // "1", the string resource isShowSearchIcon is "1" and home_nomal_toolbar_search
                // is "2". In any other configuration the bars are left as they are.
                if (bottomNavRelativeLayout != null && "1".equalsIgnoreCase(currentTabTag) && "1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "2".equalsIgnoreCase(getResources().getString(R.string.home_nomal_toolbar_search))) {
                    bottomNavRelativeLayout.setVisibility(View.VISIBLE);
                    bottomNavLinearLayout.setVisibility(View.GONE);
                    // Light status bar icons are only requested when the toolbar status colour
                    // equals white, so that dark icons stay readable on the white bar. On MIUI
                    // this is done through the decor view flags.
                    if (getResources().getColor(R.color.white) == getResources().getColor(R.color.toolbar_status_color)) {
                        if (DeviceUtil.isMiuiDevice()) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                    if (getResources().getColor(R.color.white) == getResources().getColor(R.color.toolbar_status_color)) {
                        // Window.setStatusBarColor exists only from API 21, so older devices keep
                        // their current colour.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(0xFFFFFFFF);
                        }
                    }
                }

                // Visibility is set only once the slide has ended, so the panel appears from its
                // end state with no leftover transform.
                popViewSubScribe.setVisibility(View.VISIBLE);
                popViewSubScribe.clearAnimation();
                // -1 is sent as the sub position when no news pager fragment is current. The
                // PlayerSwitchEvent carries true when the panel opens and false when it closes, so
                // listeners can react to the panel covering the content.
                int currentSubID = getCurrentNewsViewPagerFragment() != null ? getCurrentNewsViewPagerFragment().getCurrentSubPosition() : -1;
                EventBus.getDefault().b(new EventMessages.PlayerSwitchEvent("广播电视", true, currentIndex, currentSubID));

                if ("1".equals(defaultTabId)) {
                    if (isConfigLoaded) {
                        if (bottomNavIconThree != null) {
                            bottomNavIconThree.setVisibility(View.GONE);
                        }
                        if (isAccountBound) {
                            // This branch is entered only when defaultTabId is "1", so this check
                            // for "0" is never true here and the red dot is never hidden in this
                            // path.
                            if (defaultTabId.equals("0") && readApp.isLogins) {
                                if (leftDrawerRedDot != null) {
                                    leftDrawerRedDot.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (hasTopTab) {
                            if (leftSearchNavLayout != null && currentIndex == 0) {
                                leftSearchNavLayout.setVisibility(View.GONE);
                            }
                        }
                        if (isConfigLoaded) {
                            if (bottomNavIconThree != null && currentIndex == 0) {
                                bottomNavIconThree.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        translateAnimationhide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (bottomNavRelativeLayout != null && "1".equalsIgnoreCase(currentTabTag) && "1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "2".equalsIgnoreCase(getResources().getString(R.string.home_nomal_toolbar_search))) {
                    bottomNavRelativeLayout.setVisibility(View.GONE);
                    bottomNavLinearLayout.setVisibility(View.VISIBLE);
                    if (currentIndex == 0) {
                        updateStatusBarColor();
                    }
                }
                popViewSubScribe.setVisibility(View.GONE);
                popViewSubScribe.clearAnimation();
                int currentSubID = getCurrentNewsViewPagerFragment() != null ? getCurrentNewsViewPagerFragment().getCurrentSubPosition() : -1;
                EventBus.getDefault().b(new EventMessages.PlayerSwitchEvent("广播电视", false, currentIndex, currentSubID));

                // When the panel closes, the third bottom icon is shown again only on tab index 0.
                // On other tabs it stays hidden.
                if ("1".equals(defaultTabId)) {
                    if (isConfigLoaded) {
                        if (bottomNavIconThree != null) {
                            bottomNavIconThree.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }
                // The drawer red dot is shown again only for a bound, logged-in account when the
                // default tab id is "0".
                if (isAccountBound) {
                    if (defaultTabId.equals("0") && readApp.isLogins) {
                        if (leftDrawerRedDot != null) {
                            leftDrawerRedDot.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (hasTopTab) {
                    if (leftSearchNavLayout != null && currentIndex == 0) {
                        leftSearchNavLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (isConfigLoaded) {
                    if (bottomNavIconThree != null && currentIndex == 0) {
                        bottomNavIconThree.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //展示
        if (isShowSubscribe) {
            // The show animation is attached before the icon and visibility changes. The panel
            // itself only becomes VISIBLE in the animation end listener.
            popViewSubScribe.setAnimation(translateAnimation);
            if ("1".equalsIgnoreCase(currentTabTag)) {
                int defaultColor = getResources().getColor(R.color.white);
                // With isShowLogoThemeColor set to true the icon is tinted white, otherwise with
                // iconTint. The name reads the other way, so keep this mapping when editing.
                int logoColor = getResources().getBoolean(R.bool.isShowLogoThemeColor) ? defaultColor : iconTint;
                leftMenuIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(logoColor)));
            } else {
                leftMenuIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconTint)));
            }
            // Because && binds tighter than ||, this reads: search icon "1", or (not the first tab
            // and search icon "0" or "2" with the header "1"), or header "0".
            if (getResources().getString(R.string.isShowSearchIcon).equals("1") ||
                    currentIndex != 0 && getResources().getString(R.string.isShowSearchIcon).equals("0") && getResources().getString(R.string.isShowToolsBarHeader).equals("1") ||
                    currentIndex != 0 && getResources().getString(R.string.isShowSearchIcon).equals("2") && getResources().getString(R.string.isShowToolsBarHeader).equals("1") ||
                    getResources().getString(R.string.isShowToolsBarHeader).equals("0")) {
                // On the first tab, with a header or an open drawer, the icon gets a transparent
                // normal state, so only pressed and other states use normalTabBackground.
                if (("1".equals(getResources().getString(R.string.isShowToolsBarHeader)) || isNavigationOpen) && currentIndex == 0) {
                    leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(this, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, normalTabBackground));
                } else {
                    leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(this, normalBackground, normalTabBackground, normalTabBackground, normalTabBackground));
                }
            }
            leftUserNavLayout.setVisibility(View.VISIBLE);
            imgNewsSubcribe.setVisibility(View.GONE);
            bottomNavIconTwo.setVisibility(View.GONE);

            searchText.setVisibility(View.GONE);
            String pageName = "function_nav";
            String title = "home_custom_column_button_click";
            String eventName = "主页自定义栏目按钮";
            // The click is recorded for analytics each time the panel is opened, not when it is
            // closed.
            AnalysisColumnClickCount(pageName, title, eventName);
        } else {
            // When the panel closes, the left user area is hidden only when the default tab id is
            // "1".
            if ("1".equals(defaultTabId)) {
                leftUserNavLayout.setVisibility(View.GONE);
            } else {
                leftUserNavLayout.setVisibility(View.VISIBLE);
            }
            popViewSubScribe.setAnimation(translateAnimationhide);
            if ("1".equalsIgnoreCase(currentTabTag)) {
                Drawable drawable = getResources().getInteger(R.integer.news_head_icon_style) == 1 ? getResources().getDrawable(R.drawable.icon_lefthead_menu_new) : getResources().getDrawable(R.drawable.icon_lefthead_menu);
                int defaultColor = getResources().getColor(R.color.white);
                int logoColor = getResources().getBoolean(R.bool.isShowLogoThemeColor) ? defaultColor : iconTint;
                leftMenuIcon.setImageDrawable(BitmapUtil.tintDrawable(drawable, ColorStateList.valueOf(logoColor)));
            } else {
                Drawable drawable = getResources().getInteger(R.integer.news_head_icon_style) == 1 ? getResources().getDrawable(R.drawable.icon_lefthead_menu_new) : getResources().getDrawable(R.drawable.icon_lefthead_menu);
                leftMenuIcon.setImageDrawable(BitmapUtil.tintDrawable(drawable, ColorStateList.valueOf(iconTint)));
            }
            if (getResources().getString(R.string.isShowSearchIcon).equals("1")) {
                // The background selector is replaced only when the toolbar colour equals the
                // theme colour. Otherwise the background set while opening stays.
                if (getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.theme_color)) {
                    if (("1".equals(getResources().getString(R.string.isShowToolsBarHeader))) && currentIndex == 0) {
                        leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(this, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, normalTabBackground));
                    } else {
                        leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(this, normalBackground, normalTabBackground, normalTabBackground, normalTabBackground));
                    }
                }
            }
            String isShowToolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);
            if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "1".equals(isShowToolsBarHeader)) {
                imgNewsSubcribe.setVisibility(View.GONE);
            } else {
                // home_nomal_toolbar_search "1" moves the subscribe button to bottomNavIconTwo.
                // Any other value shows imgNewsSubcribe instead.
                imgNewsSubcribe.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);
                bottomNavIconTwo.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.VISIBLE : View.GONE);
            }
        }
        boolean isSHowHeader = !isShowSubscribe;
        setTopToolBarHideShow(isSHowHeader);
        //bottom--animation
        if (ColumnCache.getInstance().columns == null || ColumnCache.getInstance().columns.size() <= 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        } else {
            setBottomHideShow(isSHowHeader);
        }
        // An open drawer takes priority: this runs last and overrides any background chosen above.
        if (isNavigationOpen) {
            leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(this, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, normalTabBackground));
        }
    }

    public void setIsShowNiceTab(boolean isSuccess, boolean isShowTab, String retryContent) {
        // The search text is shown only when the tab header is hidden but loading succeeded. If
        // both flags are false, the custom head view is hidden and the search text keeps its
        // previous visibility.
        headerContainer.setVisibility(isShowTab ? View.VISIBLE : View.GONE);
        if (isShowTab || isSuccess) {
            if (customizeHeadView != null) {
                customizeHeadView.setVisibility(View.VISIBLE);
            }
            searchText.setVisibility(isShowTab ? View.GONE : View.VISIBLE);
        } else {
            if (customizeHeadView != null) {
                customizeHeadView.setVisibility(View.GONE);
            }
        }
        // The retry text is written only when the search text ends up visible and retryContent is
        // not empty, so an empty retry keeps the current title.
        if (searchText.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isEmpty(retryContent)) {
                searchText.setText(retryContent);
            }
        }
    }

    /**
     * 设置订阅按钮是否显示
     *
     * @param isShowSubcribe
     */
    public void setIsShowSubScribe(boolean isShowSubcribe) {
        Logger.info(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-setIsShowSubScribe-0-" + isShowSubcribe);
        String isShowToolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);
        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);
        String isShowSearch = getResources().getString(R.string.home_nomal_toolbar_search);
        if (currentIndex == 0) {
            //首页
            if ("1".equalsIgnoreCase(isShowSearchIcon) && "1".equalsIgnoreCase(isShowToolsBarHeader)) {
                if (bottomNavIcon != null) {
                    bottomNavIcon.setVisibility(isShowSubcribe ? View.VISIBLE : View.GONE);
                    // imgNewsSubcribe is hidden only when bottomNavIcon exists. Without
                    // bottomNavIcon, neither button is changed here.
                    imgNewsSubcribe.setVisibility(View.GONE);
                }
                bottomNavIconTwo.setVisibility(View.VISIBLE);
                if (getResources().getBoolean(R.bool.logo_right_btn)) {
                    if (logoRightBtnLayout != null) {
                        logoRightBtnLayout.setVisibility(View.VISIBLE);
                        // logo_right_btn_type 0, 1 and 2 choose the QR scan, e-paper and link
                        // icons. Any other value keeps the current image.
                        int type = getResources().getInteger(R.integer.logo_right_btn_type);
                        ImageView rightBtnImg = (ImageView) mToolbar.findViewById(R.id.logo_right_btn_img);
                        if (rightBtnImg != null) {
                            if (type == 0) {
                                rightBtnImg.setImageDrawable(getResources().getDrawable(R.drawable
                                        .icon_left_qrc_scan));
                            } else if (1 == type) {
                                rightBtnImg.setImageDrawable(getResources().getDrawable(R.drawable
                                        .icon_logo_right_epaper));
                            } else if (2 == type) {
                                rightBtnImg.setImageDrawable(getResources().getDrawable(R.drawable
                                        .icon_logo_right_link));
                            }
                        }
                    }
                }
            } else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && isShowSearch.equals("1")) {
                bottomNavIconTwo.setVisibility(View.GONE);
                imgNewsSubcribe.setVisibility(isShowSubcribe ? View.VISIBLE : View.GONE);
            } else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && isShowSearch.equals("2")) {
                // In this layout the logo replaces the frame layout on the first tab.
                frameLayout.setVisibility(View.GONE);
                logoLeftLayout.setVisibility(View.VISIBLE);
                imgNewsSubcribe.setVisibility(isShowSubcribe ? View.VISIBLE : View.GONE);
            } else if ("2".equals(isShowSearchIcon) && "0".equals(isShowSearch)) {
                if (bottomNavIcon != null) {
                    bottomNavIcon.setVisibility(isShowSubcribe ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                }
            }
        } else {
            //非首页
            imgNewsSubcribe.setVisibility(isShowSubcribe ? View.VISIBLE : View.GONE);
            if (bottomNavIcon != null) {
                bottomNavIcon.setVisibility(View.GONE);
            }
        }
        if (isShowSubcribe) {
            updateNewsTabColors();
        }
    }
}
