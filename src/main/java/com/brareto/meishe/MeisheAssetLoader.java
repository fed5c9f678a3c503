/*
 * Installs Meishe SDK asset packages, either a sticker bundled in the app assets or a zip supplied
 * at runtime. loadAsset maps a numeric type to a file-name suffix and unzips the archive into a
 * sibling folder. It then walks that folder with findAssetFile for the asset and its licence file,
 * and hands both to installAsset, which installs or upgrades the package through the SDK package
 * manager. Failures return false and append a reason to the caller's StringBuilder; the listener
 * overload turns that result into callbacks.
 */
package com.brareto.meishe;

import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ZipUtils;

import java.io.File;
import java.io.IOException;

public class MeisheAssetLoader {

    /**
     * Package id of the built-in sticker; installStubSticker builds both the package and licence
     * asset paths from it, so the bundled files must carry this name.
     */
    public static final String STUB_STICKER_ID = "E14FEE65-71A0-4717-9D66-3397B6C11223";

    private MeisheAssetLoader() {

    }

    /**
     * 安装内置的动画贴纸资源包
     */
    public static void installStubSticker() {
        // Type 3 is the same value that loadAsset maps to the animatedsticker suffix.
        NvsStreamingContext.getInstance().getAssetPackageManager().installAssetPackage(
                "assets:/customsticker/" + STUB_STICKER_ID + ".5.animatedsticker",
                "assets:/customsticker/" + STUB_STICKER_ID + ".lic", 3, true, null
        );
    }

    /**
     * 加载客户给出的类型资源
     *
     * @param type     资源类型
     * @param id       资源id
     * @param zip      资源地址 需要os可访问的文件路径 zip文件同级另外创建名为zip的文件夹用于解压获取资源内容。
     * @param sbReason 原因
     * @return 是否装载好且可用
     */
    public static boolean loadAsset(int type, String id, File zip, StringBuilder sbReason) {
        // 资源类型对应的文件名结尾
        String targetType;
        // Unknown type values fail before any file work, so no folder is created or unzipped for
        // them. The suffix must match the end of the packaged file's name; for example, type 16
        // looks for a name ending in animatedstickeranimation.
        switch (type) {
            case 0:
                targetType = "videofx";
                break;
            case 1:
                targetType = "videotransition";
                break;
            case 3:
                targetType = "animatedsticker";
                break;
            case 2:
                targetType = "captionstyle";
                break;
            case 8:
                targetType = "captioncontext";
                break;
            case 9:
                targetType = "captionrenderer";
                break;
            case 10:
                targetType = "captionanimation";
                break;
            case 11:
                targetType = "captioninanimation";
                break;
            case 12:
                targetType = "captionoutanimation";
                break;
            case 16:
                targetType = "animatedstickeranimation";
                break;
            case 17:
                targetType = "animatedstickerinanimation";
                break;
            case 18:
                targetType = "animatedstickeroutanimation";
                break;
            default:
                sbReason.append("资源类型未定义");
                return false;
        }

        //解压包
        File unzipDir = new File(zip.getParentFile(), FileUtils.getFileNameNoExtension(zip));
        if (!unzipDir.exists()) {
            if (!unzipDir.mkdir()) {
                sbReason.append("解压资源时，文件夹创建异常");
                return false;
            }
        }
        try {
            ZipUtils.unzipFile(zip, unzipDir);
        } catch (IOException e) {
            e.printStackTrace();
            sbReason.append("解压资源时异常");
            return false;
        }

        //找到lic文件和目标文件
        AssetFile innerFile = new AssetFile();
        findAssetFile(unzipDir, innerFile, targetType);
        if (innerFile.assetFile == null || innerFile.licFile == null) {
            sbReason.append("读取资源包异常");
            return false;
        }

        //加载包
        return installAsset(id, innerFile.assetFile, innerFile.licFile, type, sbReason);
    }

    /**
     * Callback form of loadAsset that runs synchronously on the calling thread and reports exactly
     * one outcome: success with the given id, or failure with the collected reason text.
     */
    public static void loadAsset(int type, String id, File zip, OnAssetLoadListener listener) {
        StringBuilder reason = new StringBuilder();
        if (loadAsset(type, id, zip, reason)) {
            listener.onLoadSuccess(id);
        } else {
            listener.onLoadFailed(reason.toString());
        }
    }

    //找到资源文件名相应的文件
    private static void findAssetFile(File dir, AssetFile toReturnFile, String endWith) {
        // Depth-first search in listFiles order. A non-directory or a failed listing just returns
        // and leaves the fields as they were.
        if (!dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // A later match overwrites an earlier one, including matches found while recursing into
        // subfolders, so with several candidates the result depends on listing order.
        for (File file : files) {
            String name = file.getName();
            //忽略隐藏文件
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isFile()) {
                if (name.endsWith(endWith)) {
                    toReturnFile.assetFile = file;
                }
                // Any name ending in lic counts, with or without a dot before it.
                if (name.endsWith("lic")) {
                    toReturnFile.licFile = file;
                }
                // The break only stops scanning this folder; a parent folder's loop keeps going
                // and can still replace either field.
                if (toReturnFile.assetFile != null && toReturnFile.licFile != null) {
                    break;
                }
            } else {
                findAssetFile(file, toReturnFile, endWith);
            }
        }
    }

    //安装或升级资源包
    private static boolean installAsset(String assetId, File assetFile, File licFile, int type, StringBuilder sb) {
        String targetFileP = assetFile.getAbsolutePath();
        String licFileP = licFile.getAbsolutePath();
        NvsAssetPackageManager assetManager = NvsStreamingContext.getInstance().getAssetPackageManager();
        // The SDK status decides the path: 0 leads to a fresh install, 3 leads to a version
        // comparison, and any other value falls through unchanged to the final test.
        int status = assetManager.getAssetPackageStatus(assetId, type);
        if (status == 0) {
            // The SDK's detail StringBuilder is discarded; only the numeric status reaches sb.
            status = assetManager.installAssetPackage(targetFileP, licFileP, type, true, new StringBuilder());
        } else if (status == 3) {
            int oldVersion = assetManager.getAssetPackageVersion(assetId, type);
            int newVersion = assetManager.getAssetPackageVersionFromAssetPackageFilePath(targetFileP);
            // An upgrade happens only for a strictly newer package file. An equal or older file is
            // treated as success by forcing status 2, so installed version 2 with file version 2
            // returns true without calling the SDK again.
            if (newVersion > oldVersion) {
                status = assetManager.upgradeAssetPackage(targetFileP, licFileP, type, true, new StringBuilder());
            } else {
                status = 2;
            }
        }
        // 0 and 2 are the success values; any other status is appended after the text 资源包加载异常: as
        // the failure reason.
        if (status == 0 || status == 2) {
            return true;
        } else {
            sb.append("资源包加载异常:").append(status);
            return false;
        }
    }


    /**
     * Receives loadAsset's outcome: onLoadFailed gets the accumulated reason text, and
     * onLoadSuccess gets the id that was passed in.
     */
    public interface OnAssetLoadListener {
        void onLoadFailed(String reason);

        void onLoadSuccess(String id);
    }


}
