/*
 * Extracts evenly spaced frames from a video on an RxJava IO thread and passes each one, with its
 * index, to a callback. It first reads one thumbnail only to learn the frame size, halving that
 * size until it is small enough, then reads frames with MediaMetadataRetriever. If that path
 * throws, every index is produced again through BitmapUtils. The static fields hold strip geometry
 * and time limits, mostly computed once at class load, and isCancelTask is a shared one-shot flag
 * that ends the running extraction loop.
 */
package com.prilatia.shortdramapush.video_trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ScreenUtils;
import com.brareto.utils_standard.util.SizeUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class VideoTrimmerUtil {
    private static final String TAG = VideoTrimmerUtil.class.getSimpleName();
    public static int MAX_COUNT_RANGE = 8;  //seekBar的区域内一共有多少张图片
    public static int VIDEO_MAX_TIME = 60;
    public static long VIDEO_MIN_TIME = 100;
    public static float VIDEO_DEFAULT_TIME = VIDEO_MAX_TIME;
    public static long MAX_SHOOT_DURATION = VIDEO_MAX_TIME * 1000L;  //视频最多剪切多长时间

    private static final int SCREEN_WIDTH_FULL = ScreenUtils.getScreenWidth();
    public static int RECYCLER_VIEW_PADDING = SizeUtils.dp2px(35);
    /**
     * Strip width is the screen width minus padding on both sides. It is fixed at class load, so
     * later changes to RECYCLER_VIEW_PADDING or MAX_COUNT_RANGE update neither it nor THUMB_WIDTH.
     */
    public static int VIDEO_FRAMES_WIDTH = SCREEN_WIDTH_FULL - RECYCLER_VIEW_PADDING * 2;
    private static final int THUMB_WIDTH = (SCREEN_WIDTH_FULL - RECYCLER_VIEW_PADDING * 2) / MAX_COUNT_RANGE;
    private static final int THUMB_HEIGHT = SizeUtils.dp2px(50);
    private static final ArrayList<String> taskIds = new ArrayList<>();
    private static boolean isCancelTask = false;
    public static boolean isLoading = true;

    public static void shootVideoThumbInBackground(final Context context, final Uri videoUri, final int totalThumbsCount, final long startPosition,
                                                   final long endPosition, final SingleCallback<Bitmap, Integer> callback) {
        String videoPath = FileUtils.getPath(context, videoUri);
        Bitmap bitmap = BitmapUtils.getVideoThumb(videoPath);
        if (bitmap == null) {
            bitmap = BitmapUtils.getVideoThumb(videoPath, 0.1f);
        }
        // The probe bitmap only supplies a size; when none can be read, 136x240 is assumed.
        int w = bitmap == null ? 136 : bitmap.getWidth();
        int h = bitmap == null ? 240 : bitmap.getHeight();
        // Halves both sides until the pixel count is at most 32640, which keeps the aspect ratio:
        // 1080x1920 goes to 540x960, then 270x480, then 135x240 (32400) and stops.
        while (w * h > 32640) {
            w /= 2;
            h /= 2;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        String taskID = String.valueOf(System.currentTimeMillis());
        taskIds.add(taskID);
        int finalW = w;
        int finalH = h;
        Runnable runnable = () -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, videoUri);
                // Retrieve media data use microsecond
                long interval = (endPosition - startPosition) / (totalThumbsCount - 1);
                Bitmap bmp = null;
                // Positions are in milliseconds and are multiplied by 1000 to get the retriever's
                // microseconds. Start 0, end 9000 and 10 thumbs give an interval of 1000 and
                // frames at 0, 1000, up to 9000 ms.
                for (long i = 0; i < totalThumbsCount; ++i) {
                    long startTime = startPosition + interval * i;
                    Bitmap frame;
                    if (Build.VERSION.SDK_INT >= 27) {
                        // API 27 and later scale while decoding; if no closest sync frame is
                        // found, the previous sync frame is tried.
                        frame = retriever.getScaledFrameAtTime(startTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, finalW, finalH);
                        if (frame == null) {
                            frame = retriever.getScaledFrameAtTime(startTime * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC, finalW, finalH);
                        }
                    } else {
                        frame = retriever.getFrameAtTime(startTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame == null) {
                            frame = retriever.getFrameAtTime(startTime * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                        }
                        if (frame != null) {
                            try {
                                bmp = Bitmap.createScaledBitmap(frame, finalW, finalH, false);
                                frame = bmp;
                            } catch (Throwable thr) {
                                thr.printStackTrace();
                            }
                        } else {
                            // 取帧失败时沿用上一张缩放后的缩略图
                            frame = bmp;
                        }
                    }
                    // Checked after each frame is fetched: a set flag is cleared and the loop ends
                    // before that frame is delivered, so one cancel stops one run.
                    if (isCancelTask) {
                        isCancelTask = false;
                        break;
                    }
                    // The frame can be null when no frame was found and no earlier scaled frame
                    // exists.
                    callback.onSingleCallback(frame, (int) i);
                }
            } catch (final Throwable e) {
                // Any failure, including setDataSource, restarts all indices through BitmapUtils
                // with the time in seconds, falling back to the frame at 0.1 s. Indices delivered
                // before the failure are delivered again.
                long interval = (endPosition - startPosition) / (totalThumbsCount - 1);
                for (long i = 0; i < totalThumbsCount; ++i) {
                    long startTime = startPosition + interval * i;
                    Bitmap thumb = BitmapUtils.getVideoThumb(videoPath, startTime / 1000f, finalW, finalH);
                    if (thumb != null) {
                        callback.onSingleCallback(thumb, (int) i);
                    } else {
                        callback.onSingleCallback(BitmapUtils.getVideoThumb(videoPath, 0.1f, finalW, finalH), (int) i);
                    }
                }
            } finally {
                try {
                    retriever.release();
                } catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        };

        Schedulers.io().scheduleDirect(runnable);
    }

    /**
     * Pads 0 to 9 to two digits: 5 gives "05", and 12 gives "12".
     */
    private static String unitFormat(int i) {
        if (i >= 0 && i < 10) return "0" + i;
        else return "" + i;
    }

}
