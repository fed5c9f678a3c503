/*
 * Produces evenly spaced video thumbnails on background threads and hands each bitmap to a
 * caller's callback as it is produced. Both entry points first shrink the source size by halving
 * until it fits a small pixel budget. They then compute a fixed step between start and end
 * positions given in milliseconds, and loop over the thumbnail count inside a ThreadUtils task.
 * The first uses the platform MediaMetadataRetriever. The second uses the SDK frame retriever and
 * supports early cancellation. Each returns the started task so the caller can keep or cancel it.
 */
package com.brareto.de_duplicate.util;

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
     * Gets one millisecond-timestamp tag for every started task. It is shared by all calls.
     */
    private static final ArrayList<String> taskIds = new ArrayList<>();

    /**
     * Receives each thumbnail, its position in the sequence, and whether it is the final one.
     */
    public interface SingleCallback<T, V> {
        void onSingleCallback(T data, V index, boolean isLast);
    }

    /**
     * 在后台按等间隔截取视频缩略图
     */
    public static ThreadUtils.Task shootVideoThumbInBackground(final Context context, final MediaInfoUtils.FullMediaInfo fullMediaInfo, final int totalThumbsCount, final long startPosition,
                                                       final long endPosition, final SingleCallback<Bitmap, Integer> callback) {
        int width = fullMediaInfo.width;
        int height = fullMediaInfo.height;
        // Halves both sides until the area is at most 32640. For example, 1920x1080 goes to
        // 960x540, then 480x270, then 240x135, which is 32400 and stops the loop. Integer division
        // keeps the aspect ratio roughly the same.
        while (width * height > 32640) {
            width /= 2;
            height /= 2;
        }

        String tag = System.currentTimeMillis() + "";
        taskIds.add(tag);

        final int finalWidth = width;
        final int finalHeight = height;

        ThreadUtils.Task task = new ThreadUtils.Task<String>() {

            @Override
            public void onSuccess(String data) {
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
                    Uri videoUri = Uri.fromFile(new File(fullMediaInfo.path));
                    mediaMetadataRetriever.setDataSource(context, videoUri);
                    // Retrieve media data use microsecond
                    long interval = 0;
                    // With one thumbnail the step stays 0, which avoids dividing by zero and
                    // samples only startPosition. For start 0, end 9000 and 10 thumbs, the step is
                    // 1000, giving frames at 0, 1000, and so on up to 9000, both ends included.
                    if (totalThumbsCount != 1) {
                        interval = (endPosition - startPosition) / (totalThumbsCount - 1);
                    }
                    // 最近一次缩放成功的图，取不到帧时沿用
                    Bitmap lastScaledBitmap = null;
                    for (long i = 0; i < totalThumbsCount; ++i) {
                        long frameTime = startPosition + interval * i;
                        Bitmap bitmap;
                        // On API 27 and above the retriever scales the frame itself. This branch
                        // never updates lastScaledBitmap, so a frame that cannot be fetched
                        // reaches the callback as null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            // Positions are in milliseconds, and the retriever expects
                            // microseconds.
                            long timeUs = frameTime * 1000;
                            // 先尝试 OPTION_CLOSEST_SYNC
                            bitmap = mediaMetadataRetriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, finalWidth, finalHeight);
                            if (null == bitmap) {
                                // 如果为null，尝试 OPTION_PREVIOUS_SYNC
                                bitmap = mediaMetadataRetriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC, finalWidth, finalHeight);
                            }
                        } else {
                            long timeUs = frameTime * 1000;
                            // 先尝试 OPTION_CLOSEST_SYNC
                            bitmap = mediaMetadataRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            if (null == bitmap) {
                                // 如果为null，尝试 OPTION_PREVIOUS_SYNC
                                bitmap = mediaMetadataRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                            }
                            if (null != bitmap) {
                                try {
                                    // Scales without filtering. If scaling throws, the unscaled
                                    // frame is still passed on.
                                    lastScaledBitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, false);
                                    bitmap = lastScaledBitmap;
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Reuses the last good thumbnail for a missing frame. It is null
                                // if none has succeeded yet.
                                bitmap = lastScaledBitmap;
                            }
                        }
                        callback.onSingleCallback(bitmap, (int) i, i == totalThumbsCount - 1);
                    }
                    mediaMetadataRetriever.release();
                    return "";
                } catch (Throwable e) {
                    e.printStackTrace();
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Throwable ignored) {
                    }
                    // On any failure, one null callback flagged as last lets the listener finish.
                    // It is skipped when the count is 0 because the index would be -1.
                    if (totalThumbsCount > 0) {
                        callback.onSingleCallback(null, totalThumbsCount - 1, true);
                    }
                }
                return "";
            }
        };
        ThreadUtils.executeByIo(task);
        return task;
    }

    public static ThreadUtils.Task getVideoThumbList(final Context context, final MediaInfoUtils.FullMediaInfo fullMediaInfo, final int totalThumbsCount, final long startPosition,
                                                     final long endPosition, final SingleCallback<Bitmap, Integer> callback) {


        int width = fullMediaInfo.width;
        int height = fullMediaInfo.height;
        while (width * height > 32640) {
            width /= 2;
            height /= 2;
        }

        String tag = System.currentTimeMillis() + "";
        taskIds.add(tag);

        // Only the height, rounded down to an even number, is given to the SDK retriever.
        final int finalHeight = height / 2 * 2;

        // The retriever is created on the calling thread before the task runs, and it is released
        // in onSuccess.
        final NvsVideoFrameRetriever frameRetriever = NvsStreamingContext.getInstance().createVideoFrameRetriever(fullMediaInfo.path);

        ThreadUtils.Task getThumbListTask = new ThreadUtils.Task<String>() {

            // The flag is volatile because cancel may run on a different thread from the loop that
            // reads it.
            volatile boolean isForceCanced = false;

            @Override
            public void onSuccess(String data) {
                frameRetriever.release();
            }


            // Overridden so that it only sets the flag, which the frame loop checks.
            @Override
            public void cancel() {
                isForceCanced = true;
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }

            @Override
            public String doInBackground() {
                try {
                    // Retrieve media data use microsecond
                    long interval = 0;
                    if (totalThumbsCount != 1) {
                        interval = (endPosition - startPosition) / (totalThumbsCount - 1);
                    }
                    for (long i = 0; i < totalThumbsCount; ++i) {
                        long frameTime = startPosition + interval * i;
                        Bitmap bitmap = frameRetriever.getFrameAtTimeWithCustomVideoFrameHeight(frameTime * 1000, finalHeight);
                        // The flag is checked after each fetch, so the frame fetched at that
                        // moment is dropped.
                        if (isForceCanced) {
                            return "";
                        }
                        // Null frames are skipped, so the indexes can have gaps. If the final
                        // frame is null, no callback ever has isLast set.
                        if (bitmap != null) {
                            callback.onSingleCallback(bitmap, (int) i, i == totalThumbsCount - 1);
                        }
                    }
                    return "";
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return "";
            }
        };
        // Runs on the single-thread executor, unlike the first method, which uses the IO executor.
        ThreadUtils.executeBySingle(getThumbListTask);
        return getThumbListTask;
    }
}
