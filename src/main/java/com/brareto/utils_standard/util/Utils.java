package com.brareto.utils_standard.util;

import android.app.Application;

import java.lang.reflect.Method;

/**
 * Hands the util classes the application context.
 */
public class Utils {

    private static Method sCurrentApplication;

    /**
     * 获取 Application: the one the running ActivityThread holds (nothing hands it in).
     */
    public static Application getApp() {
        Application app = null;
        try {
            if (sCurrentApplication == null) {
                sCurrentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            app = (Application) sCurrentApplication.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (app == null) {
            throw new NullPointerException("u should init first");
        }
        return app;
    }
}
