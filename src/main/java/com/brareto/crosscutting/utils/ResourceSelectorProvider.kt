/*
 * Runs a two-step pick inside a coroutine. Matisse's picker chooses one video, then
 * VideoTrimActivity is opened on that video's file path, and the start and end values it returns
 * are read back. Both screens are started from the same top activity through toActivityWaitResult,
 * one after the other, so the trim screen only opens after the picker returns OK with data. Any
 * step that ends early makes the whole call return null.
 */
package com.brareto.crosscutting.utils

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.component1
import androidx.activity.result.component2
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.tools.ActivityStack
import com.brareto.utils_standard.util.UriUtils
import com.brareto.video_trim.VideoTrimActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.ui.MatisseActivityOrigin

/**
 * 素材选择：选一个视频，再在裁剪页选出区间（只取区间，不重新编码）。
 */
object ResourceSelectorProvider {

    /**
     * 选中的视频路径与裁剪区间（毫秒）
     */
    data class TrimVideoResult(val path: String, val trimInMs: Long, val trimOutMs: Long)

    /**
     * Launched on the current top activity and awaited; null when there is no activity or the
     * user cancels either step.
     */
    suspend fun selectTrimVideo(): TrimVideoResult? {
        val hostActivity = ActivityStack.getTopActivity() ?: return null
        /**
         * The chain starts no screen by itself; it only configures the picker (videos only,
         * exactly one item, half-scale thumbnails, no original option, Glide for images), and the
         * picker is opened by the next call.
         */
        Matisse.from(hostActivity)
            .choose(MimeType.ofVideo())
            .showSingleMediaType(true)
            .countable(true)
            .thumbnailScale(0.5f)
            .maxSelectable(1)
            .minSelectable(1)
            .originalEnable(false)
            .imageEngine(GlideEngine())
        /**
         * The component1/component2 imports split the result into its result code and Intent.
         */
        val (code, data) = hostActivity.toActivityWaitResult(MatisseActivityOrigin::class.java)
        if (code != Activity.RESULT_OK || data == null) return null
        /**
         * Index 0 is read because the picker is limited to exactly one item; the Uri is turned
         * into a File for an absolute path.
         */
        val path = UriUtils.uri2File(Matisse.obtainResult(data)[0]).absolutePath
        val bundle = Bundle()
        bundle.putString(VideoTrimActivity.ARG_STR_VIDEO_URI, path)
        bundle.putBoolean(VideoTrimActivity.ARG_BOOL_ONLY_INFO_RESULT, true)
        /**
         * The trim screen receives the path and the only-info flag through the Bundle; null is
         * passed for the middle argument.
         */
        val (code2, data2) = hostActivity.toActivityWaitResult(VideoTrimActivity::class.java, null, bundle)
        /**
         * Cancelling here discards the video already picked.
         */
        if (code2 != Activity.RESULT_OK || data2 == null) return null
        /**
         * A missing extra reads as 0, so a result that carries only the start value gives
         * trimOutMs 0.
         */
        return TrimVideoResult(
            path,
            data2.getLongExtra(VideoTrimActivity.RES_LONG_VIDEO_START_TRIM, 0L),
            data2.getLongExtra(VideoTrimActivity.RES_LONG_VIDEO_END_TRIM, 0L)
        )
    }
}
