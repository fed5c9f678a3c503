/*
 * Describes one track element by its file path and timeline axis, with optional transition,
 * mirroring, crop-fill scale and frame-extraction settings.
 */
package com.brareto.crosscutting.engine.bean

import com.brareto.ms_tl.bar.data.AxisData

/**
 * Every field except filePath and axis has a default, so callers can set only the two.
 */
data class ElementData(var filePath: String,
                       var axis: AxisData,                                //轴
                       var transitionData: TransitionData? = null,        //转场
                       var isMirror:Boolean = false,                      //镜像
                       var autoMaxScale: Float = 1f,                      //裁剪填充的比例
                       var frameExtrationData: FrameExtrationData? = null,//视频抽帧
)
