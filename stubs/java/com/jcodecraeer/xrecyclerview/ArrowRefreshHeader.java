// Stand-in for XRecyclerView's com.jcodecraeer.xrecyclerview.ArrowRefreshHeader (not served): the
// pull-to-refresh header, showing its state and when the list was last refreshed.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

public class ArrowRefreshHeader extends LinearLayout {
    static final int STATE_NORMAL = 0, STATE_RELEASE_TO_REFRESH = 1, STATE_REFRESHING = 2;

    private final TextView text;
    private final int refreshingHeight;
    private int state = STATE_NORMAL;
    private String columnId = "";

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        text = new TextView(context);
        addView(text);
        refreshingHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public static String friendlyTime(Date time) {
        long ct = (System.currentTimeMillis() - time.getTime()) / 1000;
        if (ct < 60) return "刚刚";
        if (ct < 3600) return Math.max(ct / 60, 1) + "分钟前";
        if (ct < 86400) return ct / 3600 + "小时前";
        if (ct < 2592000) return ct / 86400 + "天前";
        if (ct < 31104000) return ct / 2592000 + "个月前";
        return ct / 31104000 + "年前";
    }

    void setColor(int color) {
        text.setTextColor(color);
    }

    void setColumnId(String columnId) {
        this.columnId = columnId == null ? "" : columnId;
    }

    int getState() {
        return state;
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /** Follows a pull of delta pixels. */
    void onMove(float delta) {
        if (state == STATE_REFRESHING) return;
        setVisibleHeight(getVisibleHeight() + (int) delta);
        setState(getVisibleHeight() > refreshingHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /** At the end of a pull: true when it starts a refresh. */
    boolean releaseAction() {
        if (state == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            setVisibleHeight(refreshingHeight);
            return true;
        }
        if (state != STATE_REFRESHING) setVisibleHeight(0);
        return false;
    }

    /**
     * Here the header closes at once with no done state, while XRecyclerView's header first shows
     * a done state and resets after a short delay.
     */
    void refreshComplete() {
        prefs().edit().putLong("refresh_time_" + columnId, System.currentTimeMillis()).apply();
        setState(STATE_NORMAL);
        setVisibleHeight(0);
    }

    private void setState(int state) {
        this.state = state;
        if (state == STATE_REFRESHING) {
            text.setText("正在刷新...");
            return;
        }
        long last = prefs().getLong("refresh_time_" + columnId, 0);
        String hint = state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新";
        text.setText(last == 0 ? hint : hint + "  上次更新：" + friendlyTime(new Date(last)));
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("xrecyclerview", Context.MODE_PRIVATE);
    }
}
