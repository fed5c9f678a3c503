/*
 * Forwards each of its three static calls (getVideoInfo, vibrator, clear) straight to the
 * same-named method on MeisheCacheUtils and adds no state or logic of its own.
 */
package com.brareto.ms_tl.util;

import com.brareto.ms_compose.util.MeisheCacheUtils;
import com.brareto.utils_standard.util.MediaInfoUtils;

@Deprecated
public class CacheUtils {
    public static MediaInfoUtils.FullMediaInfo getVideoInfo(String path) {
        return MeisheCacheUtils.getVideoInfo(path);
    }

    public static void vibrator() {
        MeisheCacheUtils.vibrator();
    }

    public static void clear() {
        MeisheCacheUtils.clear();
    }
}
