package com.brareto.sticker_controller.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Tells videos from pictures by the file's extension.
 */
public class MediaUtils {

    public static boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null && mimeType.startsWith("video/");
    }
}
