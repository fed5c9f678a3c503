/*
 * Reads a media file's pixel size, from cached video info for videos or from ImageUtils for
 * images, and returns it as a Point.
 */
package com.brareto.de_duplicate.util;

import android.graphics.Point;

import com.brareto.ms_compose.util.MeisheCacheUtils;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.MediaInfoUtils;

public class MediaUtils {
    public static Point getMediaSize(boolean isVideo, String videoFile) {
        // A video with no cached info keeps these defaults and comes back as 1x1.
        int width = 1;
        int height = 1;
        if (isVideo) {
            MediaInfoUtils.FullMediaInfo infoForMediaInfo = MeisheCacheUtils.getVideoInfo(videoFile);
            if (infoForMediaInfo != null) {
                width = infoForMediaInfo.width;
                height = infoForMediaInfo.height;
            }
        } else {
            int[] size = ImageUtils.getSize(videoFile);
            width = size[0];
            height = size[1];
        }
        return new Point(width, height);
    }
}
