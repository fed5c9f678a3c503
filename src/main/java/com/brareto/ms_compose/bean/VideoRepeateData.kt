/*
 * Holds one video clip's editable settings (timeline axis, playback, look, masking, cropping) and
 * can duplicate them so that changes to the duplicate do not reach the original.
 */
package com.brareto.ms_compose.bean

import android.graphics.RectF
import com.brareto.ms_tl.bar.data.AxisData

data class VideoRepeateData(

    //视频路径
    var filePath:String,

    //时间轴数据
    var axis: AxisData,


    //是否镜像
    var isMirror:Boolean=false,

    //速度
    var speed:Float=1f,

    //音量
    var volume:Float=1f,

    //透明度
    var alpha:Float=1f,

    //动效数据
    var motionData: EleMotionData?=null,

    //背景
    var bgSet: VideoBgSet? = null,

    //抠图视频
    var maskVideoPath:String?=null,

    //裁剪坐标
    var cropArea:RectF?=null,

    //绿幕颜色
    var colorCut:Int?=null
){

    //深复制
    fun copyDepth():VideoRepeateData{
        // A plain copy would share these mutable objects with the original, so each one is copied
        // again; fields that are null stay null.
        return copy(axis = axis.copy(),
            motionData = motionData?.copyDepth(),
            bgSet = bgSet?.copy(),
            cropArea = cropArea?.let { RectF(it) })
    }
}
