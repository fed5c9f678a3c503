/*
 * Holds process-wide static helpers: a video info lookup passed on to MeisheCacheUtils, and a
 * vibrator fetched lazily.
 */
package com.brareto.crosscutting.utils;

import android.content.Context;
import android.os.Vibrator;

import com.brareto.ms_compose.util.MeisheCacheUtils;
import com.brareto.utils_standard.util.MediaInfoUtils;
import com.brareto.utils_standard.util.Utils;

/**
 * 缓存工具
 */
public class CacheUtils {
    private static MediaInfoUtils.FullMediaInfo mPreInfo;

    public static MediaInfoUtils.FullMediaInfo getVideoInfo(String videoUrl) {
        return MeisheCacheUtils.getVideoInfo(videoUrl);
    }

    private static Vibrator vibrator;

    /**
     * Fetches the Vibrator system service once from the application and reuses it; each call
     * vibrates for 30 milliseconds.
     */
    public static void vibrator() {
        Vibrator service = vibrator;
        if (service == null) {
            service = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator = service;
        }
        service.vibrate(30);
    }
    /**
     * After clearing, the next vibrator call fetches the service again.
     */
    public static void clear(){
        mPreInfo=null;
        vibrator=null;
    }
}
