package com.galvovex.jinrongshibao.home.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Bind;
import com.bumptech.glide.Glide;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.ActivationTracker;
import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.common.LocationManager2;
import com.galvovex.jinrongshibao.config.ShareHelper;
import com.galvovex.jinrongshibao.main.presenter.HomePresenter;
import com.galvovex.jinrongshibao.main.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.main.view.HomeHeaderCallback;
import com.galvovex.jinrongshibao.home.model.HomeWxResponse;
import com.galvovex.jinrongshibao.jifenMall.CreditActivity;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.util.LocationUtil;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse;
import com.galvovex.jinrongshibao.welcome.beans.LocationAddress;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends BaseActivity implements HomeMallView,
        NavigationDrawerFragment.NavigationDrawerCallback, DragGridView.DragGridListener, HomeHeaderCallback, HomeColumnCallback, View.OnClickListener {
    @Bind(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    @Bind(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    @Bind(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    private HomePresenter presenter;
    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    int themeColor;
    String currentTabTag;
    private boolean isFirstLaunch = true;
    private WebView creditWebView;


    @Override
    protected String getTitleText() {
        return getString(R.string.home_activity_title);
    }

    private NewColumn currentColumn;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> columnsBeans;
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;


    private void checkLocationColumn() {
        // Location lookup runs only when a location column exists and the resource flag enables
        // it; it also skips when an IP-based address is already cached or a fix has been taken.
        if (hasLocationColumn && getResources().getBoolean(R.bool.isAutoCheckLocationColumn)) {
            if (ReaderApplication.iplbsAddressBean == null && !hasLocated) {
                if (ReaderApplication.iplbsAddressBean == null) {
                    //获取城市名称进行比较
                    final LocationManager2 locationManager = LocationManager2.getInstance();
                    locationManager.startLocation();
                    // The listener is set after startLocation(), so a fix delivered before this
                    // call would not reach it.
                    locationManager.setLocationListener(new LocationManager2.LocationListener() {
                        @Override
                        public void onLocated(final LocationAddress addressBean) {
                            // A null address leaves defaultLocationColumn unchanged, but
                            // stopLocation() below still runs so the locator never keeps running.
                            if (addressBean != null) {
                                if (columnsBeans != null && columnsBeans.size() > 0) {
                                    // The loop does not break, so the last matching column wins.
                                    // With columns [A, B] where A matches the city and B matches
                                    // the province, B ends up as the default.
                                    for (int i = 0; i < columnsBeans.size(); i++) {
                                        if (columnsBeans.get(i).getColumnName().contains(addressBean.getCity())) {
                                            defaultLocationColumn = columnsBeans.get(i);
                                            hasMatchedColumn = true;
                                        } else if (columnsBeans.get(i).getColumnName().contains(addressBean.getProvince())) {
                                            defaultLocationColumn = columnsBeans.get(i);
                                            hasMatchedColumn = true;
                                        }
                                    }
                                    // hasMatchedColumn is a field and is never reset here, so once
                                    // any fix has matched, later fixes with no match will not fall
                                    // back to the first column.
                                    if (!hasMatchedColumn && columnsBeans.size() > 0) {
                                        defaultLocationColumn = columnsBeans.get(0);
                                    }
                                }
                            }
                            locationManager.stopLocation();
                        }
                    });

                }
                // This runs right after the listener is registered, before any fix arrives. It
                // reloads the column at currentColumnIndex, and that index must be a valid
                // position in ColumnCache; the initial -1 would throw.
                loadCurrentColumn();
            }
        }
    }


    @Override
    protected void applyStatusBarStyle() {
        int toolbarStatusColor;
        // When the status color resource equals the theme color resource, the runtime themeColor
        // is used instead, so a theme chosen at runtime also drives the status bar.
        if (getResources().getColor(R.color.toolbar_status_color) == getResources().getColor(R.color.theme_color)) {
            toolbarStatusColor = themeColor;
        } else {
            toolbarStatusColor = getResources().getColor(R.color.toolbar_status_color);
        }
        // A white status bar needs dark status-bar icons. The light-status-bar flag is applied
        // only where the device supports it.
        boolean isStatusBarFontDark = getResources().getColor(R.color.white) == toolbarStatusColor;
        if (isStatusBarFontDark && DeviceUtil.supportsLightStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //灰度处理
        if (themeData.themeGray == 1) {
            if (DeviceUtil.supportsStableLayout()) {
                // setSystemUiVisibility replaces the whole flag set, so in gray mode this call
                // clears any LIGHT_STATUS_BAR flag set just above.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // Gray mode always tints the drawer status area with themeColor, overriding the
            // resource color chosen above.
            toolbarStatusColor = themeColor;
        }
        ScreenUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), toolbarStatusColor, 0);
    }


    private void initPresenter() {
        presenter = new HomePresenter(this, this);
        presenter.initialize();
    }

    private boolean isWebViewRefresh() {
        // This flag is read once: it is removed right after reading, so only the first check after
        // it is set returns true.
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-ifRefreshWebView-isRefresh-" + isRefresh);
        mCache.remove("score_mall_url_refresh");
        // Only the exact string "1" counts as a refresh request; null, empty or any other value
        // means no refresh.
        if (!StringUtils.isEmpty(isRefresh) && isRefresh.equals("1")) {
            return true;
        }
        return false;

    }

    private void initCreditsListener() {
        // The listener is stored in a static field on CreditActivity, so it holds this activity's
        // context until it is replaced.
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onShare(WebView webView, String url, String imgUrl, String content, String title) {

                String desc = String.format(ReaderApplication.getInstace().getResources()
                        .getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                ShareHelper.getInstance(mContext).share(desc, content, "", imgUrl, url, null);
            }

            @Override
            public void onCopy(WebView webView, final String copyString) {
                // The text goes to the clipboard first, then a dialog confirms the copied value.
                copy(copyString, mContext);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
                builder.title(getString(R.string.home_quan_title));
                builder.content(getString(R.string.home_quan_already_title) + copyString);
                builder.positiveText(getString(R.string.base_yes));
                // positiveColor is set twice and negativeColor never is, so the negative button
                // keeps the dialog's default color.
                builder.positiveColor(themeColor);
                builder.negativeText(getString(R.string.base_no));
                builder.positiveColor(themeColor);
                builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
                builder.show();
            }

            @Override
            public void onLoginRequired(WebView webView, String redirectURL) {
                Logger.logInfo("initCreditsListener", "-initCreditsListener-" + redirectURL);
                // Only logged-out users are sent to login. The web view is kept so it can reload
                // with the redirect after login, and it gets the app user agent now.
                if (!readApp.isLogins) {
                    creditWebView = webView;
                    creditWebView.getSettings().setUserAgentString(CommonHelper.getUserAgent());
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", redirectURL);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),
                            mContext.getResources().getString(R.string.please_login));
                }
            }

            @Override
            public void onPointsUpdated(WebView webView, String taskName) {
                ToastUtil.showShort(mContext,
                        getString(R.string.home_jifen_total_title) + taskName);
                Account account = getAccountInfo();
                if (account != null) {
                    // Points activity is tracked only for a signed-in account; uid is turned into
                    // a string with + "".
                    ActivationTracker.getInstance().track(account.getUid() + "");
                }
            }
        };
    }

    private HomeWxResponse.WxListEntity wxListEntity;
    private ActionBar actionBar;
    private ArrayList<ImageView> navImageViews = new ArrayList<>();
    private ArrayList<TextView> navTextViews = new ArrayList<>();
    private String defaultTabId = "0";
    private String lastTabTag = null;
    private String currentLabel = null;
    private boolean isHomeMsgEnabled = false;
    private Drawable cachedDrawable = null;

    private HashMap<String, View> viewCache = new HashMap<>();
    private boolean hasMatchedColumn = false;
    private int currentColumnIndex = -1;
    private boolean hasLocationColumn = false;
    private boolean hasLocated = false;

    private void loadCurrentColumn() {
        // currentColumnIndex starts at -1 and must be set to a valid index before this is called,
        // or get() throws.
        loadColumnById(ColumnCache.getInstance().columns.get(currentColumnIndex).columnID);
    }

    private void locateHomeColumn() {
        String area = LocationUtil.getLocationDistrict();
        String city = LocationUtil.getLocationCity();

        Logger.logDebug("homelocation", "获取定位后的城市：" + city);
        Logger.logDebug("homelocation", "获取定位后的城市-区：" + area);

        // columnsBeans, currentColumn and both location strings must be non-null here. The null
        // check further down comes after this loop has already used the list.
        for (int i = 0; i < columnsBeans.size(); i++) {
            ColumnClassifyResponse.ColumnsBean column = columnsBeans.get(i);
            // Names longer than two characters lose their last character, so a suffix such as city
            // or district does not block a match. A 3-character name is compared by its first 2
            // characters; names of 1 or 2 characters are compared whole.
            String columnName = column.getColumnName().length() > 2 ? column.getColumnName().substring(0, column.getColumnName().length() - 1) : column.getColumnName(); // 去掉名称末尾的一个字

            // The district is checked before the city, and the first column in list order that
            // matches wins.
            if (area.contains(columnName)) {
                // If the current column already matches this location, nothing is switched, but
                // the search still ends.
                if (area.contains(currentColumn.columnName)) {
                    // 没有必要切换了
                } else {
                    updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(column));
                }
                return;
            } else if (city.contains(columnName)) {
                if (city.contains(currentColumn.columnName)) {
                    // 没有必要切换了
                } else {
                    updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(column));
                }
                return;
            }
        }

        Logger.logDebug("homelocation", "获取定位后的城市没有该栏目");

        // With no match, the home column falls back to the first column, even if it is already the
        // current one.
        if (columnsBeans != null && columnsBeans.size() > 0)
            updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBeans.get(0)));
    }

    private void updateBottomTabs(int position) {
        //初始化头部显示风格
        initHeaderUI(position == 0 && "1".equalsIgnoreCase(currentTabTag) ? "1" : "0", position);
        if (actionBar != null) {
            // The reading and personal-center styles use one action bar state, and all other
            // styles use the other. The same two styles also hide the toolbar container below.
            if ("读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(position).columnStyle)
                    || "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(position).columnStyle)) {
                actionBar.i();
            } else {
                actionBar.m();
            }
        }


        if ("读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(position).columnStyle) || "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(position).columnStyle)) {
            layout_toolbar_container.setVisibility(View.GONE);
            // The v2 top toolbar shows only for the reading style, and only when currentTabTag is
            // "0" and defaultTabId is "1".
            if ("0".equals(currentTabTag) && "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(position).columnStyle) && "1".equalsIgnoreCase(defaultTabId)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else {
                toolbar_top_v2.setVisibility(View.GONE);
            }
        } else {
            layout_toolbar_container.setVisibility(View.VISIBLE);
            toolbar_top_v2.setVisibility(View.GONE);
        }

        // At most 5 tabs are drawn. A null column list assumes 5, but the loop would then fail on
        // columns.get(i).
        int tabCount = ColumnCache.getInstance().columns == null ? 5 : (ColumnCache.getInstance().columns.size() <= 5 ? ColumnCache.getInstance().columns.size() : 5);
        if (llHomeBottomNavigationBottom != null) {
            for (int i = 0; i < tabCount; i++) {
                // With tab style 1, ordinary tabs use separate checked and unchecked image URLs
                // from the column. The personal-center tab always takes the else branch.
                if (getResources().getInteger(R.integer.news_tab_style) == 1 && !"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)) {


                    String imageUrl = "";
                    if (position == i) {
                        imageUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                    } else {
                        // This ternary is always true here, because the branch already requires
                        // tab style 1.
                        imageUrl = getResources().getInteger(R.integer.news_tab_style) == 1 ? ColumnCache.getInstance().columns.get(i).imgUrlUncheck
                                : ColumnCache.getInstance().columns.get(i).imgUrl;
                    }
                    // Copied to a final local so the anonymous Glide target can capture the index.
                    final int pos = i;
                    if (position == i) {
                        // The current drawable is the placeholder, so the icon does not flash
                        // while it loads. An empty URL falls back to a bundled drawable.
                        Glide.e(mContext)
                                .a(StringUtils.isEmpty(imageUrl) ? R.drawable.bottom_new_normal : imageUrl)
                                .b(navImageViews.get(i).getDrawable())
                                .a(com.bumptech.glide.load.engine.h.d)
                                .b(new com.bumptech.glide.request.h.g<Drawable>() {
                                    @Override
                                    public void a(Drawable resource, com.bumptech.glide.request.i.b_2<? super Drawable> transition) {
                                        navImageViews.get(pos).setImageDrawable(resource);
                                        // Gray mode is applied after each load, because setting a
                                        // new drawable discards any earlier filter.
                                        if (themeData.themeGray == 1) {
                                            ImageFilters.applyGrayscale(navImageViews.get(pos));
                                        }
                                    }
                                });
                    } else {
                        Glide.e(mContext)
                                .a(StringUtils.isEmpty(imageUrl) ? R.drawable.bottom_new_normal : imageUrl)
                                .b(navImageViews.get(i).getDrawable())
                                .a(com.bumptech.glide.load.engine.h.d)
                                .b(new com.bumptech.glide.request.h.g<Drawable>() {
                                    @Override
                                    public void a(Drawable resource, com.bumptech.glide.request.i.b_2<? super Drawable> transition) {
                                        navImageViews.get(pos).setImageDrawable(resource);
                                        if (themeData.themeGray == 1) {
                                            ImageFilters.applyGrayscale(navImageViews.get(pos));
                                        }
                                    }
                                });

                    }
                } else {
                    String imageUrl = "";
                    String imageUrlUnCheck = "";
                    if ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)) {
                        // For the personal-center tab, lastTabTag and currentLabel are used as the
                        // selected and unselected image URLs. When they are empty, user icons
                        // chosen by news_head_icon_style are used instead.
                        imageUrl = lastTabTag;
                        imageUrlUnCheck = currentLabel;
                    } else {
                        // Outside tab style 1, the checked and unchecked states share one image,
                        // and only the selected state and text color tell them apart.
                        imageUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                        imageUrlUnCheck = ColumnCache.getInstance().columns.get(i).imgUrl;
                    }

                    final int pos = i;
                    if (position == i) {

                        Glide.e(mContext)
                                .a(StringUtils.isEmpty(imageUrl) ? ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? (getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected) : R.drawable.bottom_new_normal) : imageUrl)
                                .b(navImageViews.get(i).getDrawable())
                                .a(com.bumptech.glide.load.engine.h.d)
                                .b(new com.bumptech.glide.request.h.g<Drawable>() {
                                    @Override
                                    public void a(Drawable resource, com.bumptech.glide.request.i.b_2<? super Drawable> transition) {
                                        navImageViews.get(pos).setImageDrawable(resource);
                                        if (themeData.themeGray == 1) {
                                            ImageFilters.applyGrayscale(navImageViews.get(pos));
                                        }
                                    }
                                });
                    } else {
                        Glide.e(mContext)
                                .a(StringUtils.isEmpty(imageUrlUnCheck) ? ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? (getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_tab_user_nomal_new : R.drawable.icon_tab_user_nomal) : R.drawable.bottom_new_normal) : imageUrlUnCheck)
                                .b(navImageViews.get(i).getDrawable())
                                .a(com.bumptech.glide.load.engine.h.d)
                                .b(new com.bumptech.glide.request.h.g<Drawable>() {
                                    @Override
                                    public void a(Drawable resource, com.bumptech.glide.request.i.b_2<? super Drawable> transition) {
                                        navImageViews.get(pos).setImageDrawable(resource);
                                        if (themeData.themeGray == 1) {
                                            ImageFilters.applyGrayscale(navImageViews.get(pos));
                                        }
                                    }
                                });

                    }
                }

                // The selected tab text takes the theme color; all others use the bottom-bar text
                // color.
                navTextViews.get(i).setTextColor(position == i ? themeColor : getResources().getColor(R.color.bottom_bar_text));

                // Tapping the already-current tab keeps the selection state unchanged for TV,
                // radio and video columns. Any other case updates which child is selected.
                if (position == lastCurrIndex) {
                    if (currentColumn.columnStyle.equalsIgnoreCase("电视") ||
                            currentColumn.columnStyle.equalsIgnoreCase("广播") ||
                            currentColumn.columnStyle.equalsIgnoreCase("视频")) {

                    } else {
                        llHomeBottomNavigationBottom.getChildAt(i).setSelected(position == i);

                    }
                } else {
                    llHomeBottomNavigationBottom.getChildAt(i).setSelected(position == i);
                }
            }
        }
    }


    /**
     * -1 means no tab has been selected yet, so the first call always takes the path that updates
     * the selection.
     */
    public int lastCurrIndex = -1;


}
