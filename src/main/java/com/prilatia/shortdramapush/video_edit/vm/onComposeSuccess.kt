package com.prilatia.shortdramapush.video_edit.vm

import com.brareto.architecture.base.event
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.utils.MediaStoreUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copy the finished compose output into the album and preview it, or report the failed
 * save and clear the loading overlay.
 */
suspend fun onComposeSuccess(
    model: MakeViewModel,
    outPath: String,
    taskId: String
) {
    val savedPath = model.saveComposeResult(outPath, taskId)
    val saved = withContext(Dispatchers.IO) {
        // The millisecond timestamp gives each album save its own file name.
        MediaStoreUtil.saveToAlbum(savedPath, "Magic_${System.currentTimeMillis()}")
    }
    if (saved) {
        model.toPreviewPageEvent.emit(savedPath)
    } else {
        ToastUtils.showShort("相册保存失败\n请检测手机存储是否充足")
        // The overlay is cleared only here; on success it stays up while the preview opens.
        model.loadingEvent.value = event(false)
    }
}
