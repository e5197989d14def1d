package com.galvovex.jinrongshibao.home.ui;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.home.model.HomeWxResponse;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.presenter.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.presenter.view.HomeHeaderCallback;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements
        View.OnClickListener, HomeMallView,
        NavigationDrawerFragment.NavigationDrawerCallback, DragGridView.DragGridListener,
        HomeHeaderCallback, HomeColumnCallback {

    @Bind(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;

    public int currentIndex = 0;
    public ImageView imgNewsSubcribe;
    private String defaultTabId = "0";
    /**
     * 第一个栏目的索引
     */
    private String firstColumnIndex = "1";

    //region--------------------------Widget--------------------------------
    ImageView bottomNavIcon;
    ImageView scoreRankIcon;
    private RelativeLayout bottomNavRelativeLayout;
    private LinearLayout bottomNavLinearLayout;
    TypefaceTextView leftSearchText;
    private ImageView leftDrawerRedDot;
    ImageView bottomNavIconTwo;
    ImageView bottomNavIconThree;
    ImageView bottomNavIconSix;
    ImageView bottomNavIconSeven;
    ImageView bottomNavIconEight;
    ImageView bottomNavIconFive;

    @Bind(R.id.tv_column_complete)
    public TextView tvColumnComplete;
    LinearLayout logoLeftLayout;
    RelativeLayout logoRightBtnLayout;
    FrameLayout headerContainer;
    FrameLayout rightColumnManagerLayout;
    @Bind(R.id.my_category_v)
    public View vCateGory;
    @Bind(R.id.more_category_v)
    public View vCateGoryMore;
    @Bind(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    ImageView leftMenuIcon;
    ImageView leftNavMenuGoneImg;
    ImageView leftBackImg;
    LinearLayout leftSearchLayout;
    ImageView leftSearchMenuImg;
    RelativeLayout leftSearchNavLayout;
    RelativeLayout leftUserNavLayout;
    TextView searchText;
    LinearLayout tabLinearLayout;
    View tabIndicatorView;
    View tabDividerView;
    FrameLayout contentFrameLayout;
    View subHeaderView;
    View customizeHeadView;

    //endregion

    //region--------------------------Field---------------------------------
    /**
     * 是否已经绑定了账号
     */
    private boolean isAccountBound = false;
    /**
     * 上次选的条目positoin
     */
    private int lastSelectedPosition = -1;
    GradientDrawable normalBackground = new GradientDrawable();
    GradientDrawable normalTabBackground = new GradientDrawable();
    int iconTint;
    int headerIconColor;
    int statusBarHeight = 0;
    int themeColor;
    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    boolean hasTopTab;
    private boolean isNavigationOpen = false;
    private boolean isDrawerLocked = false;
    private Drawable defaultDrawable = null;
    private HomeWxResponse.WxListEntity wxListEntity;
    private NewColumn currentColumn;


    //endregion

    public void initHeaderUI(String hearIconStyl, int tabCount) {

        // 根据主题色设置颜色
        if (getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.theme_color)) {
            normalBackground.setColor(themeColor);
        } else {
            normalBackground.setColor(getResources().getColor(R.color.toolbar_bg));
            // Gray theme mode (themeGray == 1) always forces the runtime theme colour, even when
            // the toolbar has its own colour resource.
            if (themeData.themeGray == 1) {
                normalBackground.setColor(themeColor);
            }
        }
        normalTabBackground.setColor(getResources().getColor(R.color.selector_press));

        // 标题上icons颜色选择
        if (getResources().getColor(R.color.toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
            iconTint = themeColor;
        } else {
            iconTint = getResources().getColor(R.color.toolbar_icon_bg);
        }
        // In gray theme mode both icon colours become white, whatever the resource settings.
        if (themeData.themeGray == 1) {
            iconTint = getResources().getColor(R.color.white);
        }
        if (getResources().getColor(R.color.header_toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
            headerIconColor = themeColor;
        } else {
            headerIconColor = getResources().getColor(R.color.header_toolbar_icon_bg);
        }
        if (themeData.themeGray == 1) {
            headerIconColor = getResources().getColor(R.color.white);
        }

        // Below index 1 (the first page), the toolbar icons use the header icon colour, including
        // the white override for gray themes, instead of the regular tint.
        if (currentIndex < 1) {
            iconTint = headerIconColor;
        }
        DensityUtil.applyStatusBarHeight(toolbar_top_v2, statusBarHeight);
        toolbar_top_v2.setBackgroundColor(themeColor);
        // Header style "1" swaps in the header toolbar layout; every other value, including null,
        // falls through to the plain toolbar layout in the else branch.
        if ("1".equalsIgnoreCase(hearIconStyl)) {
            // Old toolbar views are removed before the new one is added, so repeated calls never
            // stack toolbars.
            layout_toolbar_container.removeAllViews();

            // The toolbar is inflated with attachToRoot false and added explicitly with addView,
            // after its child references are looked up.
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout
                    .toorbar_header, layout_toolbar_container, false);
            leftSearchNavLayout = mToolbar.findViewById(R.id
                    .rl_left_search_navagation_rly);
            leftSearchMenuImg = mToolbar.findViewById(R.id
                    .rl_left_search_navagation_menu);
            leftSearchNavLayout.setOnClickListener(this);
            //栏目管理入口
            rightColumnManagerLayout = mToolbar.findViewById(R.id.layout_right_column_manager);
            // The column manager entry is hidden in the header style and shown in the plain style.
            rightColumnManagerLayout.setVisibility(View.GONE);
            tabLinearLayout = mToolbar.findViewById(R.id.toolbar_lay);
            subHeaderView = mToolbar.findViewById(R.id.toolbar_top_v);
            // The sub-header strip is hidden when the default tab is "1", or when it is "0" and
            // the isShowToolsBarHeader string is "1". The same condition is repeated at the status
            // bar step below and must stay in sync with it.
            subHeaderView.setVisibility(("1".equals(defaultTabId) || (defaultTabId != null && defaultTabId.equals("0") && getResources().getString(R.string.isShowToolsBarHeader).equals("1"))) ? View.GONE : View.VISIBLE);
            toolbar_top_v2.setVisibility(View.GONE);
            DensityUtil.applyStatusBarHeight(subHeaderView, statusBarHeight);
            tabIndicatorView = mToolbar.findViewById(R.id.view_toolbar_inner_line);
            tabDividerView = mToolbar.findViewById(R.id.view_toolbar_bottom_line);
            headerContainer = mToolbar.findViewById(R.id.logo_center_lay);
            headerContainer.setVisibility(View.VISIBLE);
            layout_toolbar_container.addView(mToolbar);

            bottomNavIconThree = mToolbar.findViewById(R.id.img_news_subcribe_nice_search);
            bottomNavIconThree.setOnClickListener(this);
            bottomNavIconTwo = mToolbar.findViewById(R.id.img_news_home_search);
            bottomNavIconTwo.setOnClickListener(this);
            bottomNavIcon = mToolbar.findViewById(R.id.img_news_subcribe_nice_tab);
            bottomNavIcon.setOnClickListener(this);
            //自定义的头部View
            customizeHeadView = mToolbar.findViewById(R.id.include_home_toorbar_customize_head);
            logoLeftLayout = mToolbar.findViewById(R.id.logo_left_lay);
            logoLeftLayout.setVisibility(View.GONE);
            bottomNavIconSeven = mToolbar.findViewById(R.id.iv_toolbar_middle);
            logoRightBtnLayout = mToolbar.findViewById(R.id.logo_right_btn_layout);
            logoRightBtnLayout.setOnClickListener(this);
            bottomNavIconSeven.setImageDrawable(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
            if (themeData.themeGray == 1) {
                ImageFilters.applyGrayscale(bottomNavIconSeven);
            }
            // Search mode "2" replaces the centred logo with the left logo, back button and search
            // box. headerContainer is hidden so the two do not overlap.
            if ("2".equalsIgnoreCase(context.getResources().getString(R.string.home_nomal_toolbar_search))) {
                bottomNavRelativeLayout = mToolbar.findViewById(R.id.logo_search_custom_column_back_layout);
                bottomNavLinearLayout = mToolbar.findViewById(R.id.logo_search_custom_column_layout);
                ImageView logo_search_left_back = mToolbar.findViewById(R.id.logo_search_left_back);
                logo_search_left_back.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R
                        .drawable.new_title_imagebtn_back), ColorStateList.valueOf(themeColor)));
                logo_search_left_back.setOnClickListener(this);
                logoLeftLayout.setVisibility(View.VISIBLE);
                headerContainer.setVisibility(View.GONE);
                leftSearchLayout = mToolbar.findViewById(R.id.logo_left_search_lay);
                leftSearchLayout.setOnClickListener(this);
                bottomNavIconSix = mToolbar.findViewById(R.id.logo_left_search_ser_iv);
                bottomNavIconSix.setOnClickListener(this);
                leftSearchText = mToolbar.findViewById(R.id.logo_left_search_tv);
                leftSearchText.setOnClickListener(this);
                bottomNavIconEight = mToolbar.findViewById(R.id.logo_left_iv);
                bottomNavIconEight.setImageDrawable(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
                if (themeData.themeGray == 1) {
                    ImageFilters.applyGrayscale(bottomNavIconEight);
                }
            }
            if (getResources().getColor(R.color.toolbar_home_news_bottom_line_color) == getResources().getColor(R.color.theme_color)) {
                tabIndicatorView.setBackgroundColor(themeColor);
                tabDividerView.setBackgroundColor(themeColor);
            } else {
                tabIndicatorView.setBackgroundColor(getResources().getColor(R.color.toolbar_home_news_bottom_line_color));
                tabDividerView.setBackgroundColor(getResources().getColor(R.color.toolbar_home_news_bottom_line_color));
            }
            // Gray theme mode overrides both indicator lines with the theme colour, after the
            // resource colour has been applied.
            if (themeData.themeGray == 1) {
                tabIndicatorView.setBackgroundColor(themeColor);
                tabDividerView.setBackgroundColor(themeColor);
            }
            tabLinearLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            subHeaderView.setBackgroundColor(getResources().getColor(R.color.transparent));
            logoLeftLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        } else {
            layout_toolbar_container.removeAllViews();
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout
                    .toorbar, layout_toolbar_container, false);
            LinearLayout color_toolbar_bg = mToolbar.findViewById(R.id
                    .color_toolbar_bg);
            rightColumnManagerLayout = mToolbar.findViewById(R.id.layout_right_column_manager);
            rightColumnManagerLayout.setVisibility(View.VISIBLE);

            layout_toolbar_container.addView(mToolbar);

            bottomNavIconThree = mToolbar.findViewById(R.id
                    .rl_left_navagation_search);
            bottomNavIconThree.setOnClickListener(this);
            bottomNavIconTwo = mToolbar.findViewById(R.id
                    .img_news_home_search);
            bottomNavIconTwo.setOnClickListener(this);
            subHeaderView = mToolbar.findViewById(R.id.toolbar_top_v);
            subHeaderView.setVisibility(("1".equals(defaultTabId) || (defaultTabId != null && defaultTabId.equals("0") && getResources().getString(R.string.isShowToolsBarHeader).equals("1"))) ? View.GONE : View.VISIBLE);
            DensityUtil.applyStatusBarHeight(subHeaderView, statusBarHeight);
            tabDividerView = mToolbar.findViewById(R.id.view_toolbar_bottom_line);
            mToolbar.setBackgroundDrawable(normalBackground);
            color_toolbar_bg.setBackgroundDrawable(normalBackground);

            if (getResources().getColor(R.color.toolbar_status_color) == getResources().getColor(R.color.theme_color)) {
                subHeaderView.setBackgroundColor(themeColor);
            } else {
                subHeaderView.setBackgroundColor(getResources().getColor(R.color.toolbar_status_color));
            }
            toolbar_top_v2.setVisibility(View.VISIBLE);
            // firstColumnIndex is checked as numeric before parsing, so a non-numeric value skips
            // this branch instead of throwing NumberFormatException. On the first column the
            // status bar is drawn under the layout and takes the theme colour. This only happens
            // where DeviceUtil allows the status bar colour to be set.
            if (StringUtils.isNumeric(firstColumnIndex) && currentIndex == Integer.parseInt(firstColumnIndex)) {
                if (DeviceUtil.canSetStatusBarColor()) {
                    // 修改状态栏背景色
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setStatusBarColor(themeColor);
                }
            } else if (!"1".equals(defaultTabId) && (defaultTabId == null || !defaultTabId.equals("0") || !getResources()
                    .getString(R.string.isShowToolsBarHeader).equals("1"))) {
                applyStatusBarStyle();
            } else {
                // In the remaining cases the outcome depends on the tab count and the header flag.
                // With tabs and the header flag not "1", the sub-header is forced visible again.
                if (tabCount == 0 && !getResources().getString(R.string.isShowToolsBarHeader).equals("1")) {
                    applyStatusBarStyle();
                } else if (tabCount != 0 && !getResources().getString(R.string.isShowToolsBarHeader).equals("1")) {
                    if (tabCount != 0) {
                        subHeaderView.setVisibility(View.VISIBLE);
                    }
                    applyStatusBarStyle();
                } else {
                    // With no tabs and the header flag "1", the sub-header is made visible before
                    // the status bar colour is updated.
                    if (tabCount == 0 && subHeaderView.getVisibility() != View.VISIBLE) {
                        subHeaderView.setVisibility(View.VISIBLE);
                    }
                    updateStatusBarColor();
                }
            }

            if (getResources().getColor(R.color.toolbar_bottom_line_color) == getResources().getColor(R.color.theme_color)) {
                tabDividerView.setBackgroundColor(themeColor);
            } else {
                tabDividerView.setBackgroundColor(getResources().getColor(R.color.toolbar_bottom_line_color));
            }

            if (themeData.themeGray == 1) {
                tabDividerView.setBackgroundColor(themeColor);
            }

            // The background image is applied only when there are no tabs and the current index is
            // also 0. With tabCount 0 and currentIndex 1, this block is skipped.
            if (tabCount == 0 && tabCount == currentIndex) {
                final ImageView topBgView = findViewById(R.id.normal_style_top_bg);
                ViewGroup.LayoutParams layoutParams = topBgView.getLayoutParams();
                layoutParams.height = statusBarHeight + DensityUtil.dp2px(HomeActivity.this, 46.0F);
                topBgView.setLayoutParams(layoutParams);
                // isDrawerLocked is set to true after the first pass, so the theme top image is
                // requested from Glide only once. Later calls with the navigation closed use a
                // null drawable instead.
                if (!isNavigationOpen) {
                    if (!isDrawerLocked) {
                        RequestBuilder<Drawable> request = Glide.with(this)
                                .load(themeData.themTopBg)
                                .diskCacheStrategy(DiskCacheStrategy.d)
                                .priority(Priority.HIGH);
                        request.b(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException ex, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Logger.logDebug("topbg", "顶部logo加载失败 ex:" + ex.getMessage());
                                // On a failed load the second status bar strip is hidden.
                                // Returning false still lets the target's error callback run.
                                toolbar_top_v2.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        });
                        request.into(new com.bumptech.glide.request.h.g<Drawable>() {
                            @Override
                            public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // The loaded drawable is kept so the navigation-open path can
                                // reapply it without loading it again.
                                defaultDrawable = resource;
                                applyTopBackground(true, topBgView, defaultDrawable, color_toolbar_bg);
                            }

                            @Override
                            public void a(@Nullable Drawable errorDrawable) {
                                super.a(errorDrawable);
                                // The error path passes false, so applyTopBackground can tell a
                                // failed or placeholder result from a real image.
                                applyTopBackground(false, topBgView, errorDrawable, color_toolbar_bg);
                            }
                        });
                    } else {
                        applyTopBackground(false, topBgView, null, color_toolbar_bg);
                    }
                    isDrawerLocked = true;
                } else {
                    applyTopBackground(true, topBgView, defaultDrawable, color_toolbar_bg);
                }

            }
        }

        // This runs after either layout branch, so it has the final say on the status bar style
        // over the branch-specific calls above.
        if ("1".equals(defaultTabId) || (defaultTabId != null && defaultTabId.equals("0") && getResources()
                .getString(R.string.isShowToolsBarHeader).equals("1"))) {
            updateStatusBarColor();
        } else {
            applyStatusBarStyle();
        }

        // These lookups run on whichever toolbar was just inflated. Both layouts need to contain
        // these ids, or the later calls fail with a NullPointerException.
        contentFrameLayout = mToolbar.findViewById(R.id.toolbar_top_tab_ll);
        searchText = mToolbar.findViewById(R.id.txtTitle);

        // This searches the whole activity rather than only the toolbar, and is null-checked
        // because the view may be missing. The title is set only once a column is current.
        TextView titleView = findViewById(R.id.txtTitle);
        if (titleView != null && currentColumn != null) {
            titleView.setText(currentColumn.columnName);
        }
        if (getResources().getColor(R.color.toolbar_font_bg) == getResources().getColor(R.color.theme_color)) {
            searchText.setTextColor(themeColor);
        } else {
            searchText.setTextColor(getResources().getColor(R.color.toolbar_font_bg));
        }
        if (themeData.themeGray == 1) {
            searchText.setTextColor(getResources().getColor(R.color.white));
        }

        leftMenuIcon = mToolbar.findViewById(R.id
                .rl_left_navagation_menu);
        leftDrawerRedDot = mToolbar.findViewById(R.id.left_drawer_red_dot);
        leftMenuIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                .getDrawable(getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable
                        .icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf
                (iconTint)));

        leftBackImg = mToolbar.findViewById(R.id
                .rl_left_youzan_back_menu);
        leftNavMenuGoneImg = mToolbar.findViewById(R.id.rl_left_navagation_menu_gone);
        leftNavMenuGoneImg.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(getResources().getInteger(R
                .integer.news_head_icon_style) == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(iconTint)));

        leftMenuIcon.setOnClickListener(this);
        leftBackImg.setOnClickListener(this);

        imgNewsSubcribe = mToolbar.findViewById(R.id
                .img_news_subcribe);
        imgNewsSubcribe.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable
                        (R.drawable.custom_column),
                ColorStateList.valueOf(iconTint)));

        imgNewsSubcribe.setOnClickListener(this);

        // The menu icon is tinted a second time with the same drawable choice; the condition is
        // only written the other way round.
        leftMenuIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                        .getDrawable(getResources().getInteger(R.integer.news_head_icon_style) != 1 ? R
                                .drawable.icon_lefthead_menu : R.drawable.icon_lefthead_menu_new),
                ColorStateList.valueOf(iconTint)));

        leftBackImg.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                .getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList
                .valueOf(iconTint)));
//        头部搜索扫码
        bottomNavIconTwo.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                        .getDrawable(getResources().getInteger(R.integer.search_to_scan_state) == 0 ?
                                        R.drawable.ic_news_home_search
                                : R.drawable.icon_left_qrc_scan),
                ColorStateList.valueOf(iconTint)));
//        头部订阅
        imgNewsSubcribe.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                        .getDrawable(R.drawable.custom_column),
                ColorStateList.valueOf(iconTint)));
//        头部积分
        bottomNavIconFive = mToolbar.findViewById(R.id.img_scoremall);
        bottomNavIconFive.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                        .getDrawable(R.drawable.ic_scoremall_help),
                ColorStateList.valueOf(iconTint)));
        bottomNavIconFive.setOnClickListener(this);
//        头部积分排行版
        scoreRankIcon = mToolbar.findViewById(R.id.img_score_rank);
        scoreRankIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                        .getDrawable(R.drawable.icon_jfscore_number),
                ColorStateList.valueOf(iconTint)));
        scoreRankIcon.setOnClickListener(this);

        if ("1".equalsIgnoreCase(defaultTabId)) {
            // This hides the search, subscribe, score and rank icons only for the plain toolbar
            // when the default tab id is "1"; the header style keeps them visible.
            if (!"1".equalsIgnoreCase(hearIconStyl)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                bottomNavIconTwo.setVisibility(View.GONE);
                scoreRankIcon.setVisibility(View.GONE);
                bottomNavIconFive.setVisibility(View.GONE);
            }
        }

        // The red dot shows only when all three hold: an account is bound, the default tab id is
        // "0", and the user is logged in. defaultTabId is dereferenced directly here, so it must
        // not be null when isAccountBound is true.
        if (isAccountBound && defaultTabId.equals("0") && readApp.isLogins) {
            leftDrawerRedDot.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ImageFilters.applyGrayscale(leftDrawerRedDot);
            }
        } else {
            leftDrawerRedDot.setVisibility(View.GONE);
        }

        // Pressed-state selectors use the toolbar background as the normal state. They are set
        // only for the plain style with navigation closed, and the block further down replaces
        // them anyway.
        if (!"1".equalsIgnoreCase(hearIconStyl) && !isNavigationOpen) {
            imgNewsSubcribe.setBackgroundDrawable(BitmapUtil.createSelector(
                    this, normalBackground, normalTabBackground, normalTabBackground,
                    normalTabBackground));
            bottomNavIconTwo.setBackgroundDrawable(BitmapUtil.createSelector(
                    this, normalBackground, normalTabBackground, normalTabBackground,
                    normalTabBackground));
            bottomNavIconThree.setBackgroundDrawable(BitmapUtil.createSelector(
                    this, normalBackground, normalTabBackground, normalTabBackground,
                    normalTabBackground));
            leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(
                    this, normalBackground, normalTabBackground, normalTabBackground,
                    normalTabBackground));
            leftNavMenuGoneImg.setBackgroundDrawable(BitmapUtil.createSelector
                    (this, normalBackground, normalTabBackground, normalTabBackground,
                            normalTabBackground));
            bottomNavIconFive.setBackgroundDrawable(BitmapUtil.createSelector(
                    this, normalBackground, normalTabBackground, normalTabBackground,
                    normalTabBackground));
            scoreRankIcon.setBackgroundDrawable(BitmapUtil.createSelector(
                    this, normalBackground, normalTabBackground, normalTabBackground,
                    normalTabBackground));
        }

        // The category markers and the done button always follow the theme colour, whatever the
        // header style. The done button gets 16px rounded corners.
        vCateGory.setBackgroundColor(themeColor);
        vCateGoryMore.setBackgroundColor(themeColor);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(themeColor);
        gd.setCornerRadius(16);
        tvColumnComplete.setBackgroundDrawable(gd);

        //页面右上角订阅按钮是否显示
        String stringIsSearchShow = getResources().getString(R.string.isShowSearchIcon);
        if ("1".equalsIgnoreCase(stringIsSearchShow)) {
            // bottomNavIcon is assigned only in the header style, so the null checks protect the
            // plain style and any calls made before the header has been built.
            if (bottomNavIconTwo != null) {
                bottomNavIconTwo.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            }
            imgNewsSubcribe.setVisibility(View.GONE);
        } else if ("2".equals(stringIsSearchShow)) {
            imgNewsSubcribe.setVisibility(View.GONE);
        } else {
            if (bottomNavIconTwo != null) {
                bottomNavIconTwo.setVisibility(View.GONE);
            }
            if (bottomNavIcon != null) {
                bottomNavIcon.setVisibility(View.GONE);
            }
        }
        leftUserNavLayout = mToolbar.findViewById(R.id.rl_left_user_navagation_rly);
        // The user entry is transparent in the header style or when navigation is open; otherwise
        // it shares the toolbar background drawable.
        if ("1".equals(hearIconStyl)) {
            leftUserNavLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (isNavigationOpen) {
            leftUserNavLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            leftUserNavLayout.setBackgroundDrawable(normalBackground);
        }
        if ("1".equals(defaultTabId)) {
            leftUserNavLayout.setVisibility(View.GONE);
        } else {
            leftUserNavLayout.setVisibility(View.VISIBLE);
        }
        // leftSearchNavLayout is assigned only by the header layout. hasTopTab becomes true only
        // when the header style, default tab "1" and the logo_left_search flag all line up.
        if (leftSearchNavLayout != null && leftSearchMenuImg != null) {
            if ("1".equals(defaultTabId) && "1".equals(hearIconStyl) && this.context.getResources().getBoolean(R.bool
                    .logo_left_search)) {
                if (isNavigationOpen) {
                    leftSearchNavLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    leftSearchNavLayout.setBackgroundDrawable(normalBackground);
                }
                leftSearchMenuImg.setColorFilter(iconTint);
                leftSearchNavLayout.setVisibility(View.VISIBLE);
                hasTopTab = true;
            } else {
                leftSearchNavLayout.setVisibility(View.GONE);
                hasTopTab = false;
            }
        } else {
            hasTopTab = false;
        }

        // Swipe-back is turned off because this is the home screen.
        setSwipeBackEnable(false);// 左划结束

        // This final pass sets every icon background last, so it overrides the selectors set
        // earlier. With navigation open, the toolbar turns transparent and most selectors get no
        // fourth state.
        if (isNavigationOpen) {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
            leftUserNavLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            imgNewsSubcribe.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    null));
            bottomNavIconTwo.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    null));
            bottomNavIconThree.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    null));
            leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));
            leftNavMenuGoneImg.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    null));
            bottomNavIconFive.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    null));
            scoreRankIcon.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    null));
        } else {
            bottomNavIconTwo.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));
            bottomNavIconThree.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));
            leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));
            leftNavMenuGoneImg.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));
            bottomNavIconFive.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));
            scoreRankIcon.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));

        }

    }

}
