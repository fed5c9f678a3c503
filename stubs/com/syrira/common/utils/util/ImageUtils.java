/*
 * Stand-in for the in-house utility library's com.syrira.common.utils.util.ImageUtils (not served
 * by any registry): writing a bitmap to a file, decoding one from a file or a drawable resource.
 */
package com.syrira.common.utils.util;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    /**
     * Writes the bitmap to filePath (folders are made), recycling it afterwards when asked.
     * Returns false when the bitmap is empty or the file cannot be written.
     */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        if (src == null || src.isRecycled() || src.getWidth() == 0 || src.getHeight() == 0) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        boolean ok;
        try (OutputStream os = new FileOutputStream(file)) {
            ok = src.compress(format, 100, os);
        } catch (IOException e) {
            ok = false;
        }
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return ok;
    }

    /**
     * Null when the file is missing or not an image.
     */
    public static Bitmap getBitmap(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Decodes a drawable resource of the running application; null when it is not a bitmap.
     */
    public static Bitmap getBitmap(int resId) {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
        return BitmapFactory.decodeResource(app.getResources(), resId);
    }
}
