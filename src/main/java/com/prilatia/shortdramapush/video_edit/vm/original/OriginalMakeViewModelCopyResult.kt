/*
 * Copies the composed video file to the output path and returns the boolean result that
 * FileUtils.copy reports.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.utils_standard.util.FileUtils
import java.io.File

suspend fun copyComposeResult(
    videoFile: File,
    composeOutVideoPath: File
): Boolean {
    return FileUtils.copy(videoFile, composeOutVideoPath)
}
