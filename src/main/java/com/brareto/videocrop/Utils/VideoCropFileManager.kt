/*
 * Builds paths under a "videoCrop" folder in the app's external cache, creating the folder when
 * needed. Any file already at the returned path is deleted, so the caller writes to a fresh file.
 */
package com.brareto.videocrop.Utils

import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.Utils
import java.io.File

object VideoCropFileManager {

    fun getExternalCacheFilePath(fileName: String, suffix: String): String {
        val filePath = getExternalCacheModuleDir().absolutePath + "/" + fileName + suffix
        val saveFile = File(filePath)
        if (saveFile.exists()) {
            saveFile.delete()
        }
        return filePath
    }

    fun getExternalCacheModuleDir(): File {
        val dir = File(Utils.getApp().externalCacheDir, "videoCrop")
        FileUtils.createOrExistsDir(dir)
        return dir
    }
}
