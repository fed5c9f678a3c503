/*
 * Provides a cache directory named file_caches inside the app's internal files directory, creating
 * it on request if it does not already exist.
 */
package com.brareto.simple_music_selector.util;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.File;

public class FileManager {

    private FileManager() {
    }

    public static File getTempCacheDir() {
        File file = new File(Utils.getApp().getFilesDir().getAbsolutePath(), "file_caches");
        FileUtils.createOrExistsDir(file);
        return file;
    }
}
