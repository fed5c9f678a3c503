package com.brareto.utils_standard.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * uri 与文件. A content uri whose provider gives no readable path is copied into the cache.
 */
public class UriUtils {

    public static File uri2File(Uri uri) {
        return uri2File(Utils.getApp(), uri);
    }

    /**
     * file:// gives its path; content:// gives the file in its DATA column, else a cache copy.
     */
    static File uri2File(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        String path = queryString(context, uri, MediaStore.MediaColumns.DATA);
        if (path != null && new File(path).canRead()) {
            return new File(path);
        }
        return copyUri2Cache(context, uri, context.getCacheDir());
    }

    public static File copyUri2Cache(Uri uri) {
        return copyUri2Cache(Utils.getApp(), uri, Utils.getApp().getCacheDir());
    }

    public static File copyUri2Cache(Uri uri, File dir) {
        return copyUri2Cache(Utils.getApp(), uri, dir);
    }

    /**
     * 复制 uri 内容到 dir, under the uri's display name (else its last segment, else the time);
     * null when the content cannot be read.
     */
    private static File copyUri2Cache(Context context, Uri uri, File dir) {
        String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) name = uri.getLastPathSegment();
        if (name == null) name = String.valueOf(System.currentTimeMillis());
        FileUtils.createOrExistsDir(dir);
        File file = new File(dir, new File(name).getName());
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            if (is == null) return null;
            FileIOUtils.copyStream(is, new FileOutputStream(file), true);
            return file;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String queryString(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
