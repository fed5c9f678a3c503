/*
 * Saves a composed result and copies it to the device album on the IO dispatcher, then either
 * opens the preview page with that path or shows a toast and hides loading.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.architecture.base.event
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.utils.MediaStoreUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OriginalMakeViewModel.handleComposeSuccess(outPath: String, drawFileUrl: String) {
    val finalPath = saveComposeResult(outPath, drawFileUrl)
    // A millisecond timestamp makes the name passed differ on each call.
    if (withContext(Dispatchers.IO) { MediaStoreUtil.saveToAlbum(finalPath, "Magic_${System.currentTimeMillis()}") }) {
        toPreviewPageEvent.emit(finalPath)
    } else {
        ToastUtils.showShort("相册保存失败\n请检测手机存储是否充足")
        loadingEvent.setValue(event(false))
    }
}
