package com.prilatia.shortdramapush.deduplicate.processors_nv

import com.meicam.sdk.NvsStreamingContext
import com.brareto.meishe.AssetFile
import com.brareto.utils_standard.util.FileIOUtils
import com.brareto.utils_standard.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * Unzips an asset package, finds its asset and licence files and installs them; the result is
 * reported only through the listener.
 */
object AssetLoader {

    /**
     * 加载资源包
     * @param type  资源包类型
     * @param id    资源包id
     * @param assetZip  资源包所在的zip包
     * @param listener  资源加载结果监听
     */
    fun loadAsset(type: Int, id: String, assetZip: File, listener: OnAssetLoadListener) {
        try {
            // Each type code maps to the file suffix searched for after unzipping; an unknown code
            // fails before anything is unzipped.
            val assetSuffix = when (type) {
                0 -> "videofx"
                1 -> "videotransition"
                2 -> "captionstyle"
                3 -> "animatedsticker"
                8 -> "captioncontext"
                9 -> "captionrenderer"
                10 -> "captionanimation"
                11 -> "captioninanimation"
                12 -> "captionoutanimation"
                16 -> "animatedstickeranimation"
                17 -> "animatedstickerinanimation"
                18 -> "animatedstickeroutanimation"
                else -> {
                    listener.onLoadFailed("资源类型未定义")
                    return
                }
            }
            //解压资源包
            val unzip = File(assetZip.parentFile, FileUtils.getFileNameNoExtension(assetZip))
            // Clears any earlier extraction first, so leftover files from an older zip can't be
            // picked up by the search below.
            FileUtils.delete(unzip)
            if (!unzip.exists() && !unzip.mkdir()) {
                listener.onLoadFailed("解压资源时，文件夹创建异常")
                return
            }
            // 只取条目的文件名，平铺解压到目标目录，跳过隐藏文件
            ZipFile(assetZip).use { zipFile ->
                val entries: Enumeration<out ZipEntry> = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    // Only the last path segment is kept, so entries with the same name in different
                    // folders overwrite each other and the last one wins.
                    val name = File(entry.name).name
                    if (!name.startsWith(".")) {
                        val input = zipFile.getInputStream(entry)
                        val stream: OutputStream = FileOutputStream(File(unzip, name))
                        FileIOUtils.copyStream(input, stream, true)
                    }
                }
            }
            //在解压之后的目录中查找资源包asset和license文件
            val assetFile = AssetFile()
            findAssetFile(unzip, assetFile, assetSuffix)
            if (assetFile.assetFile == null || assetFile.licFile == null) {
                listener.onLoadFailed("读取资源包异常")
            } else {
                val asset = assetFile.assetFile
                val licence = assetFile.licFile
                //安装资源包
                installAsset(id, asset, licence, type, listener)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            listener.onLoadFailed("解压资源时异常")
        }
    }

    private fun findAssetFile(unzip: File, findFile: AssetFile, assetSuffix: String) {
        if (!unzip.isDirectory) {
            return
        }
        val list = unzip.listFiles() ?: return
        for (file in list) {
            val filePath = file.name
            if (filePath.startsWith(".")) {
                continue
            }
            if (file.isFile) {
                // Suffix match only, so a later matching file replaces an earlier one.
                if (filePath.endsWith(assetSuffix)) {
                    findFile.assetFile = file
                }
                if (filePath.endsWith("lic")) {
                    findFile.licFile = file
                }
                // Stops scanning this folder once both files are set.
                if (findFile.assetFile != null && findFile.licFile != null) {
                    return
                }
                continue
            }
            //是文件夹，递归
            findAssetFile(file, findFile, assetSuffix)
        }
    }

    //安装资源
    private fun installAsset(id: String, asset: File, licence: File, type: Int, listener: OnAssetLoadListener) {
        val mAssetPath = asset.absolutePath
        val mLicensePath = licence.absolutePath
        val manager = NvsStreamingContext.getInstance().assetPackageManager
        var status = manager.getAssetPackageStatus(id, type)
        // Status 0 leads to a fresh install and 3 to a version check; any other status is passed
        // on as the result.
        when (status) {
            0 -> {
                status = manager.installAssetPackage(mAssetPath, mLicensePath, type, true, StringBuilder())
            }
            3 -> {
                val version = manager.getAssetPackageVersion(id, type)
                val fileVersion = manager.getAssetPackageVersionFromAssetPackageFilePath(mAssetPath)
                // Upgrades only when the zip is newer; an equal or older version counts as already
                // installed, e.g. installed 2 and file 2 gives success.
                if (fileVersion > version) {
                    status = manager.upgradeAssetPackage(mAssetPath, mLicensePath, type, true, StringBuilder())
                } else {
                    status = 2
                }
            }
        }
        // 0：安装成功，2：已安装
        if (status == 0 || status == 2) {
            listener.onLoadSuccess(id)
        } else {
            listener.onLoadFailed("资源包加载异常:$status")
        }
    }

    /**
     * One of these is called per loadAsset call, unless an exception other than IOException
     * escapes.
     */
    interface OnAssetLoadListener {
        fun onLoadSuccess(id: String)

        fun onLoadFailed(message: String)
    }
}
