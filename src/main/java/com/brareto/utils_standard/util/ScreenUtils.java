package com.brareto.utils_standard.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {

    /**
     * 获取屏幕的宽度（单位：px）, the whole display including system bars.
     */
    public static int getScreenWidth() {
        return getRealSize().x;
    }

    /**
     * 获取屏幕的高度（单位：px）, the whole display including system bars.
     */
    public static int getScreenHeight() {
        return getRealSize().y;
    }

    /**
     * 获取应用屏幕的高度（单位：px）, the height the app may use, without the bars the system keeps.
     */
    @SuppressWarnings("deprecation")
    public static int getAppScreenHeight() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        return point.y;
    }

    @SuppressWarnings("deprecation")
    private static Point getRealSize() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(point);
        return point;
    }

    private static WindowManager getWindowManager() {
        return (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
    }
}
