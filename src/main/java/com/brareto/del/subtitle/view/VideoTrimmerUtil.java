/*
 * Extracts evenly spaced, downscaled thumbnail frames from a video on an IO thread and hands each
 * one, with its index, to the callback as soon as it is decoded. The target size is computed once,
 * before the task starts. On API 27 and later the platform scales each frame; below that the code
 * scales it manually.
 */
package com.brareto.del.subtitle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.brareto.utils_standard.util.MediaInfoUtils;
import com.brareto.utils_standard.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoTrimmerUtil {
  public VideoTrimmerUtil() {}

  private static final ArrayList<String> taskIds = new ArrayList<>();

  /**
   * 后台截图
   */
  public static void shootVideoThumbInBackground(final Context context, final MediaInfoUtils.FullMediaInfo info, final int totalThumbsCount, long
          startPosition,
                                                 long endPosition, final SingleCallback<Bitmap, Integer> callback) {

    int scaledWidth = info.width;
    int scaledHeight = info.height;

    // Width and height are halved together until the area is at most 32640 pixels. For example,
    // 1920x1080 goes to 960x540, then 480x270, and stops at 240x135 (32400).
    int maxSize = 32640;
    while (scaledWidth * scaledHeight > maxSize) {
      scaledWidth /= 2;
      scaledHeight /= 2;

    }

    final int thumbWidth = scaledWidth;
    final int thumbHeight = scaledHeight;

    String taskId = String.valueOf(System.currentTimeMillis());
    taskIds.add(taskId);
    ThreadUtils.executeByIo(new ThreadUtils.Task<String>() {

      @Override
      public String doInBackground() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
          mediaMetadataRetriever.setDataSource(context, Uri.fromFile(new File(info.path)));

          // Frames span start to end inclusive. For example, start 0, end 9000 and 4 thumbs give
          // an interval of 3000 and positions 0, 3000, 6000 and 9000.
          long interval = (endPosition - startPosition) / (totalThumbsCount - 1);
          // last successfully scaled frame, reused when a frame can't be read
          Bitmap bitmap = null;
          for (long i = 0; i < totalThumbsCount; ++i) {
            long positionMs = startPosition + interval * i;
            Bitmap frameAtTime;
            if (Build.VERSION.SDK_INT >= 27) {
              // Positions are in milliseconds but the retriever takes microseconds, hence the
              // *1000. The closest sync frame is tried first, then the previous one.
              frameAtTime = mediaMetadataRetriever.getScaledFrameAtTime(positionMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, thumbWidth, thumbHeight);
              if (frameAtTime == null) {
                frameAtTime = mediaMetadataRetriever.getScaledFrameAtTime(positionMs * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC, thumbWidth, thumbHeight);
              }
            } else {
              frameAtTime = mediaMetadataRetriever.getFrameAtTime(positionMs * 1000,
                      MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
              if (frameAtTime == null) {
                frameAtTime = mediaMetadataRetriever.getFrameAtTime(positionMs * 1000,
                        MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
              }
              if (frameAtTime != null) {
                try {
                  bitmap = Bitmap.createScaledBitmap(frameAtTime, thumbWidth, thumbHeight, false);
                  frameAtTime = bitmap;
                } catch (Throwable e) {
                  e.printStackTrace();
                }
              } else {
                // On older APIs, a frame that can't be read is replaced by the last scaled one,
                // which is null until one succeeds.
                frameAtTime = bitmap;
              }
            }
            // The static flag is checked after each decode and reset when consumed, so it stops
            // one run and the current frame isn't delivered.
            if (isCancelTask) {
              isCancelTask = false;
              break;
            }
            callback.onSingleCallback(frameAtTime, (int) i);
          }
        } catch (Throwable e) {
          e.printStackTrace();
        } finally {
          // The retriever is released whether the loop ends, breaks or throws. Errors are only
          // printed.
          try {
            mediaMetadataRetriever.release();
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
        return "";
      }

      @Override
      public void onSuccess(String result) {

      }

      @Override
      public void onCancel() {

      }

      @Override
      public void onFail(Throwable t) {

      }
    });
  }

  private static boolean isCancelTask=false;

  public interface SingleCallback<T, V> {
    void onSingleCallback(T result, V index);
  }

}
