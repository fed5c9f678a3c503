/*
 * Copies the composed video to the output path and reports whether FileUtils.copy succeeded.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import com.brareto.utils_standard.util.FileUtils

import java.io.File

/**
 * 复制合成视频到输出路径
 */
internal fun copyComposeVideo(videoFile: File, composeOutVideoPath: File): Boolean {
    return FileUtils.copy(videoFile, composeOutVideoPath)
}
