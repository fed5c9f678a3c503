/*
 * Saves the composed output for the task and emits the result to open the preview page.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

/**
 * 保存合成文件结果，并且发送到预览页
 */
private suspend fun RapMakeViewModel.saveComposeAndPreview(outPath: String, taskId: String) {
    `saveComposeResult`(outPath, taskId).let {
        `toPreviewPageEvent`.emit(it)
    }
}
