/*
 * Per-task record of the source video, selected and cropped rectangles, and output video paths,
 * which may start null.
 */
package com.brareto.del.subtitle.bean

import android.graphics.Rect

data class RemoveSubtitleData(
    val taskId:String,
    var orgVideoPath:String,//原始视频路径
    var maskArea: Rect,//选择的区域
    var cropArea: Rect? = null,//裁剪后的区域（ai适应）
    var maskDelSubtitlePath:String?,//ai用选择区域出来的视频路径
    var localResultVideoPath:String?=null //剪切字幕后转码出来的视频
)
