/*
 * Produces evenly spaced thumbnail bitmaps from a video on a background thread and hands each one
 * to a callback with its index and a last-item flag. shootVideoThumbInBackground decodes with
 * Android's MediaMetadataRetriever, while getVideoThumbList uses the Nvs frame retriever and can
 * be cancelled. Both shrink the output size from the video's dimensions, spread frame times
 * between the start and end positions, and return the task already started.
 */
package com.brareto.crosscutting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.brareto.utils_standard.util.MediaInfoUtils;
import com.brareto.utils_standard.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoTrimmerUtil {
    /**
     * Receives one result, its position and whether it is the final position; calls come from the
     * worker thread.
     */
    public interface SingleCallback<T, V> {
        void onSingleCallback(T callbackParam, V position, boolean last);
    }


    /**
     * Returns the task already submitted to the I/O pool; callbacks run on that worker thread.
     */
    public static ThreadUtils.Task shootVideoThumbInBackground(
            final Context context,
            final MediaInfoUtils.FullMediaInfo info, final int totalThumbsCount, final long startPosition,
            final long endPosition, final SingleCallback<Bitmap, Integer> callback) {

        int width = info.width;
        int height = info.height;
        // Halves both sides until the area fits within 255*128. For example, 1920x1080 becomes
        // 960x540, then 480x270, then 240x135 at 32400 pixels.
        while ((width * height) > (255 * 128)) {
            width = width / 2;
            height = height / 2;
        }

        String id = String.valueOf(System.currentTimeMillis());
        taskIds.add(id);


        final int finalWidth = width;
        final int finalHeight = height;
        ThreadUtils.Task task = new ThreadUtils.Task<String>() {

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(Throwable t) {
            }

            @Override
            public String doInBackground() {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(context, Uri.fromFile(new File(info.path)));

                    // Retrieve media data use microsecond
                    long interval = (endPosition - startPosition) / (totalThumbsCount == 1 ? totalThumbsCount : (totalThumbsCount - 1));
                    Bitmap lastBitmap = null;
                    // Positions are in milliseconds and are multiplied by 1000 for the retriever's
                    // microseconds. With start 0, end 10000 and 5 thumbs, the interval is 2500,
                    // giving 0, 2500, 5000, 7500 and 10000. A single thumb divides by 1 and takes
                    // only the start.
                    for (long i = 0; i < totalThumbsCount; ++i) {
                        long frameTime = startPosition + interval * i;
                        Bitmap thumb;
                        // From API 27 the retriever scales while decoding; older releases decode
                        // at full size and scale afterwards.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            thumb = mediaMetadataRetriever.getScaledFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, finalWidth, finalHeight);
                            if (thumb == null) {
                                thumb = mediaMetadataRetriever.getScaledFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC, finalWidth, finalHeight);
                            }
                        } else {
                            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            if (bitmap == null) {
                                bitmap = mediaMetadataRetriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                            }

                            // If scaling fails, the unscaled frame is kept. A missing frame reuses
                            // the last scaled one, which stays null until one succeeds.
                            if (bitmap != null) {
                                thumb = bitmap;
                                try {
                                    lastBitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, false);
                                    thumb = lastBitmap;
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // 取帧失败时沿用上一张缩略图
                                thumb = lastBitmap;
                            }
                        }

                        // The thumb can be null, for example when the newer path gets no frame, so
                        // the callback must handle that.
                        callback.onSingleCallback(thumb, (int) i, i == (totalThumbsCount - 1));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Released in finally so the retriever is freed even when decoding throws.
                        mediaMetadataRetriever.release();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return "";
            }
        };
        ThreadUtils.executeByIo(task);
        return task;
    }

    private static final ArrayList<String> taskIds = new ArrayList<>();

    public static ThreadUtils.Task<String> getVideoThumbList(
            final MediaInfoUtils.FullMediaInfo info, final int totalThumbsCount, final long startPosition,
            final long endPosition, final SingleCallback<Bitmap, Integer> callback) {

        int width = info.width;
        int height = info.height;
        while ((width * height) > (255 * 128)) {
            width = width / 2;
            height = height / 2;
        }

        String id = String.valueOf(System.currentTimeMillis());
        taskIds.add(id);


        // Rounds the height down to an even number, so 135 becomes 134; the width is not passed
        // on.
        final int finalHeight = (height / 2) * 2;
        // Created on the caller's thread before the task runs and released only in onSuccess.
        NvsVideoFrameRetriever frameRetriever = NvsStreamingContext.getInstance().createVideoFrameRetriever(info.path);
        ThreadUtils.Task task = new ThreadUtils.Task<String>() {

            boolean isForceCanced = false;

            @Override
            public void onSuccess(String result) {
                frameRetriever.release();
            }

            @Override
            public void onFail(Throwable t) {
            }

            // Only raises the flag; the loop notices it after its current frame fetch returns.
            @Override
            public void cancel() {
                isForceCanced = true;
            }

            @Override
            public String doInBackground() {
                try {
                    // Retrieve media data use microsecond
                    long interval = (endPosition - startPosition) / (totalThumbsCount == 1 ? totalThumbsCount : (totalThumbsCount - 1));
                    for (long i = 0; i < totalThumbsCount; ++i) {
                        long frameTime = startPosition + interval * i;
                        Bitmap srcBmp = frameRetriever.getFrameAtTimeWithCustomVideoFrameHeight(frameTime * 1000, finalHeight);
                        // Checked after fetching, so a frame fetched during cancellation is
                        // dropped instead of delivered.
                        if (isForceCanced) {
                            return "";
                        }
                        // Null frames are skipped without a call, so fewer than totalThumbsCount
                        // calls may arrive and the last flag may never be seen.
                        if (srcBmp != null) {
                            callback.onSingleCallback(srcBmp, (int) i, i == (totalThumbsCount - 1));
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onCancel() {
            }

        };
        // Runs on a fixed pool of at least two threads: 8 cores give 7, and 2 cores give 2.
        ThreadUtils.executeByFixed(Math.max(Runtime.getRuntime().availableProcessors() - 1, 2), task);
        return task;
    }
}
