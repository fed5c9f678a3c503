/*
 * Copies the composed video to the output path through FileUtils and returns whether the copy
 * succeeded.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

import com.brareto.utils_standard.util.FileUtils

import java.io.File

internal fun RemixByRoleMakeViewModel.copyComposeVideo(
    videoFile: File,
    composeOutVideoPath: File,
): Boolean {
    return FileUtils.copy(videoFile, composeOutVideoPath)
}
