/*
 * Static helpers that grab single video frames through the Meishe frame retriever, plus a helper
 * that creates a blank bitmap.
 */
package com.prilatia.shortdramapush.video_trim;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoFrameRetriever;

public class BitmapUtils {
    public static Bitmap getVideoThumb(String path) {
        // Returns the frame at time zero.
        return getVideoThumb(path, 0);
    }

    public static Bitmap getVideoThumb(String path, float second) {
        NvsVideoFrameRetriever retriever = NvsStreamingContext.getInstance().createVideoFrameRetriever(path);
        try {
            // Seconds become milliseconds, which are truncated to a long and then multiplied into
            // microseconds. 1.5 s gives 1,500,000. The retriever is released in finally, even when
            // the grab throws.
            return retriever.getFrameAtTime((long) (second * 1000f) * 1000, 0);
        } finally {
            retriever.release();
        }
    }

    public static Bitmap getVideoThumb(String path, float second, int width, int height) {
        NvsVideoFrameRetriever retriever = NvsStreamingContext.getInstance().createVideoFrameRetriever(path);
        // Frame height is capped at the smaller of the two sizes, so 720 by 1280 requests a
        // 720px-high frame.
        height = Math.min(width, height);
        try {
            return retriever.getFrameAtTimeWithCustomVideoFrameHeight((long) (second * 1000f) * 1000, height);
        } finally {
            retriever.release();
        }
    }

    public static Bitmap createEmptyBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        // Colour 0 leaves every ARGB_8888 pixel fully transparent.
        mCanvas.drawColor(0);
        return bitmap;
    }
}
