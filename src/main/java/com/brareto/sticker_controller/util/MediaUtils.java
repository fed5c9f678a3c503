/*
 * Checks only the text after the last dot, lower-cased, against a fixed extension set.
 */
package com.brareto.sticker_controller.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells videos from pictures by the file's extension.
 */
public class MediaUtils {
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "mov", "3gp", "3g2", "mkv", "webm", "avi", "flv", "wmv", "ts", "mpg", "mpeg"));

    public static boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // Locale.ROOT folds "MP4" to "mp4" in any device language; a dot only in a folder name
        // yields text like "dir/clip", which never matches.
        return dot >= 0 && VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
