/*
 * Writes bitmaps to PNG files, grabs a video's first frame through FFmpeg, and downscales large
 * bitmaps. The cache helpers build uniquely named files inside a file_cache folder of the app's
 * external cache directory, which getVideoThumb, bitmap2Path(Bitmap, boolean) and bitmap2PathSmall
 * use as their targets.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.syrira.common.utils.util.ImageUtils;
import com.brareto.sticker_controller.util.IDGenerator;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapUtils {
  public static File getCacheDir() {
    // getExternalCacheDir returns null when external storage is unavailable, and a null parent
    // makes this a relative file_cache path.
    File file = new File(Utils.getApp().getExternalCacheDir(),
        "file_cache");
    FileUtils.createOrExistsDir(file);
    return file;
  }

  public static File getCacheFile(String ext) {
    File file = getCacheDir();
    return new File(file, IDGenerator.createID() + ext);
  }


  public static Bitmap getVideoThumb(Context context, String videoPath) {

    File cacheFile = getCacheFile(".png");
    String targetPath = cacheFile.getAbsolutePath();
    // Seeks to 0, reads the video, writes exactly one frame as an image to targetPath, and
    // overwrites any file there because of -y.
    String[] cmd = new String[]{"-ss", "0", "-i", videoPath, "-frames", "1", "-f", "image2", "-y", targetPath};

    int rc = executeCmdInCurrentThread(cmd);
    // FFmpeg returns 0 on success; any other code yields null.
    if (rc == 0) {
      return BitmapFactory.decodeFile(targetPath);
    }
    return null;
  }


  private static int executeCmdInCurrentThread(String[] command) {
    Config.enableStatisticsCallback(null);
    Config.enableLogCallback(null);
    // Clearing both callbacks first means the run reports no statistics or log output through
    // them; FFmpeg.execute blocks the calling thread until the command ends.
    return FFmpeg.execute(command);
  }


  public static String bitmap2Path(Bitmap bitmap, boolean isRecycle) {
    File cacheFile = getCacheFile(".png");
    String target = cacheFile.getAbsolutePath();
    ImageUtils.save(bitmap, target, Bitmap.CompressFormat.PNG, isRecycle);
    return target;
  }

  public static String bitmap2Path(Bitmap bitmap, String target) {
    try {
      OutputStream outStream = new FileOutputStream(target);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
      outStream.flush();
      outStream.close();
      return target;
    } catch (Exception e) {
      Log.e("TAG", "", e);
    }
    // Returned even when writing fails, so the result cannot show success; the failure is only
    // logged.
    return target;
  }

  public static String bitmap2PathSmall(Bitmap bitmap) {
    File cacheFile = getCacheFile(".png");
    String target = cacheFile.getAbsolutePath();

    // scale recycles the input whenever it creates a new bitmap, so callers must not use bitmap
    // after this call.
    Bitmap smallBitmap = Bmp2SmallBitmap(bitmap);

    try {
      OutputStream outStream = new FileOutputStream(target);
      smallBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
      outStream.close();
    } catch (Exception e) {
      Log.e("TAG", "", e);
      // A null return tells the caller the PNG was not written.
      target = null;
    }

    // When no resize was needed, smallBitmap can be the input itself, which is then recycled here
    // too.
    if (!smallBitmap.isRecycled()) {
      smallBitmap.recycle();
    }

    return target;
  }


  public static Bitmap Bmp2SmallBitmap(Bitmap bmp) {
    int width = bmp.getWidth();
    int height = bmp.getHeight();
    int max = Math.max(width, height);

    float scale = 1.0f;
    if (max > 1920) {
      // A 3840x2160 bitmap gives scale 2 and 1920x1080; a 1001x500 one keeps scale 1 and becomes
      // 1000x500 once rounded down to even.
      scale = max * 1.0f / 1920;
    }

    //宽高向下取偶数
    int accWidth = (int) (width / scale) / 2 * 2;
    int accHeight = (int) (height / scale) / 2 * 2;

    return scale(bmp, accWidth, accHeight, true);
  }

  /**
   * 缩放图片
   */
  public static Bitmap scale(Bitmap src, int newWidth, int newHeight, boolean recycle) {
    if (src == null) {
      return null;
    }

    Bitmap newBitmap = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    // createScaledBitmap can return src itself when the size is unchanged; the identity check
    // keeps that shared bitmap from being recycled.
    if (recycle && newBitmap != src && !src.isRecycled()) {
      src.recycle();
    }
    return newBitmap;
  }
}
