/*
 * Copies the given video file to the compose output path through FileUtils when the job is
 * invoked.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.brareto.utils_standard.util.FileUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope

class CopyResultJob(private val videoFile: File, private val composeOutVideoPath: File) {
	suspend operator fun invoke(scope: CoroutineScope) = FileUtils.copy(videoFile, composeOutVideoPath)
}
