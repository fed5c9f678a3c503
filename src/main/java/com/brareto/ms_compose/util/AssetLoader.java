/*
 * Unpacks an asset package zip into a sibling folder, finds the asset file for the requested type
 * plus a license file, and installs or upgrades it through the Meishe asset package manager.
 * loadAsset drives the flow: it extracts the zip, lets findAssetFile fill an AssetFile holder,
 * checks that both files were found, then hands them to installAsset. Results go only to the
 * OnAssetLoadListener callbacks, never through a return value, and only IOException is turned into
 * a failure callback. The work runs on the caller's thread, so the callbacks do too.
 */
package com.brareto.ms_compose.util;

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
 * @Description: 负责美摄的资源包加载
 */
public class AssetLoader {

    /**
     * @Description: 从zip文件中提取资源
     */
    public static void loadAsset(int type, String asseId, File zip, OnAssetLoadListener listener) {
        // Maps the numeric type, which is also passed unchanged to the SDK, to the name ending the
        // asset file must have; for example type 2 selects captionstyle. Unknown types fail before
        // any file is touched.
        String assetSuffix;
        switch (type) {
            case 0:
                assetSuffix = "videofx";
                break;
            case 1:
                assetSuffix = "videotransition";
                break;
            case 2:
                assetSuffix = "captionstyle";
                break;
            case 3:
                assetSuffix = "animatedsticker";
                break;
            case 10:
                assetSuffix = "captionanimation";
                break;
            case 11:
                assetSuffix = "captioninanimation";
                break;
            case 12:
                assetSuffix = "captionoutanimation";
                break;
            case 8:
                assetSuffix = "captioncontext";
                break;
            case 9:
                assetSuffix = "captionrenderer";
                break;
            case 16:
                assetSuffix = "animatedstickeranimation";
                break;
            case 17:
                assetSuffix = "animatedstickerinanimation";
                break;
            case 18:
                assetSuffix = "animatedstickeroutanimation";
                break;
            default:
                listener.onLoadFailed("资源类型未定义");
                return;
        }
        try {

            // Extracts beside the zip into a folder named by its base name, so stickers.zip
            // unpacks into a sibling folder stickers.
            File targetDir = new File(zip.getParentFile(), FileUtils.getFileNameNoExtension(zip));

            // Removes any earlier extraction first, so leftover files from a previous package
            // cannot be matched by findAssetFile.
            FileUtils.delete(targetDir);
            if (!targetDir.exists()) {
                if (!targetDir.mkdir()) {
                    listener.onLoadFailed("解压资源时，文件夹创建异常");
                    return;
                }
            }

            ZipFile zipFile = new ZipFile(zip);
            try {
            Enumeration<? extends ZipEntry> entrys = zipFile.entries();
            ZipEntry zipEntry = null;
            while (entrys.hasMoreElements()) {
                zipEntry = entrys.nextElement();

                // Only the last path component is kept, so entries from nested zip folders all
                // land flat in targetDir, and two entries with the same base name overwrite each
                // other, the later one winning.
                String name = new File(zipEntry.getName()).getName();
                // 以.开头 或者 ._开头都不操作
                if (name.startsWith(".")) {
                    continue;
                }

                File childFile = new File(targetDir, name);
                InputStream inputStream = zipFile.getInputStream(zipEntry);
                FileOutputStream outputStream = new FileOutputStream(childFile);
                FileIOUtils.copyStream(inputStream, outputStream, true);
            }
            } finally {
                // Closes the zip even when copying an entry throws; the IOException still reaches
                // the outer catch.
                zipFile.close();
            }

            AssetFile assetFile = new AssetFile();
            findAssetFile(targetDir, assetFile, assetSuffix);
            // Both files are required, and a package missing either is rejected without calling
            // the SDK.
            if (assetFile.assetFile == null || assetFile.licFile == null) {
                listener.onLoadFailed("读取资源包异常");
                return;
            }

            installAsset(asseId, assetFile.assetFile, assetFile.licFile, type, listener);

        } catch (IOException e) {
            e.printStackTrace();
            listener.onLoadFailed("解压资源时异常");
        }

    }

    /**
     * @Description: 从所有文件中遍历出符合后缀的资源文件
     */
    private static void findAssetFile(File dir, AssetFile assetFile, String assetSuffix) {
        // Depth-first search in listFiles order. The early return only leaves the current
        // directory level, so a parent's loop keeps going and a later match there can still
        // replace an already found file.
        if (!dir.isDirectory()) {
            return;
        }

        File[] childList = dir.listFiles();
        if (childList == null) {
            return;
        }

        for (File child : childList) {
            String name = child.getName();
            // 以.开头 或者 ._开头都不操作
            if (name.startsWith(".")) {
                continue;
            }

            if (child.isFile()) {
                // Plain endsWith with no dot, so any name ending in these letters matches, e.g.
                // a.videofx as well as avideofx.
                if (name.endsWith(assetSuffix)) {
                    assetFile.assetFile = child;
                }

                if (name.endsWith("lic")) {
                    assetFile.licFile = child;
                }

                if (assetFile.assetFile != null && assetFile.licFile != null) {
                    return;
                }

            } else {
                findAssetFile(child, assetFile, assetSuffix);
            }
        }
    }

    /**
     * @Description: 在合成的sdk中加载使用资源
     */
    private static void installAsset(String assetId, File asset, File lic, int type, OnAssetLoadListener listener) {
        String assetPath = asset.getAbsolutePath();
        String licPath = lic.getAbsolutePath();
        NvsAssetPackageManager assetPackageManager = NvsStreamingContext.getInstance().getAssetPackageManager();
        // 获取状态
        int ret = assetPackageManager.getAssetPackageStatus(assetId, type);
        if (ret == 0) {
            ret = assetPackageManager.installAssetPackage(assetPath, licPath, type, true, new StringBuilder());
        } else if (ret == 3) {
            int oldVersion = assetPackageManager.getAssetPackageVersion(assetId, type);
            int newVersion = assetPackageManager.getAssetPackageVersionFromAssetPackageFilePath(assetPath);
            // Upgrades only when the file's version is strictly higher; with installed version 3
            // and file version 3 it skips and reports success through ret 2.
            if (newVersion > oldVersion) {
                ret = assetPackageManager.upgradeAssetPackage(assetPath, licPath, type, true, new StringBuilder());
            } else {
                // 已安装跳过
                ret = 2;
            }
        }

        if (ret == 0 || ret == 2) {
            // Success reports the caller's assetId, not an id read from the package.
            listener.onLoadSuccess(assetId);
        } else {
            listener.onLoadFailed("资源包加载异常:" + ret);
        }
    }

    /**
     * Receives the outcome of loadAsset; onLoadFailed gets a readable message, and for SDK errors
     * that message ends with the numeric status.
     */
    public interface OnAssetLoadListener {
        void onLoadSuccess(String assetId);

        void onLoadFailed(String msg);
    }

}
