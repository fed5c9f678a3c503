/*
 * Builds storage paths under a del_txt module folder inside the app's internal or external files
 * and cache directories, creating each directory before returning it.
 */
package com.brareto.del.subtitle.util;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.File;

/**
 * FileUtils dir 目录
 */
public class FileDirHelper {

    public static final String MODULE_NAME = "del_txt";

    /**
     * createOrExistsDir runs on every lookup, so callers can write into the returned directory
     * right away.
     */
    public static File getModuleDir(File parent) {
        File file = new File(parent, MODULE_NAME);
        FileUtils.createOrExistsDir(file);
        return file;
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

    /**
     * Falls back to the internal cache when the external one is null, so external module paths
     * still resolve, for example to <cacheDir>/del_txt.
     */
    public static File getExternalCacheDir() {
        File file = Utils.getApp().getExternalCacheDir();
        return null != file ? file : Utils.getApp().getCacheDir();
    }

    public static File getExternalDataDir() {
        File file = Utils.getApp().getExternalFilesDir(null);
        return null != file ? file : Utils.getApp().getFilesDir();
    }

    public static File getInternalDataModuleDir() {
        return getModuleDir(Utils.getApp().getFilesDir());
    }

    /**
     * The name is the current milliseconds plus the extension, which must carry its own dot, such
     * as ".mp4". Two calls within one millisecond give the same file, and nothing is created on
     * disk.
     */
    public static File getRandomFile(File dir, String extension) {
        return new File(dir, System.currentTimeMillis() + extension);
    }

    public static File getInternalDataChildDir(String childName) {
        File f = new File(getInternalDataModuleDir(), childName);
        FileUtils.createOrExistsDir(f);
        return f;
    }

    public static File getExternalCacheChildDir(String childName) {
        File f = new File(getExternalCacheModuleDir(), childName);
        FileUtils.createOrExistsDir(f);
        return f;
    }

    /**
     * 返回 file_cache 目录
     */
    public static File getTempCacheDir() {
        File f = new File(getExternalCacheModuleDir(), "file_cache");
        FileUtils.createOrExistsDir(f);
        return f;
    }

}
