/*
 * Copies a video file to a target file and returns the Boolean result of FileUtils.copy.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

import com.brareto.utils_standard.util.FileUtils
import java.io.File

internal suspend fun copyVideoFile(videoFile: File, composeOutVideoPath: File): Boolean {
    return FileUtils.copy(videoFile, composeOutVideoPath)
}
