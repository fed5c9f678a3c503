/*
 * Keeps each task's files in its own folder, localTaskResource/<taskId> under the app's private
 * files directory. The only state is the task id, and all paths are derived from rootDir on every
 * read. Each directory getter therefore checks the disk, creates missing folders and replaces a
 * plain file that sits where a folder should be. Because each getter rebuilds its own path,
 * callers can use these members in any order, and a folder deleted by one call comes back on the
 * next read. Thumbnails come from a video frame grabbed with MediaMetadataRetriever and are saved
 * as PNG in the task folder.
 */
package com.prilatia.shortdramapush.providers.localtask

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import com.brareto.architecture.base.getApplication
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ImageUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class LocalTaskResourceManager(
    private val taskId: String
) {

    /**
     * Each read does file I/O on the caller's thread, checking and creating both the shared parent
     * folder and the task folder before returning the task path.
     */
    val rootDir: String
        get() = File(getApplication().filesDir, "localTaskResource").let {
            if (it.exists()) {
                if (!FileUtils.isDir(it)) {
                    FileUtils.delete(it)
                    FileUtils.createOrExistsDir(it)
                }
            } else {
                FileUtils.createOrExistsDir(it)
            }
            File(it, taskId).apply {
                if (exists()) {
                    if (!FileUtils.isDir(this)) {
                        FileUtils.delete(this)
                        FileUtils.createOrExistsDir(this)
                    }
                } else {
                    FileUtils.createOrExistsDir(this)
                }
            }.absolutePath
        }

    /**
     * Only builds the path; the file exists only after a thumbnail has been saved.
     */
    val thumbnailFile: String
        get() = File(rootDir, "thumbnailFile.png").absolutePath

    val cachedDubAudioDir: String
        get() = File(rootDir, "dubAudios").let {
            if (it.exists() && it.isFile) {
                FileUtils.delete(it)
            }
            FileUtils.createOrExistsDir(it)
            it.absolutePath
        }

    val composeOutputDir: String
        get() = File(rootDir, "outputs").let {
            if (it.exists() && it.isFile) {
                FileUtils.delete(it)
            }
            FileUtils.createOrExistsDir(it)
            it.absolutePath
        }

    val composeCacheDir: String
        get() = File(rootDir, "outputCaches").let {
            if (it.exists() && it.isFile) {
                FileUtils.delete(it)
            }
            FileUtils.createOrExistsDir(it)
            it.absolutePath
        }

    /**
     * Reading composeCacheDir first creates the folder and then the delete removes it, so the
     * folder is gone until composeCacheDir is read again.
     */
    suspend fun deleteComposeCaches() = withContext(Dispatchers.IO) {
        FileUtils.delete(composeCacheDir)
    }

    /**
     * Clears what is inside rootDir; the task folder itself is created by the rootDir read.
     */
    suspend fun deleteAllResFiles() = withContext(Dispatchers.IO) {
        FileUtils.deleteAllInDir(rootDir)
    }

    suspend fun copyResourceFrom(
        filePath: String
    ): Result<File?> {
        // Any exception, including a missing source, becomes a failed Result, while a copy that
        // returns false still succeeds with null.
        return runCatching {
            val src = File(filePath)
            if (!src.exists()) throw IllegalArgumentException("资源文件不存在")
            val suffix = FileUtils.getFileExtension(filePath)
            // The name hashes the path string, not the content, so copying the same path twice
            // targets the same file, but two paths to identical data make two copies.
            val dstFile = File(rootDir, "${filePath.Md5Crypt()}.$suffix")
            val copied = withContext(Dispatchers.IO) {
                FileUtils.copy(src, dstFile)
            }
            if (copied) dstFile else null
        }
    }

    fun isInDir(filePath: String): Boolean {
        // Plain text prefix test against the absolute root path, ending at a path separator.
        val root = rootDir
        // For example, with root ".../12", the path ".../123/a.mp4" does not match.
        return filePath == root || filePath.startsWith(root + File.separator)
    }

    suspend fun saveThumbnailFromVideoResource(
        videoFilePath: String,
        cover: Boolean = false
    ) = withContext(Dispatchers.IO) {
        runCatching {
            // An existing thumbnail is reused unless cover forces a new grab.
            if (FileUtils.isFileExists(thumbnailFile) && !cover) {
                thumbnailFile
            } else {
                val bitmap = createVideoThumbnail(videoFilePath)
                bitmap?.run {
                    ImageUtils.save(
                        this,
                        thumbnailFile.apply { FileUtils.delete(this) },
                        Bitmap.CompressFormat.PNG
                    ).let {
                        // Inside this apply the receiver is a String, so recycle() binds to the
                        // Bitmap from run, and it runs only when the save returned true.
                        if (it) thumbnailFile else null
                    }?.apply {
                        recycle()
                    }
                }
            }
        }
    }

    /**
     * Grabs a frame of [video] at [timeMs]; a non-zero [maxW] / [maxH] scales the frame,
     * keeping the aspect ratio when only one of them is given.
     */
    private fun createVideoThumbnail(
        video: String,
        timeMs: Int = 0,
        maxH: Int = 0,
        maxW: Int = 0,
        headers: HashMap<String, String> = HashMap()
    ): Bitmap? {
        val retriever = MediaMetadataRetriever()
        var bitmap: Bitmap? = null
        try {
            when {
                video.startsWith("/") -> setDataSource(video, retriever)
                video.startsWith("file://") -> setDataSource(video.substring(7), retriever)
                else -> retriever.setDataSource(video, headers)
            }
            // The multiply is done in Int before widening, so for example 1500 ms becomes
            // 1,500,000 µs.
            val timeUs = (timeMs * 1000).toLong()
            if (maxH == 0 && maxW == 0) {
                bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && maxH != 0 && maxW != 0) {
                // Used only when both bounds are set on API 27 or later.
                bitmap = retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST, maxW, maxH)
            } else {
                // Reached when only one bound is set, or when both are set on an older API, in
                // which case both are used as given.
                bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)
                if (bitmap != null) {
                    val width = bitmap.width
                    val height = bitmap.height
                    var dstW = maxW
                    if (dstW == 0) {
                        // For example, a 1920x1080 frame with maxH 540 gives dstW = 540 / 1080 *
                        // 1920 = 960.
                        dstW = (maxH.toFloat() / height * width).roundToInt()
                    }
                    bitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        dstW,
                        if (maxH == 0) (dstW.toFloat() / width * height).roundToInt() else maxH,
                        true
                    )
                }
            }
        } catch (e: IllegalArgumentException) {
            // Errors are only logged, and the method returns whatever bitmap was assigned before
            // the failure, often null.
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // Runs on success and on failure, so the retriever is released in every case.
                retriever.release()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    private fun setDataSource(video: String, retriever: MediaMetadataRetriever) {
        val file = File(video)
        FileInputStream(file.absolutePath).use {
            retriever.setDataSource(it.fd)
        }
    }

}
