/*
 * Copies image and video files into the device's shared media collections and returns a Uri for
 * the saved copy. saveMediaToAlbumResult routes images to saveImageInAlbum and every other file to
 * saveVideoInAlbum, turning their null results into an IOException. Images, and videos on Android
 * 10 and later, go through a MediaStore insert followed by a stream copy into the new row. On
 * older versions a video is copied into the folder from getLocalGalleryPath, registered with a
 * DATA column pointing at the copy, and announced to the media scanner.
 */
package com.brareto.utils_standard.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveToAlbumUtils {
    @Deprecated
    public static Uri lastUri;


    public static Uri saveImageInAlbum(Context context, File file) throws IOException {
        String ext = FileUtils.getFileExtension(file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
        ContentResolver contentResolver = context.getContentResolver();
        // Insert first so there is a content Uri to write into; a null Uri means no row was
        // created and the caller gets null. The MIME type comes from the extension and is null for
        // an extension MimeTypeMap does not know.
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        // Both streams are closed before the catch runs; on a copy or open failure the
        // half-created row is deleted so no empty entry remains, and the original exception is
        // rethrown.
        try (InputStream inputStream = new FileInputStream(file);
             OutputStream os = contentResolver.openOutputStream(uri)) {
            FileIOUtils.copyStream(inputStream, os, false);
        } catch (IOException | RuntimeException e) {
            contentResolver.delete(uri, null, null);
            throw e;
        }
        return uri;
    }

    /**
     * createTime goes unchanged into all three date columns; SIZE is read from the file now, so
     * the file should be complete before this is called, and a missing file gives 0.
     */
    public static ContentValues getImageContentValues(File pictureFile, long createTime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, pictureFile.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, pictureFile.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, createTime);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, createTime);
        values.put(MediaStore.Images.Media.DATE_ADDED, createTime);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.DATA, pictureFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.SIZE, pictureFile.length());
        return values;
    }

    public static Uri saveVideoInAlbum(Context context, File file) throws IOException {
        // From Android 10 the same insert-and-stream route as images is used, with the row removed
        // again on failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // android 10
            String ext = FileUtils.getFileExtension(file);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.TITLE, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (InputStream inputStream = new FileInputStream(file);
                 OutputStream os = contentResolver.openOutputStream(uri)) {
                FileIOUtils.copyStream(inputStream, os, false);
            } catch (IOException | RuntimeException e) {
                contentResolver.delete(uri, null, null);
                throw e;
            }
            return uri;
        } else {
            String srcPath = file.getAbsolutePath();
            String fileName = FileUtils.getFileName(srcPath);
            // getLocalGalleryPath ends with a separator, so e.g. clip.mp4 becomes <external
            // storage>/DCIM/Camera/clip.mp4; a false result from the copy leads to null.
            String destPath = getLocalGalleryPath() + fileName;
            if (FileUtils.copy(srcPath, destPath)) {
                try {
                    File pictureFile = new File(destPath);
                    ContentResolver contentResolver = context.getContentResolver();
                    ContentValues values = getVideoContentValues(context, pictureFile, System.currentTimeMillis());
                    // The Uri from insert is not used; what is returned is a file Uri of the copy,
                    // after a scan request and the scan broadcast.
                    contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    MediaScannerConnection.scanFile(context, new String[]{pictureFile.getAbsolutePath()}, null, null);
                    Uri uri = Uri.fromFile(pictureFile);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    return uri;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }


    /**
     * MIME type is fixed to video/mp4 whatever the extension, and createTime (milliseconds) fills all
     * three date columns, converted to seconds for the added and modified columns.
     */
    public static ContentValues getVideoContentValues(Context context, File file, long createTime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(createTime));
        values.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(createTime / 1000L));
        values.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(createTime / 1000L));
        // DATA holds the file's absolute path and SIZE its current length, so the file should
        // already be fully written at its final location.
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());

        return values;
    }

    public static String getLocalGalleryPath() {
        // Absolute path with a trailing separator, DCIM/Camera under external storage by default;
        // on devices whose brand matches the check and that have a top-level 相机 folder, that
        // folder is used instead.
        String gallDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        if ((Build.BRAND.equalsIgnoreCase("vivo")) &&
                (new File(Environment.getExternalStorageDirectory() + File.separator + "相机").exists())) {
            gallDir = Environment.getExternalStorageDirectory() + File.separator + "相机" + File.separator;
        }
        return gallDir;
    }

    public static String getGalleryNamePath() {
        // Same choice as getLocalGalleryPath, but relative to the external storage root, e.g.
        // DCIM/Camera/ rather than a full path.
        String gallDir = Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        if ((Build.BRAND.equalsIgnoreCase("vivo")) &&
                (new File(Environment.getExternalStorageDirectory() + File.separator + "相机").exists())) {
            gallDir = "相机" + File.separator;
        }
        return gallDir;
    }

    /**
     * 保存视频、图片到相册
     */
    public static void saveMediaToAlbum(Context context, String filePath) throws IOException {
        // Same as saveMediaToAlbumResult with the Uri dropped; failures still surface as
        // IOException.
        saveMediaToAlbumResult(context, filePath);
    }

    /**
     * 保存视频、图片到相册
     */
    public static Uri saveMediaToAlbumResult(Context context, String filePath) throws IOException {
        File f = new File(filePath);
        // Anything ImageUtils.isImage rejects is treated as a video, whatever its actual type.
        if (ImageUtils.isImage(f)) {
            Uri uri = saveImageInAlbum(context, f);
            if (uri == null) {
                throw new IOException("文件保存到相册异常");
            }
            return uri;
        } else {
            Uri uri = saveVideoInAlbum(context, f);
            if (uri == null) {
                throw new IOException("文件保存到相册异常");
            }
            return uri;
        }
    }
}
