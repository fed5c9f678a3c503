/*
 * Builds and creates the app's working folders and file paths under external cache, internal
 * cache, the files dir and public Downloads, plus helpers for copying, reading and deleting files.
 * Each folder getter takes a base folder from the application context via Utils.getApp(), asks
 * FileUtils to create the subfolder, and returns it. The path builders call those getters first,
 * so the folder is requested before its path is handed out. Several builders delete any file
 * already at the returned path, so callers get a name to write to fresh. createID keeps shared
 * state, the last number issued, so generated names keep increasing across threads.
 */
package com.prilatia.shortdramapush.common.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.SDCardUtils
import com.brareto.utils_standard.util.Utils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

object FileManager {
    /**
     * 清空MoShow缓存目录
     * */
    fun clearCache() {
        // Removes the MoShow subfolder of external cache; the next call to
        // getExternalCacheModuleDir asks for it to be created again.
        deleteDirectory(getExternalCacheModuleDir())
    }

    /**
     * Deletes only the direct entries of dir and then dir itself; File.delete reports failure by
     * returning false, and each result here is ignored, so nothing is thrown. listFiles gives null
     * for a missing folder, and the safe call then skips the loop.
     */
    private fun deleteDirectory(dir: File) {
        dir.listFiles()?.forEach {
            it.delete()
        }
        dir.delete()
    }

    /**
     * 获取ExternalCacheDir
     */
    fun getExternalCacheFilePath(fileName: String, suffix: String): String {
        // The path is built as text, e.g. fileName "clip" and suffix ".mp4" give
        // <externalCache>/MoShow/clip.mp4. An existing file of that name is removed so the caller
        // writes a new one; the log and PDF variants below keep the same rule in their own
        // folders.
        var path = getExternalCacheModuleDir().absolutePath + "/" + fileName + suffix
        val f = File(path)
        if (f.exists()) {
            f.delete()
        }
        return path
    }

    /**
     * 获取日志文件路径
     */
    fun getExternalLogPath(fileName: String, suffix: String): String {
        var path = getExternalLogDir().absolutePath + "/" + fileName + suffix
        val f = File(path)
        if (f.exists()) {
            f.delete()
        }
        return path
    }

    /**
     * 获取ExternalOutPutPdfDir
     */
    fun getExternalOutputPDFFilePath(fileName: String, suffix: String): String {
        var path = getExternalCachePdfModuleDir().absolutePath + "/" + fileName + suffix
        val f = File(path)
        if (f.exists()) {
            f.delete()
        }
        return path
    }

    fun getExternalCachePdfModuleDir(): File {
        var innerTempDir = Utils.getApp().getExternalCacheDir()
        val dir = File(innerTempDir, "pdf")
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    /**
     * 获取PDF输出目录
     */
    fun getMediaStoreDocPDFDir(): String {
        // Relative path rather than absolute, Documents/<app name>/pdf, so it follows the app name
        // returned at call time.
        return Environment.DIRECTORY_DOCUMENTS + "/" + AppUtils.getAppName() + "/pdf"
    }

    /**
     * 获取图片输出目录
     */
    fun getMediaStorePicDir(): String {
        return Environment.DIRECTORY_PICTURES
    }

    fun getExternalCacheModuleDir(): File {
        var innerTempDir = Utils.getApp().getExternalCacheDir()
        val dir = File(innerTempDir, "MoShow")
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    /**
     * Only getCacheTrimVideoPath uses this; the string has no trailing separator, so the caller
     * adds '/'.
     */
    private fun getCacheTrimVideoDir(): String {
        var innerTempDir = Utils.getApp().getExternalCacheDir()
        val dir = File(innerTempDir, "video_trim")
        FileUtils.createOrExistsDir(dir)
        return dir.absolutePath
    }

    fun getCacheTrimVideoPath(inputFile: String): String {
        var extension = FileUtils.getFileExtension(inputFile)
        // Current millis plus a random 0–99 make two calls in the same millisecond usually differ,
        // e.g. input "a.mp4" at millis 5000 with random 42.7 gives
        // .../video_trim/trimmedVideo_5000_42.mp4. The file itself is neither created nor checked.
        return getCacheTrimVideoDir() + "/" + "trimmedVideo_" + System.currentTimeMillis() + "_" + (Math.random() * 100).toInt() + "." + extension
    }

    fun getExternalLogDir(): File {
        var innerTempDir = Utils.getApp().getExternalCacheDir()
        val dir = File(innerTempDir, "Log")
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    fun getExternalVagueModuleDir(): File {
        var innerTempDir = Utils.getApp().getExternalCacheDir()
        val dir = File(innerTempDir, "Vague")
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    fun getExternalFilterModuleDir(): File {
        var innerTempDir = Utils.getApp().getExternalCacheDir()
        val dir = File(innerTempDir, "filter")
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    fun getExternalImageModuleDir(): File {
        var innerTempDir = Utils.getApp().getExternalCacheDir()
        val dir = File(innerTempDir, "image")
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    fun getHistoryImageDir(): String {
        // Unlike most getters this uses internal cache, and it returns the path with a trailing
        // '/' so callers can append a file name directly.
        var innerTempDir = Utils.getApp().getCacheDir()
        val dir = File(innerTempDir, "historyImage")
        FileUtils.createOrExistsDir(dir)
        return dir.absolutePath + "/"
    }

    fun getExternalVideoModuleDir(): File {
        var innerTempDir = Utils.getApp().getExternalCacheDir()
        val dir = File(innerTempDir, "video")
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    fun getExternalOfficeDocDir(): File {
        // Public Downloads folder in shared storage, not an app-specific one.
        val picDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
        val dir = File(picDir, "Scanner")
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    fun getExternalOfficeDocRelateDir(): String {
        // The same Downloads/Scanner location as getExternalOfficeDocDir, given relative to the
        // storage root.
        return Environment.DIRECTORY_DOWNLOADS + "/" + "Scanner"
    }

    //通过uri获取文件路径并复制到新目录
    fun getPathByUri(context: Context, uri: Uri): String {
        // Reads the DATA column, the file system path, from the first row the resolver returns for
        // uri.
        var projection = arrayOf(MediaStore.Images.Media.DATA);
        val contentResolver = context.contentResolver
        var cursor = contentResolver?.query(uri, projection, null, null, null);
        cursor?.moveToFirst()
        // With a null cursor the index falls back to 0, and the safe call below skips getString.
        var columnIndex = cursor?.getColumnIndex(projection[0]) ?: 0
        val imagePath = try {
            cursor?.getString(columnIndex)
        } finally {
            cursor?.close()
        }
        //复制文件到新文件
        val source = File(imagePath)
        // The copy keeps the source file name and goes into the external video folder; the
        // returned path is the copy's, not the original's.
        val target = File(getExternalVideoModuleDir(), FileUtils.getFileName(imagePath))
        FileUtils.copy(source, target)  //复制文件
        return target.absolutePath
    }

    fun newFileInOutCacheDir(endPrefix: String): String {
        var innerTempDir = Utils.getApp().getExternalCacheDir() // 外部存储
        // When external storage is not available, the internal cache folder is used instead.
        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            innerTempDir = Utils.getApp().getCacheDir() // 内部沙盒空间
        }
        val dir = File(innerTempDir, "temp")
        FileUtils.createOrExistsDir(dir)
        // createID keeps names unique within this process, e.g. endPrefix ".jpg" with ID 1001
        // gives .../temp/1001.jpg.
        var path = dir.absolutePath + File.separator + createID() + endPrefix
        var f = File(path)
        if (f.exists()) {
            f.delete()
        }
        return path

    }

    private var preMills: Long = 0
    @Synchronized
    fun createID(): String {
        var millis = System.currentTimeMillis()
        // IDs rise strictly even within one millisecond or after the clock moves back: calls at
        // millis 1000, 1000 and 999 yield 1000, 1001 and 1002.
        if (millis <= preMills) {
            millis = preMills + 1
        }
        preMills = millis
        return "" + millis
    }

    fun getTempTextComposePath(): String {
        var output = getCacheComposeVideoDir().absoluteFile.toString() + "/" + "temp" + ".txt"
        // Any existing entry at this fixed path is deleted so the compose text starts from an
        // empty file.
        if (FileUtils.isFileExists(output) || !FileUtils.isFile(output)) {
            FileUtils.delete(output)
        }
        return output
    }

    fun getCacheComposeVideoDir(): File {
        var innerTempDir = Utils.getApp().getCacheDir()
        val dir = File(innerTempDir, "compose")
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    //MIDI的模版内容
    fun getMidiTemplateDirPath(templateName: String): String {
        // templateName is joined as a relative path under files/midi_template.
        val dir = File(Utils.getApp().getFilesDir(), "midi_template/$templateName")
        FileUtils.createOrExistsDir(dir)
        return dir.absolutePath
    }

    fun getMidiTemplateRootDir(): File {
        val dir = File(Utils.getApp().getFilesDir(), "midi_template")
        FileUtils.createOrExistsDir(dir)
        return dir
    }

    fun getCacheMaskDir(): File {
        val cacheDir = Utils.getApp().getCacheDir()
        val maskDir = File(cacheDir, "maskImgs")
        FileUtils.createOrExistsDir(maskDir)
        return maskDir
    }

    fun getCacheQRCodeDir(): File {
        val cacheDir = Utils.getApp().getCacheDir()
        val maskDir = File(cacheDir, "qrCode")
        FileUtils.createOrExistsDir(maskDir)
        return maskDir
    }

    /**
     * Per-user folder named directly by userId under external cache.
     */
    fun getUserDirectory(userId: String): String {
        val cacheDir = Utils.getApp().getExternalCacheDir()
        val maskDir = File(cacheDir, userId)
        FileUtils.createOrExistsDir(maskDir)
        return maskDir.absolutePath
    }

    /**
     * Font style templates sit in the cache folder, while fonts and background music below go to
     * filesDir.
     */
    fun getFontStyleCacheDir(): File {
        val cacheDir = Utils.getApp().getCacheDir()
        val fontDir = File(cacheDir, "fontStyle") // 字体样式模板缓存文件
        FileUtils.createOrExistsDir(fontDir)
        return fontDir
    }

    /**
     * Returns a path only; the file is neither checked nor created.
     */
    fun getFontStyleAssetFilePath(fileName: String): String {
        return getFontStyleCacheDir().absolutePath + "/" + fileName
    }

    fun getFontCacheDir(): File {
        val cacheDir = Utils.getApp().getFilesDir()
        val fontDir = File(cacheDir, "font")
        FileUtils.createOrExistsDir(fontDir)
        return fontDir
    }

    fun getFontAssetFilePath(fileName: String): String {
        return getFontCacheDir().absolutePath + "/" + fileName
    }

    fun getBgMusicCacheDir(): File {
        val cacheDir = Utils.getApp().getFilesDir()
        val musicDir = File(cacheDir, "bgMusic")
        FileUtils.createOrExistsDir(musicDir)
        return musicDir
    }

    fun getBgMusicFilePath(fileName: String): String {
        return getBgMusicCacheDir().absolutePath + "/" + fileName
    }

    fun readTxt(path: String): String {
        var txtContent = "" //返回的字符串
        try {
            val file = File(path)
            val inputStreamReader = InputStreamReader(FileInputStream(file), "UTF-8")
            val br = BufferedReader(inputStreamReader)
            // use closes the reader, and with it the file stream, even when reading throws.
            br.use {
            while (true) {
                val line: String? = br.readLine()
                if (line != null) {
                    // readLine strips line endings and each line gets '\n' back, so text ends with
                    // a newline, e.g. "a\r\nb" becomes "a\nb\n".
                    txtContent += line + "\n"
                } else
                    break
            }
            }
            return txtContent
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return txtContent
    }
}
