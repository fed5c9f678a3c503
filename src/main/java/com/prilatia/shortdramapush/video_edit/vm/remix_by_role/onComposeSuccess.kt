/*
 * Saves the composed output for the task, then emits the saved result on toPreviewPageEvent.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

suspend fun RemixByRoleMakeViewModel.onComposeSuccess(outPath: String, taskId: String) {
    val savedModel = saveComposeResult(outPath, taskId)
    toPreviewPageEvent.emit(savedModel)
}
