package com.galvovex.jinrongshibao.home.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.home.model.HomeWxResponse;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.memberCenter.beans.AccountBaseInfo;
import com.galvovex.jinrongshibao.mvp.presenter.HomePresenter;
import com.galvovex.jinrongshibao.mvp.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.mvp.view.HomeHeaderCallback;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.LocationUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeMallView,
        NavigationDrawerFragment.NavigationDrawerCallback, DragGridView.DragGridListener, HomeHeaderCallback, HomeColumnCallback {

    @Bind(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;

    public int currentIndex = 0;

    private NewColumn currentColumn;

    private ArrayList<ImageView> navImageViews = new ArrayList<ImageView>();
    private ArrayList<TextView> navTextViews = new ArrayList<>();

    private String defaultTabId = "0";

    private String firstColumnIndex = "1";
    private boolean isCompactTab = false;

    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    
    private HomeWxResponse.WxListEntity wxListEntity;
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;// 由接口返回的本地定位的栏目
    private HomePresenter presenter;
    private Drawable defaultDrawable = null;
    private HashMap<String, View> tabViewMap = new HashMap<>();
    private int firstVisibleColumnIndex=-1;// 如果定位后没有找到相应区县栏目，则定位第一个栏目，由于第一个栏目可能隐藏，所以要循环找到第一个显示的栏目
    private int currentColumnIndex = -1; //记录下当前栏目的index
    private boolean hasLocated=false;
    private boolean defaultSwitchApplied = false;
    private int defaultSwitchIndex = -1;
    private boolean homeLocationShown =false;
    int selectedIndex;
    private int lastSelectedPosition = -1;

    private void updateLocationColumn(ColumnClassifyResponse.ColumnBean columnsBean, List<ColumnClassifyResponse.ColumnsBean> data) {
        //如果定位出来了，请调整定位栏目，并更新ID，再跳转；如果没有定位出来，请使用接口返回的定位栏目作为定位栏目，并更新ID
        if (!StringUtils.isEmpty(LocationUtil.getCity())) {
            hasLocated=true;
            // A city is known, so the located column is chosen by matching column names against
            // it; the non-relocation pass may recurse once with the fallback city.
            applyLocatedColumn(columnsBean, data, false);
        } else if (homeLocationShown) {
            applyLocatedColumn(columnsBean, data, false);
         } else if (homeLocationShown) {
             applyLocatedColumn(columnsBean, data, false);
         } else if (defaultLocationColumn != null) {
            Logger.logDebug("location", "定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());
            if(!homeLocationShown){
                ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
            }
            // Replaces the entry at currentColumnIndex in place: remove then add at the same index
            // keeps the tab order and list size unchanged. currentColumnIndex must already point
            // at the location slot, or this throws or replaces the wrong tab.
            ColumnCache.getInstance().columns.remove(currentColumnIndex);
            NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
            newColumn.columnStyle = "新闻";
            ColumnCache.getInstance().columns.add(currentColumnIndex, newColumn);
            // Non-short-circuit | is used, so both operands are always evaluated; the result is
            // the same as ||. The view is reselected only when the location slot is the first tab
            // or the location column is being shown.
            if(homeLocationShown|currentColumnIndex==0){
                currentColumn = ColumnCache.getInstance().columns.get(currentColumnIndex);
                selectColumn(newColumn,currentIndex);
            }
            //底部导航显示
            refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
        } else if (data.size() > 0) {
            // With no city and no server default, the first returned district column is used,
            // visible or not.
            ColumnClassifyResponse.ColumnsBean columnsBean0 = data.get(0);
            Logger.logDebug("location", "定位失败，默认定位的栏目：" + columnsBean0.toString());
            if(!homeLocationShown){
                ReaderApplication.homeCurrentLocationId = columnsBean0.getColumnID();
            }
            ColumnCache.getInstance().columns.remove(currentColumnIndex);
            NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean0);
            newColumn.columnStyle = "新闻";
            ColumnCache.getInstance().columns.add(currentColumnIndex, newColumn);
            if(homeLocationShown|currentColumnIndex==0){
                currentColumn = ColumnCache.getInstance().columns.get(currentColumnIndex);
                selectColumn(newColumn,currentIndex);
            }
            //底部导航显示
            refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
        }
    }

    private void applyLocatedColumn(ColumnClassifyResponse.ColumnBean columnsBean, List<ColumnClassifyResponse.ColumnsBean> data, boolean reLocation) {
        if (data.size() > 0) {
            // Records the first column with isHide == 0, used when the matched column is hidden or
            // listed in ignoreLocation. It stays -1 if every column is hidden, and then no match
            // can be applied.
            if(!homeLocationShown) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getIsHide() == 0) {
                        firstVisibleColumnIndex = i;
                        break;
                    }
                }
            }
            String city;
            if (reLocation) {
                city = LocationUtil.getLocCity();
            } else {
                city = LocationUtil.getCity();
            }

            // The keyword is expected to be JSON of the form {"ignoreLocation":"[...]"}, where the
            // value is itself a JSON array string. A parse failure is only logged and leaves the
            // ignore list empty.
            String keyword = columnsBean.getKeyword();
            ArrayList<String> ignoreLocation=new ArrayList<>();

            if(keyword.contains("ignoreLocation")) {
                try {
                    JSONObject jsonObject=new JSONObject(keyword);
                    String ignoreLocations=jsonObject.getString("ignoreLocation");
                    JSONArray jsonArray=new JSONArray(ignoreLocations);
                    for (int i=0;i<jsonArray.length();i++){
                        String ign=jsonArray.getString(i);
                        ignoreLocation.add(ign);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (ColumnClassifyResponse.ColumnsBean columnsbean : data) {
                String cityData;
                // Names longer than two characters drop their last character before matching, so a
                // name ending in an administrative suffix still matches. Two-character names are
                // used whole, because cutting them would leave a single character that matches too
                // broadly.
                if(columnsbean.getColumnName().length()>2){
                    cityData=columnsbean.getColumnName().substring(0,columnsbean.getColumnName().length()-1);
                }else {
                    cityData=columnsbean.getColumnName();
                }
                boolean isContain=false;
                // The city also loses its last character, and a match needs the column stem to
                // occur inside it. When homeLocationShown is set, the first column matches
                // regardless of city.
                if((!StringUtils.isEmpty(city)&&city.substring(0, city.length() - 1).contains(cityData))||homeLocationShown){

                    for (int i=0;i<ignoreLocation.size();i++){
                        if(ignoreLocation.get(i).contains(cityData)){
                            isContain=true;
                            break;
                        }
                    }
                    // && binds tighter than ||, so this reads (!homeLocationShown && hidden) ||
                    // ignored. An ignored city is redirected even while homeLocationShown is set.
                    if(!homeLocationShown&&columnsbean.getIsHide() == 1||isContain){
                        if(firstVisibleColumnIndex<0){
                            //没有找到能用的定位栏目
                            return;
                        }
                        // A hidden or ignored match falls back to the first visible column instead
                        // of being shown.
                        columnsbean = data.get(firstVisibleColumnIndex);
                    }
                    if(!homeLocationShown){
                        ReaderApplication.homeCurrentLocationId = columnsbean.getColumnID();
                    }

                    Logger.logDebug("location", "定位到的栏目：" + columnsbean.getColumnName());
                    ColumnCache.getInstance().columns.remove(currentColumnIndex);
                    NewColumn newColumn;
                    if(homeLocationShown) {
                        // In the shown-location case the parent column bean is used, not the
                        // matched district.
                        newColumn = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(columnsBean);
                    }else {
                        newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsbean);
                    }
                    newColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(currentColumnIndex, newColumn);
                    if(homeLocationShown|currentColumnIndex==0||(defaultSwitchApplied && defaultSwitchIndex == currentColumnIndex)){
                        currentColumn = ColumnCache.getInstance().columns.get(currentColumnIndex);
                        selectColumn(newColumn,currentIndex);
                    }
                    //底部导航显示
                    refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                    // Only the first matching column is applied.
                    break;
                }
            }
            // homeCurrentLocationId <= 0 means nothing matched above. The first pass retries once
            // with getLocCity(); the reLocation flag keeps this from recursing again.
            if(!reLocation&&ReaderApplication.homeCurrentLocationId <= 0) {
                if(!StringUtils.isEmpty(LocationUtil.getLocCity())){
                    applyLocatedColumn(columnsBean, data, true);
                }else if(defaultLocationColumn != null) {
                    Logger.logDebug("location", "locCity为空，定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());
                    if(!homeLocationShown){
                        ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
                    }
                    ColumnCache.getInstance().columns.remove(currentColumnIndex);
                    NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                    newColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(currentColumnIndex, newColumn);
                    if (homeLocationShown | currentColumnIndex == 0 || (defaultSwitchApplied && defaultSwitchIndex == currentColumnIndex)) {
                        currentColumn = ColumnCache.getInstance().columns.get(currentColumnIndex);
                        selectColumn(newColumn, currentIndex);
                    }
                    //底部导航显示
                    refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                }
            }else if(reLocation&&ReaderApplication.homeCurrentLocationId <= 0){
                // The second pass also failed, so the first district column is taken. This branch
                // ignores homeLocationShown and always overwrites the id.
                ColumnClassifyResponse.ColumnsBean columnsBean0 = data.get(0);
                ReaderApplication.homeCurrentLocationId = columnsBean0.getColumnID();
                ColumnCache.getInstance().columns.remove(currentColumnIndex);
                NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean0);
                newColumn.columnStyle = "新闻";
                ColumnCache.getInstance().columns.add(currentColumnIndex, newColumn);
                if(defaultSwitchApplied && defaultSwitchIndex == currentColumnIndex){
                    currentColumn = ColumnCache.getInstance().columns.get(currentColumnIndex);
                    selectColumn(newColumn,currentIndex);
                }
                //底部导航显示
                refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
            }
        } else {
            // No district columns came back, so the parent column itself takes the location slot.
            ColumnCache.getInstance().columns.remove(currentColumnIndex);
            NewColumn newColumn = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(columnsBean);
            newColumn.columnStyle = "新闻";
            ColumnCache.getInstance().columns.add(currentColumnIndex, newColumn);
            if(homeLocationShown|currentColumnIndex==0|(defaultSwitchApplied && defaultSwitchIndex == currentColumnIndex)){
                currentColumn = ColumnCache.getInstance().columns.get(currentColumnIndex);
                selectColumn(newColumn,currentIndex);
            }
            //底部导航显示
            refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
        }
    }


    private void refreshBottomNavigation(ArrayList<NewColumn> columns, int currentIndex) {
        //底部导航显示
        ArrayList<NewColumn> newColumns = initBottomUserTab(columns, defaultTabId, firstColumnIndex);
        // Views and the icon and title lists are rebuilt from scratch, so navImageViews and
        // navTextViews stay index-aligned with the child views.
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (navImageViews != null && navImageViews.size() > 0) {
            navImageViews.clear();
        }
        if (navTextViews != null && navTextViews.size() > 0) {
            navTextViews.clear();
        }

        int count;
        // At most five tabs are shown. A null list falls through to count = 5 and then fails at
        // get().
        if (null != newColumns && newColumns.size() <= 5) {
            count = newColumns.size();
        } else {
            count = 5;
        }
        for (int i = 0; i < count; i++) {
            RelativeLayout divView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            NewColumn column = newColumns.get(i);
            RelativeLayout relatView = ButterKnife.findById(divView, R.id.ll_navigation_bottom_item_news);
            ImageView imageView = ButterKnife.findById(divView, R.id.img_navigation_bottom_item_icon);
            TextView textView = ButterKnife.findById(divView, R.id.tv_navigation_bottom_item_title);

            // currentIndex selects the tab by its position in the filtered list.
            setColumnTab(column, imageView, textView, currentIndex == i);
            bindTabClick(relatView, i, column);

            navImageViews.add(imageView);
            navTextViews.add(textView);
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                // The personal-center tab is raised only when defaultTabId is "1" and the compact
                // style is on. colNaviType "2" always gives the raised style.
                setBottomItemLayout(52, relatView, imageView, count, "1".equals(defaultTabId) && isCompactTab);
            } else if (column != null && column.colNaviType != null && column.colNaviType.equals("2")) {
                setBottomItemLayout(52, relatView, imageView, count, true);
            } else {
                setBottomItemLayout(52, relatView, imageView, count, false);
            }

            llHomeBottomNavigationBottom.addView(divView);
            // Marking the child selected drives the state-list backgrounds set in
            // setBottomItemLayout.
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(currentIndex == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }

        // A bar with a single tab is hidden, since there is nothing to switch to.
        if (newColumns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新当前用户底部tab,个人中心带回复红点
     */
    private void refreshBottomNavigationWithReply(ArrayList<NewColumn> columns, int index, AccountBaseInfo.InteractionEntity interactionEntity) {
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (navImageViews != null && navImageViews.size() > 0) {
            navImageViews.clear();
        }
        if (navTextViews != null && navTextViews.size() > 0) {
            navTextViews.clear();
        }

        int count;
        if (null != columns && columns.size() <= 5) {
            count = columns.size();
        } else {
            count = 5;
        }
        //底部导航显示
        for (int i = 0; i < count; i++) {
            RelativeLayout divView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            NewColumn column = columns.get(i);
            RelativeLayout relatView = ButterKnife.findById(divView, R.id.ll_navigation_bottom_item_news);
            ImageView imageView = ButterKnife.findById(divView, R.id.img_navigation_bottom_item_icon);
            TextView textView = ButterKnife.findById(divView, R.id.tv_navigation_bottom_item_title);
            ImageView numberView = ButterKnife.findById(divView, R.id.bottom_red_dot);

            setColumnTab(column, imageView, textView, index == i);
            bindTabClick(relatView, i, column);

            navImageViews.add(imageView);
            navTextViews.add(textView);
            //个人中心tab 回复红点
            if (interactionEntity != null && (interactionEntity.getTipoffReply() == 1 || interactionEntity.getPoliticsReply() == 1)) {
                if (column.columnStyle.equalsIgnoreCase("个人中心")) {
                    numberView.setVisibility(View.VISIBLE);
                    // The dot follows the gray theme so it does not stay colored when the rest of
                    // the app is grayscale.
                    if (themeData.themeGray == 1) {
                        ImageFilters.applyGrayscale(numberView);
                    }

                    // In compact tabs the dot moves to 10dp from the top with no right margin.
                    if (isCompactTab) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) numberView.getLayoutParams();
                        layoutParams.topMargin = DensityUtil.dpToPx(context, 10);
                        layoutParams.rightMargin = DensityUtil.dpToPx(context, 0);
                        numberView.setLayoutParams(layoutParams);
                    }
                }
            } else {
                numberView.setVisibility(View.GONE);
            }
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                setBottomItemLayout(52, relatView, imageView, count, "1".equals(defaultTabId) && isCompactTab);
            } else if (column != null && column.colNaviType != null && column.colNaviType.equals("2")) {
                setBottomItemLayout(52, relatView, imageView, count, true);
            } else {
                setBottomItemLayout(52, relatView, imageView, count, false);
            }
            llHomeBottomNavigationBottom.addView(divView);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);

        }

        if (columns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 按条目数平分屏幕宽度，设置底部导航条目的布局；isUp为true时使用凸起样式
     *
     * @param dp    条目高度(dp)
     * @param view  条目布局
     * @param img   条目图标
     * @param count 条目数
     * @param isUp  是否凸起样式
     */
    private void setBottomItemLayout(float dp, RelativeLayout view, ImageView img, int count, boolean isUp) {
        int margin = 0;
        int item_width = 0;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (count != 0) {
            // Each tab gets an equal share of the screen width. Example: 1080px across 5 tabs
            // gives 216px. With a 52dp item at density 3 (156px), margin = 0.5 * (216 - 156) =
            // 30px on each side. count == 0 leaves both values at 0 and avoids dividing by zero.
            item_width = screenWidth / count;
            margin = (int) (0.5 * (item_width - DensityUtil.dpToPx(this, dp)));
        }
        LinearLayout.LayoutParams lp;
        if (isUp) {
            // Width is 0 with weight 1, so the LinearLayout shares the space and the side margins
            // shrink the raised item to about dp wide. setClipChildren(false) lets the 60x44dp
            // icon draw beyond the item's bounds.
            lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(this, 0), DensityUtil.dpToPx(this, dp), 1);
            lp.setMargins(margin, 0, margin, 0);
            view.setClipChildren(false);
            view.setLayoutParams(lp);

            if (DeviceUtil.isTablet()) {
                view.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_up_bg));
            }
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this, 60), DensityUtil.dpToPx(this, 44));
            lp2.setMargins(0, DensityUtil.dpToPx(this, 10), 0, 0);
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            img.setLayoutParams(lp2);
        } else {
            // Normal tabs take a fixed equal width and the full bar height.
            lp = new LinearLayout.LayoutParams(item_width, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            if (DeviceUtil.isTablet()) {
                view.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_bg));
            }
        }
    }
}
