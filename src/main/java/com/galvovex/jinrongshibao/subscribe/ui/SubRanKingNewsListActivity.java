/*
 * Screen that hosts a subscription ranking list. readArguments takes the column name, column ID
 * and rank ID from the launch bundle. applyTheme adjusts the status bar and may reset the shared
 * theme state, and getToolbarTitle supplies a shortened title. initData places a
 * SubRankingListFragment in the content frame, with the two IDs in its arguments. A right-move
 * event closes the screen.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;

public class SubRanKingNewsListActivity extends BaseActivity {
    /**
     * Filled through the companion binder; initData uses the same id as the fragment's container.
     */
    @Bind(R.id.layout_newslist_content)
    FrameLayout layout_newslist_content;
    private String columnId;//栏目ID
    private String columnName = "";//标题
    private String rankId;//榜单ID
    private ThemeData themeData = ((ThemeData) ReaderApplication.applicationContext);

    @Override
    protected void readArguments(Bundle args) {
        // The columnID and rankID values are passed unchanged to the fragment in initData.
        if (args != null) {
            columnName = args.getString("columnName");
        }
        columnId = args.getString("columnID");
        rankId = args.getString("rankID");
    }

    @Override
    protected void applyTheme() {
        //状态栏适配
        if (DeviceUtil.isTranslucentStatusSupported()) {
            Window window = getWindow();
            // Adding and then clearing the translucent flag leaves it off. The next flag lets the
            // window draw the status bar background itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


            //替换项目主题色为空的逻辑 ,必须放在themeGray==0 的判断前面
            if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
                // This changes the shared application object. Screens that read themeGray
                // afterwards, such as SubNewsVerticalList, then take the default theme colour
                // instead of parsing an empty colour string.
                themeData.themeGray = 2;
            }
            int themeColor;
            if (themeData.themeGray == 1) {
                themeColor = getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = getResources().getColor(R.color.theme_color);
            }
        }
        // Called whether or not translucent status is supported.
        initStatusBar();

    }

    @Override
    protected String getToolbarTitle() {
        // Cuts titles longer than ten characters to ten plus an ellipsis and stores the result in
        // the field. A 12-character name becomes 13 characters, and a second call cuts it back to
        // the same 13, so repeated calls give the same title.
        if (!StringUtils.isEmpty(columnName) && columnName.length() > 10) {
            columnName = columnName.substring(0, 10) + "...";
        }
        return columnName;

    }

    @Override
    protected void initData() {

        // Puts the ranking fragment into the content frame, passing the IDs in its arguments
        // bundle. A restored activity keeps the fragment it already holds.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_newslist_content) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment homeFragment = new SubRankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnID", columnId);
        bundle.putString("rankID", rankId);
        homeFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.layout_newslist_content, homeFragment);
        fragmentTransaction.commit();
    }

    /**
     * Left moves are ignored; only a right move closes the screen.
     */
    @Override
    public void leftMoveEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newslist;
    }

    @Override
    protected boolean isFullscreenMode() {
        return false;
    }

    @Override
    public int getThemeResId() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean hasToolbar() {
        return  true;
    }

    @Override
    public void rightMoveEvent() {
        finish();

    }


}
