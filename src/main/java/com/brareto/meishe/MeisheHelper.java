/*
 * Wraps process-wide setup and teardown of the Meishe streaming context. initMeishe must run
 * before any getInstance use, and clearGlobalContext detaches the seeking, playback and compile
 * callbacks and clears cached resources.
 */
package com.brareto.meishe;

import android.app.Application;

import com.meicam.sdk.NvsStreamingContext;

public class MeisheHelper {

    public static void initMeishe(Application application) {
        // The licence is read from the app assets.
        NvsStreamingContext.init(application, "assets:/4395-172-cc68c3d29d4f0d9cc14ad0a53784e246.lic", 1);
    }

    public static void clearGlobalContext() {
        // 取消各类回调
        NvsStreamingContext.getInstance().setSeekingCallback(null);

        NvsStreamingContext.getInstance().setPlaybackCallback(null);
        NvsStreamingContext.getInstance().setPlaybackCallback2(null);

        NvsStreamingContext.getInstance().setCompileCallback(null);
        NvsStreamingContext.getInstance().setCompileCallback2(null);

        // 清除缓存的资源
        NvsStreamingContext.getInstance().clearCachedResources(true);
    }
}
