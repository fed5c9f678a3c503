/*
 * Supplies the file_cache folder under the app's external cache directory, creating it when
 * absent, as the copy target for picked media.
 */
package com.brareto.selectmedia;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.File;

public class FileManager {

    public static File getCacheDir() {
        File cacheDir = new File(Utils.getApp().getExternalCacheDir(), "file_cache");
        FileUtils.createOrExistsDir(cacheDir);
        return cacheDir;
    }
}
