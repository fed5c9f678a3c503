package com.brareto.de_duplicate.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ImageUtils;

public class PicUtil {

    //生成小图片
    public static String createSmallPic(String srcPath, int maxLength) {
        //根据目标大小获取缩放倍数
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // The source path is returned unchanged unless it needs shrinking. Otherwise a cached copy
        // in the out-cache folder is returned.
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        //判定是否需要生成
        if (srcWidth <= maxLength && srcHeight <= maxLength) {
            return srcPath;
        }
        // For example, with maxLength 1000, a 2000x400 image (800000 pixels) is kept even though
        // its width is over the limit.
        if (srcWidth * srcHeight < maxLength * maxLength) {
            //如果面积更小，就不生成了
            return srcPath;
        }
        // The name includes maxLength and the source byte length, so a different limit or a source
        // of a different size produces a new file.
        StringBuilder sb = new StringBuilder();
        sb.append(FileDirHelper.getOutCacheRootPath());
        sb.append(FileUtils.getFileNameNoExtension(srcPath));
        sb.append("_max_");
        sb.append(maxLength);
        sb.append("_");
        sb.append(FileUtils.getLength(srcPath));
        sb.append(".");
        sb.append(FileUtils.getFileExtension(srcPath));
        String newPath = sb.toString();
        boolean fileExists = FileUtils.isFileExists(newPath);
        if (fileExists) {
            return newPath;
        }
        Bitmap smallBitmap = innerCreateSmallBitmap(srcPath, maxLength, srcWidth, srcHeight);
        ImageUtils.save(smallBitmap, newPath, Bitmap.CompressFormat.PNG, true);
        return newPath;
    }

    //压缩图片到目标大小
    private static Bitmap innerCreateSmallBitmap(String srcPath, int maxLength, int srcWidth, int srcHeight) {
        float widthRatio = srcWidth * 1f / maxLength;
        // areaRatio is the area divided by maxLength squared. For example, 4000x3000 with 1000
        // gives 12, a scale of 3.46, and 1156x866 after rounding down to even sides.
        float areaRatio = widthRatio * srcHeight / maxLength;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap img = BitmapFactory.decodeFile(srcPath, options);
        //面积太大才需要缩放
        if (areaRatio > 1) {
            //缩放
            float ratio = (float) Math.sqrt(areaRatio);
            srcWidth = Math.round(srcWidth / ratio);
            srcWidth = srcWidth / 2 * 2;
            srcHeight = Math.round(srcHeight / ratio);
            srcHeight = srcHeight / 2 * 2;
            img = scale(img, srcWidth, srcHeight, true);
        }
        // Rotation runs after scaling so it works on the smaller bitmap. 90 and 270 map to +90 and
        // -90.
        int orientation = ImageUtils.getRotateDegree(srcPath);
        if (orientation % 180 == 90) {
            //需要旋转
            int angle = orientation == 270 ? -90 : 90;
            img = ImageUtils.rotate(img, angle, img.getWidth() / 2f, img.getHeight() / 2f, true);
        } else if (orientation == 180) {
            //需要反转
            int angle = 180;
            img = ImageUtils.rotate(img, angle, img.getWidth() / 2f, img.getHeight() / 2f, true);
        }
        return img;
    }

    /**
     * Scale the image to the given width and height.
     * <p>If {@code recycle} is {@code true} and the original image is not equal to target image,
     * recycle the original image.</p>
     * <pre>e.g. scale(bitmap, 480, 800, true) = bitmap(480*800)</pre>
     *
     * @param src     The source of image.
     * @param width   The width.
     * @param height  The height.
     * @param recycle True to recycle the original image, false otherwise.
     * @return the scaled image
     */
    public static Bitmap scale(Bitmap src, int width, int height, boolean recycle) {
        if (src == null) return null;
        Bitmap ret = Bitmap.createScaledBitmap(src, width, height, true);
        // The source is recycled only when a distinct bitmap came back.
        if (recycle && !src.isRecycled() && ret != src) src.recycle();
        return ret;
    }
}
