/*
 * Keeps a one-entry cache each for audio and video media info, keyed by path, so repeated queries
 * for the same file skip probing it again; asking about a different path replaces the entry. Video
 * info falls back to the Meishe SDK probe when the general probe fails or reports a zero size, and
 * swaps dimensions for rotated streams. It also lazily fetches the system Vibrator for a short
 * buzz. clear drops all three static references, so the next call probes again or fetches the
 * service again.
 */
package com.brareto.ms_compose.util;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.utils_standard.util.MediaInfoUtils;
import com.brareto.utils_standard.util.Utils;

public class MeisheCacheUtils {

    private static MediaInfoUtils.FullMediaInfo mPreAudioInfo;
    private static MediaInfoUtils.FullMediaInfo mPreVideoInfo;
    private static Vibrator vibrator;

    public static MediaInfoUtils.FullMediaInfo getAudioInfo(String path) {
        // Empty or null paths return null without touching the cache. Audio info comes from the
        // same getVideoFullInfo call used for video and is only cached separately.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaInfoUtils.FullMediaInfo info = mPreAudioInfo;
        // Hits require exact string equality of the paths; a null probe result is stored as null,
        // so the next call probes again.
        if (info != null && info.path.equals(path)) {
            return info;
        }
        mPreAudioInfo = MediaInfoUtils.getVideoFullInfo(path);
        return mPreAudioInfo;
    }

    public static MediaInfoUtils.FullMediaInfo getVideoInfo(String path) {
        MediaInfoUtils.FullMediaInfo info = mPreVideoInfo;
        if (info != null && info.path.equals(path)) {
            return info;
        }

        MediaInfoUtils.FullMediaInfo fullMediaInfo = MediaInfoUtils.getVideoFullInfo(path);
        // The SDK probe is used only when the general probe returned nothing or a zero width or
        // height.
        if (null == fullMediaInfo || 0 == fullMediaInfo.width || 0 == fullMediaInfo.height) {
            NvsAVFileInfo nvsAVFileInfo = NvsStreamingContext.getAVInfoFromFile(path, 0);
            // When the SDK probe also fails, the result is returned without updating the video
            // cache.
            if (nvsAVFileInfo == null) {
                return fullMediaInfo;
            }

            int rotation = nvsAVFileInfo.getVideoStreamRotation(0);
            int w = nvsAVFileInfo.getVideoStreamDimension(0).width;
            int h = nvsAVFileInfo.getVideoStreamDimension(0).height;
            // 旋转90度或270度时交换宽高
            if (rotation == 1 || rotation == 3) {
                // XOR swap without a temporary, e.g. w=3, h=5: w becomes 6, h becomes 3, then w
                // becomes 5.
                w = w ^ h;
                h = w ^ h;
                w = w ^ h;
            }

            if (w == 0 || h == 0) {
                // Zero dimensions fall back to a 720x1280 portrait size.
                w = 720;
                h = 1280;
            }

            // Without a general result, info is built from SDK stream durations in microseconds;
            // duration in ms uses video if positive, else audio, e.g. 5000000 us gives 5000.
            if (fullMediaInfo == null) {
                fullMediaInfo = new MediaInfoUtils.FullMediaInfo();
                fullMediaInfo.mVideoDurationUs = nvsAVFileInfo.getVideoStreamDuration(0);
                fullMediaInfo.mAudioDurationUs = nvsAVFileInfo.getAudioStreamDuration(0);
                fullMediaInfo.path = path;
                fullMediaInfo.hasAudio = fullMediaInfo.mAudioDurationUs > 0;
                if (fullMediaInfo.mVideoDurationUs > 0) {
                    fullMediaInfo.mDurationMills = fullMediaInfo.mVideoDurationUs / 1000;
                } else {
                    fullMediaInfo.mDurationMills = fullMediaInfo.mAudioDurationUs / 1000;
                }
            }

            // Rotation and size overwrite the fields even when the general probe did return an
            // object, since its own size was zero.
            fullMediaInfo.rotation = nvsAVFileInfo.getVideoStreamRotation(0);
            fullMediaInfo.width = w;
            fullMediaInfo.height = h;

        }
        mPreVideoInfo = fullMediaInfo;
        return mPreVideoInfo;
    }

    public static void vibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Vibrates for 30 ms; the service is fetched once and then reused until clear.
        vibrator.vibrate(30);
    }

    public static void clear() {
        mPreVideoInfo = null;
        mPreAudioInfo = null;
        vibrator = null;
    }

}
