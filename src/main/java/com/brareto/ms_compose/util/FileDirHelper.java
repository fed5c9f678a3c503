/*
 * Builds the storage layout for this module: a fixed ms_compose folder inside the app's internal
 * or external files and cache directories, with named subfolders below it. Each getter creates its
 * folder if needed through FileUtils.createOrExistsDir and returns it without checking whether
 * creation succeeded. External variants fall back to the matching internal directory when Android
 * reports no external storage. Every lookup goes through Utils.getApp(), so the app must be
 * registered there before these methods are called.
 */
package com.brareto.ms_compose.util;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.File;

public class FileDirHelper {

    /**
     * Folder name placed under each storage root.
     */
    public static final String MODULE_NAME = "ms_compose";

    /**
     * @Purpose: 在各父目录下创建模块
     */
    public static File getModuleDir(File parent) {
        File data = new File(parent, MODULE_NAME);
        FileUtils.createOrExistsDir(data);
        return data;
    }

    public static File getInternalCacheModuleDir() {
        return getModuleDir(Utils.getApp().getCacheDir());
    }

    public static File getExternalDataModuleDir() {
        return getModuleDir(getExternalDataDir());
    }

    public static File getExternalCacheModuleDir() {
        return getModuleDir(getExternalCacheDir());
    }

    public static File getExternalCacheDir() {
        File external = Utils.getApp().getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead; getExternalDataDir below does the same with the files directory.
        return external == null ? Utils.getApp().getCacheDir() : external;
    }

    public static File getExternalDataDir() {
        File external = Utils.getApp().getExternalFilesDir(null);
        return external == null ? Utils.getApp().getFilesDir() : external;
    }

    public static File getInternalDataModuleDir() {
        return getModuleDir(Utils.getApp().getFilesDir());
    }

    /**
     * Builds a path from the current milliseconds plus postfix, e.g. postfix .mp4 gives
     * <millis>.mp4. The file is not created, and two calls in the same millisecond return the same
     * path.
     */
    public static File getRandomFile(File root, String postfix) {
        return new File(root, System.currentTimeMillis() + postfix);
    }

    /**
     * @Purpose: 在各模块下面创建文件
     */
    public static File getInternalDataChildDir(String name) {
        // The child folder sits inside the ms_compose folder, so name data gives
        // files/ms_compose/data. The other two child getters follow the same pattern.
        File data = new File(getInternalDataModuleDir(), name);
        FileUtils.createOrExistsDir(data);
        return data;
    }

    public static File getExternalCacheChildDir(String name) {
        File cache = new File(getExternalCacheModuleDir(), name);
        FileUtils.createOrExistsDir(cache);
        return cache;
    }

    public static File getExternalDataChildDir(String name) {
        File cache = new File(getExternalDataModuleDir(), name);
        FileUtils.createOrExistsDir(cache);
        return cache;
    }

    public static String getOutCacheRootPath() {
        // file_cache sits directly under the external cache root, not inside the ms_compose
        // folder.
        File file = new File(getExternalCacheDir(), "file_cache");
        FileUtils.createOrExistsDir(file);
        return file.getAbsolutePath();
    }
}
