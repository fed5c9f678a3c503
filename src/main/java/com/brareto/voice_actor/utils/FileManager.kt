/*
 * Returns a file_cache folder under the app's external cache directory, creating it first when it
 * does not exist.
 */
package com.brareto.voice_actor.utils

import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.Utils
import java.io.File

object FileManager {

    fun getTempCacheDir(): File {
        val externalCacheDir = Utils.getApp().externalCacheDir
        val file = File(externalCacheDir, "/file_cache")
        FileUtils.createOrExistsDir(file)
        return file
    }

}
