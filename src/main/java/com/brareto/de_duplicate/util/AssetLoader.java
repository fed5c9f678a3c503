/*
 * Unpacks a downloaded effect package zip and installs it through the NvsStreamingContext asset
 * package manager. loadAsset maps the numeric type to a file suffix, rebuilds a folder next to the
 * zip named after it and extracts the entries there. findAssetFile then fills an AssetFile with
 * the package and license files, and installAsset installs or upgrades the package. Everything
 * runs on the calling thread, and each path that ends normally makes exactly one listener
 * callback.
 */
package com.brareto.de_duplicate.util;

import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.utils_standard.util.FileIOUtils;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 资源加载工具类
 */
public class AssetLoader {

    /**
     * Receives the single outcome of loadAsset.
     */
    public interface OnAssetLoadListener {
        /**
         * 加载成功
         *
         * @param packageId 资源包Id
         */
        void onLoadSuccess(String packageId);

        /**
         * 加载失败
         *
         * @param message 错误信息
         */
        void onLoadFailed(String message);
    }

    public static void loadAsset(int assetType, String packageId, File zipFile, OnAssetLoadListener listener) {
        try {
            String installSuffix;
            // The type code goes on unchanged to the asset manager, while the suffix picks the
            // file to install; a code with no case, such as 4, fails before anything touches disk.
            switch (assetType) {
                case 0:
                    installSuffix = "videofx";
                    break;
                case 1:
                    installSuffix = "videotransition";
                    break;
                case 2:
                    installSuffix = "captionstyle";
                    break;
                case 3:
                    installSuffix = "animatedsticker";
                    break;
                case 10:
                    installSuffix = "captionanimation";
                    break;
                case 11:
                    installSuffix = "captioninanimation";
                    break;
                case 12:
                    installSuffix = "captionoutanimation";
                    break;
                case 8:
                    installSuffix = "captioncontext";
                    break;
                case 9:
                    installSuffix = "captionrenderer";
                    break;
                case 16:
                    installSuffix = "animatedstickeranimation";
                    break;
                case 17:
                    installSuffix = "animatedstickerinanimation";
                    break;
                case 18:
                    installSuffix = "animatedstickeroutanimation";
                    break;
                default:
                    listener.onLoadFailed("资源类型未定义");
                    return;
            }
            //读取结果文件夹
            File assetRoot = new File(zipFile.getParentFile(), FileUtils.getFileNameNoExtension(zipFile));
            //清理里面的内容
            FileUtils.delete(assetRoot);
            // The folder is deleted first so files from an earlier extraction can't be taken for
            // this package; mkdir makes only the last level, whose parent already holds the zip.
            if (!assetRoot.exists() && !assetRoot.mkdir()) {
                listener.onLoadFailed("解压资源时，文件夹创建异常");
                return;
            }
            ZipFile zFile = new ZipFile(zipFile);
            try {
                Enumeration<? extends ZipEntry> entities = zFile.entries();
                while (entities.hasMoreElements()) {
                    ZipEntry zipEntity = entities.nextElement();
                    // Only the entry's last name segment is kept, so nested folders are flattened
                    // into assetRoot and same-named entries overwrite each other.
                    String thisName = new File(zipEntity.getName()).getName();
                    //排除隐藏文件
                    if (thisName.startsWith(".")) {
                        continue;
                    }
                    File oldUnZippedFile = new File(assetRoot, thisName);
                    //读取压缩包数据流
                    InputStream value = zFile.getInputStream(zipEntity);
                    FileOutputStream os = new FileOutputStream(oldUnZippedFile);
                    FileIOUtils.copyStream(value, os, true);
                }
            } finally {
                // Closing in finally releases the zip even if a copy throws; the IOException then
                // reaches the outer catch.
                zFile.close();
            }
            //递归文件夹，查找资源包的类型
            AssetFile assetFile = new AssetFile();
            // Because extraction is flat, both files are normally found directly in assetRoot; if
            // either is missing, the load fails without installing.
            findAssetFile(assetRoot, assetFile, installSuffix);
            if (assetFile.assetFile == null || assetFile.licFile == null) {
                listener.onLoadFailed("读取资源包异常");
            } else {
                installAsset(packageId, assetFile.assetFile, assetFile.licFile, assetType, listener);
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onLoadFailed("解压资源时异常");
        }
    }

    /**
     * Depth-first search sharing one result object: each matching file overwrites the previous
     * match, and the scan of a folder stops once both fields are set; a subfolder is searched when
     * the loop reaches it.
     */
    private static void findAssetFile(File file, AssetFile result, String installSuffix) {
        if (!file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            //排除隐藏文件
            if (name.startsWith(".")) {
                continue;
            }
            //找到可以安装的文件和lic文件后直接返回
            if (f.isFile()) {
                if (name.endsWith(installSuffix)) {
                    result.assetFile = f;
                }
                // Any file name ending in lic counts, such as pack.lic.
                if (name.endsWith("lic")) {
                    result.licFile = f;
                }
                if (result.assetFile == null || result.licFile == null) {
                    continue;
                }
                return;
            }
            if (f.isDirectory()) {
                findAssetFile(f, result, installSuffix);
            }
        }
    }

    /**
     * Status 0 installs, and status 3 upgrades only when the file's version is newer, otherwise
     * being treated as 2; any other status goes straight to the final check. Codes 0 and 2 report
     * success, so an installed version 1 with file version 1 succeeds without reinstalling.
     */
    private static void installAsset(String packageId, File srcFile, File licFile, int assetType, OnAssetLoadListener listener) {
        String packagePath = srcFile.getAbsolutePath();
        String licFilePath = licFile.getAbsolutePath();
        NvsAssetPackageManager assetMgr = NvsStreamingContext.getInstance().getAssetPackageManager();
        int installResult = assetMgr.getAssetPackageStatus(packageId, assetType);
        if (installResult == 0) {
            //没有就安装资源包
            installResult = assetMgr.installAssetPackage(packagePath, licFilePath, assetType, true, new StringBuilder());
        } else if (installResult == 3) {
            //有就进行版本判定，升级
            int version = assetMgr.getAssetPackageVersion(packageId, assetType);
            int versionE = assetMgr.getAssetPackageVersionFromAssetPackageFilePath(packagePath);
            if (versionE > version) {
                installResult = assetMgr.upgradeAssetPackage(packagePath, licFilePath, assetType, true, new StringBuilder());
            } else {
                installResult = 2;
            }
        }
        //是否安装成功
        if (installResult == 0 || installResult == 2) {
            listener.onLoadSuccess(packageId);
        } else {
            listener.onLoadFailed("资源包加载异常:" + installResult);
        }
    }
}
