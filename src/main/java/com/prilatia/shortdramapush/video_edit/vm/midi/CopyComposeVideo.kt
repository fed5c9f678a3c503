package com.prilatia.shortdramapush.video_edit.vm.midi

import com.brareto.utils_standard.util.FileUtils

import java.io.File

/** 将合成视频复制到目标路径，返回是否成功 */
fun copyComposeVideo(videoFile: File, composeOutVideoPath: File): Boolean =
    FileUtils.copy(videoFile, composeOutVideoPath)
