package com.prilatia.shortdramapush.video_edit.vm

suspend fun emitComposeSuccess(muxer: MakeViewModel, videoUrl: String, content: String) {
    // Saves first, so the preview event carries the saved result.
    val r = muxer.saveComposeResult(videoUrl, content)
    muxer.toPreviewPageEvent.emit(r)
}
