/*
 * Unpacks a downloaded resource zip beside the zip itself and installs the resource into the Nvs
 * streaming SDK, reporting the outcome through a listener. loadAsset maps the type code to a file
 * suffix and extracts the entries flat into a folder named after the zip. findAssetFile then
 * searches that folder for a file with the suffix and a lic file. installAsset asks the SDK
 * package manager for the current status and installs, upgrades or accepts the package.
 */
package com.brareto.crosscutting.utils;

import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.meishe.AssetFile;
import com.brareto.utils_standard.util.FileIOUtils;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 加载资源
 */
public class AssetLoader {
    /**
     * Runs synchronously on the calling thread. Each path ends in one listener callback, unless an
     * unchecked exception escapes. assetType is also passed unchanged to the SDK status and
     * install calls.
     */
    public static void loadAsset(int assetType, String packageName, File localFile, OnAssetLoadListener onAssetLoadListener) {
        String suffix;
        switch (assetType) {
            case 0:
                // 视频滤镜
                suffix = "videofx";
                break;
            case 1:
                // 视频转场
                suffix = "videotransition";
                break;
            case 2:
                // 字幕样式
                suffix = "captionstyle";
                break;
            case 3:
                // 动画贴纸
                suffix = "animatedsticker";
                break;
            case 8:
                // 字幕context
                suffix = "captioncontext";
                break;
            case 9:
                // 字幕renderer
                suffix = "captionrenderer";
                break;
            case 10:
                // 新版字幕循环动画
                suffix = "captionanimation";
                break;
            case 11:
                // 新版字幕入场动画
                suffix = "captioninanimation";
                break;
            case 12:
                // 新版字幕出场动画
                suffix = "captionoutanimation";
                break;
            case 16:
                // 贴纸循环动画
                suffix = "animatedstickeranimation";
                break;
            case 17:
                // 贴纸入场动画
                suffix = "animatedstickerinanimation";
                break;
            case 18:
                // 贴纸出场动画
                suffix = "animatedstickeroutanimation";
                break;
            // Codes outside the listed ones, such as 4 to 7 or 13 to 15, fail before any file is
            // touched.
            default:
                onAssetLoadListener.onLoadFailed("资源类型未定义");
                return;
        }
        try {
            // 创建解压后的资源文件存放文件夹，如果存在，先删除
            File unZipDir = new File(localFile.getParentFile(), FileUtils.getFileNameNoExtension(localFile));
            FileUtils.delete(unZipDir);
            if (!unZipDir.exists()) {
                if (!unZipDir.mkdir()) {
                    onAssetLoadListener.onLoadFailed("解压资源时，文件夹创建异常");
                    return;
                }
            }

            ZipFile zipFile = new ZipFile(localFile);
            try {
                Enumeration<?> enumeration = zipFile.entries();
                ZipEntry zipEntry;
                while (enumeration.hasMoreElements()) {
                    zipEntry = (ZipEntry) enumeration.nextElement();
                    // Only the last path segment of each entry is kept, so the zip's folders are
                    // flattened and entries sharing a name overwrite each other.
                    String fileName = (new File(zipEntry.getName())).getName();
                    if (fileName.startsWith(".")) {
                        continue;
                    }
                    // 创建资源文件
                    File tempFile = new File(unZipDir, fileName);
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                    // 解压
                    FileIOUtils.copyStream(zipFile.getInputStream(zipEntry), fileOutputStream, true);
                }
            } finally {
                // Closing in finally frees the zip even when an entry fails to extract; the
                // IOException still reaches the outer catch.
                zipFile.close();
            }
            AssetFile assetFile = new AssetFile();
            // 资源文件指定
            findAssetFile(unZipDir, assetFile, suffix);
            // Both the suffix file and the lic file are needed; if either is missing, the load
            // fails.
            if (assetFile.assetFile == null || assetFile.licFile == null) {
                onAssetLoadListener.onLoadFailed("读取资源包异常");
                return;
            }
            installAsset(packageName, assetFile.assetFile, assetFile.licFile, assetType, onAssetLoadListener);
        } catch (IOException e) {
            e.printStackTrace();
            onAssetLoadListener.onLoadFailed("解压资源时异常");
        }

    }

    /**
     * Walks the tree depth first, filling the shared AssetFile holder, so a later match overwrites
     * an earlier one.
     */
    private static void findAssetFile(File rootDir, AssetFile assetFile, String suffix) {
        if (!rootDir.isDirectory()) {
            return;
        }
        File[] fileArr = rootDir.listFiles();
        if (fileArr == null) {
            return;
        }
        for (File file : fileArr) {
            String fileName = file.getName();
            if (fileName.startsWith(".")) {
                continue;
            }
            if (file.isFile()) {
                if (fileName.endsWith(suffix)) {
                    // 判断资源文件
                    assetFile.assetFile = file;
                }
                if (fileName.endsWith("lic")) {
                    // 判断 lic
                    assetFile.licFile = file;
                }
                // This return leaves only the current directory level; a calling level keeps
                // scanning its remaining entries.
                if (assetFile.assetFile != null && assetFile.licFile != null) {
                    // 资源文件在此处已经准备好
                    return;
                }
            } else {
                findAssetFile(file, assetFile, suffix);
            }
        }

    }

    /**
     * Status values other than the ones handled here pass through unchanged and are reported as
     * failures with the number in the message.
     */
    private static void installAsset(String packageName, File assetFile, File licFile, int assetType, OnAssetLoadListener onAssetLoadListener) {

        String assetApkPath = assetFile.getAbsolutePath();
        String assetLicPath = licFile.getAbsolutePath();
        NvsAssetPackageManager assetPackage = NvsStreamingContext.getInstance().getAssetPackageManager();
        int status = assetPackage.getAssetPackageStatus(packageName, assetType);
        // 0. 安装资源包
        if (status == 0) {
            status = assetPackage.installAssetPackage(assetApkPath, assetLicPath, assetType, true, new StringBuilder());
        }
        // 3. 资源包版本较新时升级
        else if (status == 3) {
            int installedVersion = assetPackage.getAssetPackageVersion(packageName, assetType);
            int newVersion = assetPackage.getAssetPackageVersionFromAssetPackageFilePath(assetApkPath);
            // Upgrades only to a strictly newer package. With installed version 3 and file version
            // 3, the status becomes 2 and the load counts as a success without any SDK call.
            if (newVersion > installedVersion) {
                status = assetPackage.upgradeAssetPackage(assetApkPath, assetLicPath, assetType, true, new StringBuilder());
            } else {
                // 直接取成功
                status = 2;
            }
        }


        // Reached with the status from the SDK query or from the install or upgrade call, so only
        // 0 and 2 end in success.
        if (status == 0 || status == 2) {
            // 已安装
            onAssetLoadListener.onLoadSuccess(packageName);
        } else {
            onAssetLoadListener.onLoadFailed("资源包加载异常:" + status);
        }

    }


    /**
     * onLoadSuccess receives the packageName the caller passed in, not a value read from the
     * package file.
     */
    public interface OnAssetLoadListener {
        void onLoadSuccess(String packageId);

        void onLoadFailed(String msg);
    }
}
