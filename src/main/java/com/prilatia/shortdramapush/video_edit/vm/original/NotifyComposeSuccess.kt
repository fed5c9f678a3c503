/*
 * Saves a finished composition result, then emits the saved works to the preview-page event.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

/**
 * 合成成功收尾：先保存合成结果 [outPath]，再把保存得到的结果发给预览页事件 [OriginalMakeViewModel.toPreviewPageEvent]。
 */
internal suspend fun OriginalMakeViewModel.notifyComposeSuccess(outPath: String, taskId: String) {
    val works = saveComposeResult(outPath, taskId)
    toPreviewPageEvent.emit(works)
}
