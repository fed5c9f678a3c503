package com.brareto.de_duplicate.util;

import com.brareto.ms_compose.util.MeisheCacheUtils;
import com.brareto.utils_standard.util.MediaInfoUtils;

/**
 * Media info and vibration for de_duplicate, kept in MeisheCacheUtils.
 */
public class CacheUtils {
    public static MediaInfoUtils.FullMediaInfo getVideoInfo(String path) {
        return MeisheCacheUtils.getVideoInfo(path);
    }

    public static void vibrator() {
        MeisheCacheUtils.vibrator();
    }
}
