/*
 * A suspend function object that, when invoked in a coroutine scope, copies the source video file
 * to the output path and returns whatever FileUtils.copy reports.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.utils_standard.util.FileUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope

class CopyResultCall constructor(
    private val videoFile: File,
    private val composeOutVideoPath: File
) : suspend (CoroutineScope) -> Boolean{
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return FileUtils.copy(videoFile, composeOutVideoPath)
    }
}
