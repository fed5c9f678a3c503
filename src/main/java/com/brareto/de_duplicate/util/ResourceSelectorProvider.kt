package com.brareto.de_duplicate.util

import android.app.Activity
import androidx.activity.result.component1
import androidx.activity.result.component2
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.tools.ActivityStack
import com.brareto.utils_standard.util.UriUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.ui.MatisseActivityOrigin

/**
 * 素材选择：在当前栈顶页面打开相册并等待结果；没有页面或用户取消时返回 null。
 */
object ResourceSelectorProvider {

    /**
     * 选一个视频，返回文件路径
     */
    suspend fun selectOneVideo(): String? {
        return selectVideoList(1)?.firstOrNull()
    }

    /**
     * 选一张图片，返回文件路径
     */
    suspend fun selectOnePic(): String? {
        val hostActivity = ActivityStack.getTopActivity() ?: return null
        Matisse.from(hostActivity)
            .choose(MimeType.ofImage())
            .showSingleMediaType(true)
            .countable(true)
            .thumbnailScale(0.5f)
            .maxSelectable(1)
            .minSelectable(1)
            .originalEnable(false)
            .imageEngine(GlideEngine())
        val (code, data) = hostActivity.toActivityWaitResult(MatisseActivityOrigin::class.java)
        if (code != Activity.RESULT_OK || data == null) return null
        return Matisse.obtainResult(data).firstOrNull()?.let { UriUtils.uri2File(it).absolutePath }
    }

    /**
     * 选 1..maxCount 个视频，按选择顺序返回文件路径
     */
    suspend fun selectVideoList(maxCount: Int): List<String>? {
        val hostActivity = ActivityStack.getTopActivity() ?: return null
        Matisse.from(hostActivity)
            .choose(MimeType.ofVideo())
            .showSingleMediaType(true)
            .countable(true)
            .thumbnailScale(0.5f)
            .maxSelectable(maxCount)
            .minSelectable(1)
            .originalEnable(false)
            .imageEngine(GlideEngine())
        val (code, data) = hostActivity.toActivityWaitResult(MatisseActivityOrigin::class.java)
        if (code != Activity.RESULT_OK || data == null) return null
        return Matisse.obtainResult(data).map { UriUtils.uri2File(it).absolutePath }
    }
}
