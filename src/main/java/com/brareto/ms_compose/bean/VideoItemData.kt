/*
 * Describes one clip on the main track, and copyDepth gives a copy its own nested objects so edits
 * to it don't reach the original.
 */
package com.brareto.ms_compose.bean

import android.graphics.RectF
import com.brareto.ms_tl.bar.data.AxisData

data class VideoItemData(
    var filePath: String,
    var axis: AxisData,//对齐主轨轴数据设置
    var transitionData: TransitionData? = null,//转场
    var isMirror: Boolean = false,//镜面翻转
    var speed: Float = 1F,//速度标记 1原速
    var volume: Float = 1F,//音量
    var motionData: EleMotionData? = null,//素材动画
    var clipIndex: Int? = null,//剪切排序下标
    var bgSet: VideoBgSet? = null, //视频背景设置
    var maskFilePath: String? = null, //蒙版特效
    var cropArea: RectF? = null, //裁剪区域
    var colorCut: Int? = null, //扣色
){
    /**
     * 深拷贝/深复制
     */
    fun copyDepth():VideoItemData {
        // axis and motionData are copied through their own copy methods. cropArea gets a new
        // RectF, so crop edits on the copy stay separate.
        val axisData = axis.copy()
        val transD = transitionData?.copy()
        val motionD = motionData?.copyDepth()
        val backgroundSet = bgSet?.copy()
        return copy(
            axis = axisData,
            transitionData = transD,
            motionData = motionD,
            bgSet = backgroundSet,
            cropArea = cropArea?.let { RectF(it) }
        )
    }
}
