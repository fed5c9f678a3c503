package com.brareto.utils_standard.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar and navigation bar colours and icon modes of an activity's window.
 */
public class BarUtils {

    /**
     * 设置状态栏颜色: the content is laid out under the status bar, which the window paints in
     * {@code color} (so Color.TRANSPARENT shows the content through).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, false);
    }

    /**
     * As {@link #setStatusBarColor(Activity, int)}; the window's decor draws the bar colour
     * whether or not {@code isDecor} is set.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean isDecor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    /**
     * 设置状态栏是否为浅色模式: true gives dark icons for a light bar (API 23+).
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setUiFlag(activity.getWindow().getDecorView(), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, isLightMode);
        }
    }

    /**
     * 设置导航栏颜色
     */
    public static void setNavBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    /**
     * 设置导航栏是否为浅色模式: true gives dark buttons for a light bar (API 26+).
     */
    public static void setNavBarLightMode(Activity activity, boolean isLightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setUiFlag(activity.getWindow().getDecorView(), View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, isLightMode);
        }
    }

    private static void setUiFlag(View decorView, int flag, boolean on) {
        int vis = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(on ? vis | flag : vis & ~flag);
    }
}
