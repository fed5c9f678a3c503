/*
 * Saves the compose result, then emits the saved path to the preview-page event.
 */
package com.prilatia.shortdramapush.video_edit.vm

suspend fun emitComposeSuccess(model: MakeViewModel, videoUrl: String, content: String) {
    val savedPath = model.saveComposeResult(videoUrl, content)
    model.toPreviewPageEvent.emit(savedPath)
}
