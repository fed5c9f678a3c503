/*
 * Wraps the Matisse media picker and the video trim screens as suspend functions that return file
 * paths or URIs. Each screen is opened from the top activity in ActivityStack, and the result is
 * awaited through toActivityWaitResult. Picked URIs become absolute file paths through
 * UriUtils.uri2File, and those paths are handed to VideoTrimActivity or VideoTrimFreeActivity.
 * Every entry point returns null when there is no top activity or a screen does not end with
 * RESULT_OK and data. The Matisse builder chain's result is never used, and the picker it
 * configures is then opened directly, so the chain has to run before that launch.
 */
package com.brareto.del.subtitle.util

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.component1
import androidx.activity.result.component2
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.tools.ActivityStack
import com.brareto.pay.model.ResponseSalesModel
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.UriUtils
import com.brareto.video_trim.VideoTrimActivity
import com.brareto.video_trim.VideoTrimFreeActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.ui.MatisseActivity
import com.zhihu.matisse.ui.MatisseActivityOrigin
import java.io.File
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ResourceSelectorProvider {

    /**
     * Passes both bounds as Long milliseconds plus the source path to VideoTrimActivity, and
     * returns its "trimVideoPath" extra only on RESULT_OK with data.
     */
    suspend fun trimVideo(videoPath: String, minMills: Int, maxMills: Int): String? {
        val hostActivity = ActivityStack.getTopActivity() ?: return null
        val bundle = Bundle()
        bundle.putLong("minTime", minMills.toLong())
        bundle.putLong("maxTime", maxMills.toLong())
        bundle.putString("videoUri", videoPath)
        val (code, data) = hostActivity.toActivityWaitResult(VideoTrimActivity::class.java, null, bundle)
        return if (code == Activity.RESULT_OK && data != null) {
            data.getStringExtra("trimVideoPath")
        } else {
            null
        }
    }

    /**
     * Picks exactly one item of any media type. A video goes through trimVideo with the second
     * bounds turned into milliseconds, so 3 and 60 become 3000 and 60000, while a picture path is
     * returned untrimmed.
     */
    suspend fun selectVideoOrPic(minVideoDurationS: Int, maxVideoDurationS: Int): String? {
        // This only gives an early null; select checks the top activity again itself.
        ActivityStack.getTopActivity() ?: return null
        val list = select(MimeType.ofAll(), 1, 1) ?: return null
        if (list.isEmpty()) return null
        val uri = list[0]
        val dstPath = UriUtils.uri2File(uri).absolutePath
        return if (isVideo(dstPath)) {
            trimVideo(dstPath, minVideoDurationS * 1000, maxVideoDurationS * 1000)
        } else {
            dstPath
        }
    }

    /**
     * Returns the absolute path of one picked video with no trimming step.
     */
    suspend fun selectOneVideo(minVideoDurationS: Int, maxVideoDurationS: Int): String? {
        ActivityStack.getTopActivity() ?: return null
        val list = select(MimeType.ofVideo(), 1, 1) ?: return null
        if (list.isEmpty()) return null
        val uri = list[0]
        return UriUtils.uri2File(uri).absolutePath
    }

    /**
     * Falls back to def for null or unparseable text, so "45" gives 45 while "abc" or "3.5" gives
     * def.
     */
    fun toSafeInt(text: String?, def: Int = 0): Int {
        return try {
            text?.toInt() ?: def
        } catch (e: Exception) {
            def
        }
    }

    suspend fun selectTrimVideo(item: ResponseSalesModel?): TrimResult? {
        val hostActivity = ActivityStack.getTopActivity() ?: return null
        // A missing or unparseable duration_min gives 3000 ms, and the same for duration_max gives
        // 60000 ms.
        val minMills = toSafeInt(item?.duration_min, 3) * 1000
        val maxMills = toSafeInt(item?.duration_max, 60) * 1000
        // With remaining free uses, trim in the free-mode trimmer
        if (item != null && toSafeInt(item.remain_count) != 0) {
            // A missing free maximum defaults to 30 s, i.e. 30000 ms. A null, "0" or unparseable
            // remain_count counts as zero and skips this branch.
            val maxFreeMills = toSafeInt(item?.duration_max_free, 30) * 1000

            // The continuation is resumed exactly once inside the launched coroutine, with null on
            // cancel or with the trim result.
            return suspendCoroutine { continuation ->
                Matisse.from(hostActivity)
                    .choose(MimeType.ofVideo())
                    .showSingleMediaType(true)
                    .countable(true)
                    .thumbnailScale(0.5f)
                    .maxSelectable(1)
                    .minSelectable(1)
                    .originalEnable(false)
                    .imageEngine(GlideEngine())
                // The suspendCoroutine block cannot suspend, so the awaited screens run in a
                // GlobalScope coroutine on Main that is not bound to the caller's scope.
                GlobalScope.launch(Dispatchers.Main) {
                    val (code, data) = hostActivity.toActivityWaitResult(MatisseActivityOrigin::class.java)
                    if (code != Activity.RESULT_OK || data == null) {
                        continuation.resume(null)
                        return@launch
                    }
                    val list = Matisse.obtainResult(data)
                    // Only the first URI is read, since the picker allows exactly one selection.
                    val uri = list[0]
                    val dstPath = UriUtils.uri2File(uri).absolutePath
                    val bundle = Bundle()
                    bundle.putLong("minTime", minMills.toLong())
                    bundle.putLong("maxTime", maxMills.toLong())
                    bundle.putLong("maxFreeTime", maxFreeMills.toLong())
                    bundle.putString("videoUri", dstPath)
                    val (code2, data2) = hostActivity.toActivityWaitResult(VideoTrimFreeActivity::class.java, null, bundle)
                    if (code2 == Activity.RESULT_OK && data2 != null) {
                        // The path extra is asserted non-null, and useFreeMode is false when the
                        // extra is absent.
                        continuation.resume(TrimResult(data2.getStringExtra("trimVideoPath")!!,data2.getBooleanExtra("useFreeMode",false)))
                    } else {
                        continuation.resume(null)
                    }
                }
            }
        }
        // This is reached when item is null or no free uses remain. A plain trim result is wrapped
        // with free mode set to false.
        val tempResult = selectTrimVideo(minMills, maxMills)

        return if (tempResult != null) TrimResult(tempResult, false) else null
    }

    /**
     * Picks one video through MatisseActivityOrigin, then awaits trimVideo on its path inside the
     * same coroutine before resuming.
     */
    suspend fun selectTrimVideo(minMills: Int, maxMills: Int): String? {
        val hostActivity = ActivityStack.getTopActivity() ?: return null
        return suspendCoroutine { continuation ->
            Matisse.from(hostActivity)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(true)
                .thumbnailScale(0.5f)
                .maxSelectable(1)
                .minSelectable(1)
                .originalEnable(false)
                .imageEngine(GlideEngine())
            GlobalScope.launch(Dispatchers.Main) {
                val (code, data) = hostActivity.toActivityWaitResult(MatisseActivityOrigin::class.java)
                if (code != Activity.RESULT_OK || data == null) {
                    continuation.resume(null)
                    return@launch
                }
                val list = Matisse.obtainResult(data)
                val uri = list[0]
                val dstPath = UriUtils.uri2File(uri).absolutePath
                val trimVideoPath = trimVideo(dstPath, minMills, maxMills)
                continuation.resume(trimVideoPath)
            }
        }
    }

    suspend fun selectPhotos(minCount: Int, maxCount: Int): List<Uri>? {
        return select(MimeType.ofPhoto(), minCount, maxCount)
    }

    /**
     * Opens MatisseActivity, unlike the trim flows that use MatisseActivityOrigin. It resumes with
     * the picked URI list on RESULT_OK with data, and with null otherwise.
     */
    suspend fun select(types: Set<MimeType>, minCount: Int, maxCount: Int): List<Uri>? {
        val hostActivity = ActivityStack.getTopActivity() ?: return null
        return suspendCoroutine { continuation ->
            Matisse.from(hostActivity)
                .choose(types)
                .showSingleMediaType(true)
                .countable(true)
                .thumbnailScale(0.5f)
                .maxSelectable(maxCount)
                .minSelectable(minCount)
                .originalEnable(false)
                .imageEngine(GlideEngine())
            GlobalScope.launch(Dispatchers.Main) {
                val (code, data) = hostActivity.toActivityWaitResult(MatisseActivity::class.java)
                if (code == Activity.RESULT_OK && data != null) {
                    continuation.resume(Matisse.obtainResult(data))
                } else {
                    continuation.resume(null)
                }
            }
        }
    }

    /**
     * True only for a non-empty path to an existing file whose lowercased extension appears in
     * some video MimeType's mExtensions.
     */
    fun isVideo(path: String): Boolean {
        if (TextUtils.isEmpty(path)) return false
        if (!File(path).exists()) return false
        val extension = FileUtils.getFileExtension(path)
        val lowerExtension = extension.lowercase(Locale.getDefault())
        val mimeTypes = MimeType.ofVideo()
        for (item in mimeTypes) {
            if (item.mExtensions.contains(lowerExtension)) return true
        }
        return false
    }

    /**
     * Holds the trimmed file path and whether the free-mode trimmer reported using free mode.
     */
    data class TrimResult(val path: String,val isUseFreeMode:Boolean)

}
