/*
 * Decodes bitmaps from files or drawable resources, reads their size and EXIF rotation, rotates
 * and saves them, and tells image types apart by their first 12 bytes. The decoding helpers use
 * BitmapFactory's bounds-only pass to learn a size without loading pixels. Saving goes through
 * FileUtils.createOrExistsDir, so the target folder exists first. Failures become null, false, 0
 * or the decoder's own result rather than exceptions.
 */
package com.brareto.utils_standard.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具. The image type is read from the file header, not from the extension.
 */
public class ImageUtils {

    /**
     * The kinds that getImageType can tell apart; any other header maps to null there.
     */
    public enum ImageType {
        TYPE_JPG, TYPE_PNG, TYPE_GIF, TYPE_WEBP, TYPE_BMP
    }

    public static Bitmap getBitmap(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * 按最大宽高采样解码: halves the size while it stays above maxWidth or maxHeight.
     */
    public static Bitmap getBitmap(String filePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // Halving both sides together keeps the aspect ratio: a 4000x3000 image with 1000x1000
        // limits goes to 2000x1500, then 1000x750, ending at sample size 4.
        while (height > maxHeight || width > maxWidth) {
            height >>= 1;
            width >>= 1;
            sampleSize <<= 1;
        }
        options.inSampleSize = sampleSize;
        // Bounds-only mode must be switched off, or the second decode would again return no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 资源图, also for vector drawables (drawn at their intrinsic size).
     */
    public static Bitmap getBitmap(@DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), resId);
        // A bitmap drawable already owns its pixels and is handed back as is, without a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1, so
        // each side is kept at one pixel or more.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable only paints inside its bounds, so they are set to the whole canvas before
        // drawing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 图片宽高 {width, height} from the file header; {-1, -1} when it can't be decoded.
     */
    public static int[] getSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 图片旋转角度 from the EXIF orientation: 0, 90, 180 or 270.
     */
    public static int getRotateDegree(String filePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations, and a missing tag, all fall through to 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 旋转图片 by degrees around (px, py); recycle frees the source when a new bitmap was made.
     */
    public static Bitmap rotate(Bitmap src, int degrees, float px, float py, boolean recycle) {
        // A zero angle returns the same instance untouched, and recycle is ignored.
        if (degrees == 0) return src;
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, px, py);
        Bitmap ret = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        // createBitmap may hand back src itself when the matrix changes nothing, as with 360
        // degrees; recycling it then would free the returned bitmap.
        if (recycle && !src.isRecycled() && ret != src) src.recycle();
        return ret;
    }

    /**
     * The save overloads default to quality 100 and to keeping the source bitmap.
     */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        return save(src, new File(filePath), format, 100, false);
    }

    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        return save(src, new File(filePath), format, 100, recycle);
    }

    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format, int quality) {
        return save(src, new File(filePath), format, quality, false);
    }

    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        return save(src, file, format, 100, false);
    }

    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        return save(src, file, format, 100, recycle);
    }

    /**
     * 保存图片, replacing the file and creating its folder; false for a missing or recycled bitmap.
     */
    private static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, int quality, boolean recycle) {
        if (src == null || src.isRecycled() || !FileUtils.createOrExistsDir(file.getParentFile())) {
            return false;
        }
        boolean ret = false;
        // FileOutputStream replaces any existing file; ret stays false when compress fails or the
        // stream throws.
        try (OutputStream os = new FileOutputStream(file)) {
            ret = src.compress(format, quality, os);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The source is recycled on request whether or not the save succeeded.
        if (recycle && !src.isRecycled()) src.recycle();
        return ret;
    }

    public static boolean isImage(File file) {
        return file != null && getImageType(file.getPath()) != null;
    }

    public static boolean isImage(String filePath) {
        return getImageType(filePath) != null;
    }

    /**
     * 图片类型 from the first bytes of the file; null when it is not a known image or can't be read.
     */
    public static ImageType getImageType(String filePath) {
        if (!FileUtils.isFile(filePath)) return null;
        byte[] b = new byte[12];
        try (InputStream is = new FileInputStream(filePath)) {
            // Files shorter than the 12 bytes the checks need count as no image.
            if (is.read(b, 0, b.length) < b.length) return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // JPEG is recognised from three leading bytes, PNG from four, GIF from three, WebP from
        // two separate 4-byte markers and BMP from two.
        if ((b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 && (b[2] & 0xFF) == 0xFF) {
            return ImageType.TYPE_JPG;
        } else if ((b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return ImageType.TYPE_PNG;
        } else if (b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return ImageType.TYPE_GIF;
        } else if (b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return ImageType.TYPE_WEBP;
        } else if (b[0] == 'B' && b[1] == 'M') {
            return ImageType.TYPE_BMP;
        }
        return null;
    }
}
