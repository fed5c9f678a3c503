/*
 * Saves the composed output for the task, then emits the returned URL toward the preview page.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

internal suspend fun MidiMakeViewModel.composeSuccessPreview(outPath: String, taskId: String) {
    val url = saveComposeResult(outPath, taskId)
    toPreviewPageEvent.emit(url)
}
