/*
 * Static helpers for screen metrics and system bars. Sizes come from display metrics and framework
 * dimension resources. The bar methods set system UI visibility flags on a decor view, or window
 * flags on an activity. The lower- and upper-case alias pairs only forward. Each
 * setSystemUiVisibility call replaces the whole flag set, so the last call wins.
 */
package com.galvovex.jinrongshibao.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The height of the window's visible area, status bar excluded. */
    public static int getWindowHeight(Context context) {
        // Display-metrics height minus the status bar; the navigation bar is not subtracted here.
        return getScreenHeight(context) - getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        // Looks up the framework's own dimension by name; if the resource is absent, the id is 0
        // and the reported height is 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideSystemUI(View decorView) {
        // Sticky immersive mode: both bars hide, a swipe shows them briefly, and layout stays as
        // if they were hidden.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideSystemUi(View decorView) {
        hideSystemUI(decorView);
    }

    public static void showSystemUI(View decorView) {
        // Clears the hide flags but keeps LAYOUT_STABLE, so content insets do not jump.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void showSystemUi(View decorView) {
        showSystemUI(decorView);
    }

    public static void hideNavigationBar(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showNavigationBar(View decorView) {
        // VISIBLE is zero, so this clears every flag set by the other methods, including the
        // immersive and layout flags.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setStatusBarDark(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Adds the light-status-bar flag to the existing ones, which draws dark icons on the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        StatusBarUtils.setTransparentStatusBar(activity);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Translucent status must be cleared and system bar backgrounds enabled, or the colour set
        // next does not show.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** The colour with the given alpha (0 opaque .. 255 clear). */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        // The scale is inverted: alpha 0 gives 255 (opaque), alpha 112 gives 143, and alpha 255
        // gives 0.
        int a = 255 - alpha;
        setStatusBarColor(activity, Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
        if (drawerLayout != null) {
            // The drawer gets the colour without the alpha applied.
            drawerLayout.setStatusBarBackgroundColor(color);
        }
    }

}
