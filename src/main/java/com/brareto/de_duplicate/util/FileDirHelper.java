/*
 * Builds the app's storage folders, each under an anim_video subfolder of the app cache or files
 * directory. External locations fall back to internal ones when Android returns null for them.
 * Every getter creates the folder it returns if missing, so calling one touches the filesystem.
 * All of them depend on Utils.getApp() returning the application.
 */
package com.brareto.de_duplicate.util;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.File;

/**
 * 文件目录辅助类
 */
public class FileDirHelper {

    public static final String MODULE_NAME = "anim_video";
    public static final String DIR_DRAFT = "draft";
    public static final String DIR_SPECIAL_EFFECT = "special_effect";
    public static final String DIR_TRANSITION = "transition";
    public static final String DIR_FILTER = "filter";


    /**
     * 内部Cache存储
     */
    public static File getInternalCacheModuleDir() {
        File dataDir = Utils.getApp().getCacheDir();
        return getModuleDir(dataDir);
    }

    /**
     * 内部数据存储
     */
    public static File getInternalDataModuleDir() {
        File dataDir = Utils.getApp().getFilesDir();
        return getModuleDir(dataDir);
    }

    /**
     * 外部Cache存储
     */
    public static File getExternalCacheModuleDir() {
        // Shares getExternalCacheDir's fallback, so without an external cache this resolves to the
        // same folder as getInternalCacheModuleDir.
        File dataDir = getExternalCacheDir();
        return getModuleDir(dataDir);
    }

    /**
     * 获得外部缓存目录
     */
    public static File getExternalCacheDir() {
        File dataDir = Utils.getApp().getExternalCacheDir();
        if (dataDir == null) {
            dataDir = Utils.getApp().getCacheDir();
        }
        return dataDir;
    }

    /**
     * 外部数据存储 （如果外部无数据，使用内部的数据存储）
     */
    public static File getExternalDataModuleDir() {
        // Falls back like getExternalDataDir, matching getInternalDataModuleDir when no external
        // files directory exists.
        File dataDir = getExternalDataDir();
        return getModuleDir(dataDir);
    }

    /**
     * 获得外部数据根目录
     */
    public static File getExternalDataDir() {
        File dataDir = Utils.getApp().getExternalFilesDir(null);
        if (dataDir == null) {
            dataDir = Utils.getApp().getFilesDir();
        }
        return dataDir;
    }


    /**
     * 获取模块对应的二级目录
     */
    public static File getModuleDir(File dir) {
        File file = new File(dir, MODULE_NAME);
        FileUtils.createOrExistsDir(file);
        return file;
    }

    public static File getRandomFile(File dir, String suffix) {
        // Only builds a name from the current millisecond count plus the suffix, so suffix .mp4
        // gives <millis>.mp4; nothing is created on disk.
        return new File(dir, System.currentTimeMillis() + suffix);
    }

    public static File getInternalDataChildDir(String name) {
        File dir = new File(getInternalDataModuleDir(), name);
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    public static File getExternalCacheChildDir(String name) {
        File dir = new File(getExternalCacheModuleDir(), name);
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    public static File getExternalDataChildDir(String name) {
        File dir = new File(getExternalDataModuleDir(), name);
        FileUtils.createOrExistsDir(dir);
        return dir;
    }


    /**
     * Lies inside the anim_video module folder, unlike getOutCacheRootPath, which uses file_cache
     * directly under the external cache root.
     */
    public static File getTempCacheDir() {
        File dir = new File(getExternalCacheModuleDir(), "file_cache");
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    public static String getOutCacheRootPath() {
        // The returned string ends with a slash, so callers append a file name directly, as
        // PicUtil does.
        String path = getExternalCacheDir().getAbsolutePath() + "/file_cache/";
        FileUtils.createOrExistsDir(path);
        return path;
    }

}
