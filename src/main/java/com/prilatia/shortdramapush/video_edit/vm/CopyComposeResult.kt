/*
 * Copies a composed video file to an output file and returns the Boolean from FileUtils.copy.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.brareto.utils_standard.util.FileUtils

import java.io.File

fun copyComposeResult(videoFile: File, composeOutVideoPath: File): Boolean =
    FileUtils.copy(videoFile, composeOutVideoPath)
