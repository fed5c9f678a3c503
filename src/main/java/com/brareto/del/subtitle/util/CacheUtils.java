/*
 * Resolves a video's media info and keeps only the most recent result, so repeated lookups of the
 * same path skip probing; when the first probe reports a zero width or height, the Meicam SDK's
 * file info fills in the dimensions.
 */
package com.brareto.del.subtitle.util;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.utils_standard.util.MediaInfoUtils;

public class CacheUtils {
    private static MediaInfoUtils.FullMediaInfo mPreInfo;

    public static MediaInfoUtils.FullMediaInfo getVideoFullInfo(String videoPath) {
        // This is a single-entry cache: a hit needs an exact path string match, and any other path
        // replaces the stored entry.
        if (mPreInfo != null && mPreInfo.path.equals(videoPath)) {
            return mPreInfo;
        }

        MediaInfoUtils.FullMediaInfo videoFullInfo = MediaInfoUtils.getVideoFullInfo(videoPath);
        if (videoFullInfo.width == 0 || videoFullInfo.height == 0) {

            NvsAVFileInfo avFileInfo = NvsStreamingContext.getAVInfoFromFile(videoPath, 0);
            int rotation = avFileInfo.getVideoStreamRotation(0);
            int videoWidth = avFileInfo.getVideoStreamDimension(0).width;
            int videoHeight = avFileInfo.getVideoStreamDimension(0).height;
            // Rotation codes 1 and 3 swap the two sides, so a stream read as 1920x1080 is reported
            // as 1080x1920.
            if (rotation == 1 || rotation == 3) {
                int swap = videoWidth;
                videoWidth = videoHeight;
                videoHeight = swap;
            }

            // If both probes give a zero side, 720x1280 is used so callers don't receive a zero
            // dimension.
            if (videoWidth == 0 || videoHeight == 0) {
                videoWidth = 720;
                videoHeight = 1280;
            }
            videoFullInfo.width = videoWidth;
            videoFullInfo.height = videoHeight;
        }

        mPreInfo = videoFullInfo;
        return mPreInfo;
    }

    public static void clear() {
        mPreInfo = null;
    }
}
