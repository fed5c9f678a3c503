/*
 * Resolves this module's storage folders and creates each one if it is missing before returning
 * it. Per-task folders sit under a "cross-cutting" folder in either internal files or internal
 * cache storage. The temp cache lives in external cache storage.
 */
package com.brareto.crosscutting.utils

import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.Utils
import java.io.File

object FileManager {

    private const val MODEL_NAME = "cross-cutting"

    fun getTempCacheDir(): File {
        return File(
            Utils.getApp().externalCacheDir,
            "/file_cache"
        ).apply {
            FileUtils.createOrExistsDir(this)
        }
    }

    fun getModuleDataDir(): File {
        return File(
            Utils.getApp().filesDir,
            MODEL_NAME
        ).apply {
            FileUtils.createOrExistsDir(this)
        }
    }

    fun getTaskFileDir(taskId: String): File {
        return File(getModuleDataDir(), taskId).apply {
            FileUtils.createOrExistsDir(this)
        }
    }

    /**
     * The module cache folder is created first so that the task subfolder has an existing parent.
     */
    fun getTaskCacheDir(taskId: String): File {
        return File(
            Utils.getApp().cacheDir,
            MODEL_NAME
        ).apply {
            FileUtils.createOrExistsDir(this)
        }.let {
            File(it, taskId).apply {
                FileUtils.createOrExistsDir(this)
            }
        }
    }

    /**
     * This only builds the path; it does not create the video file.
     */
    fun getTaskCacheVideo(taskId: String): File {
        return File(getTaskCacheDir(taskId), "complete-video.mp4")
    }
}
