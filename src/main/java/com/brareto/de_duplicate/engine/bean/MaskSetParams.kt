package com.brareto.de_duplicate.engine.bean

import android.graphics.PointF
import com.brareto.de_duplicate.engine.intef.MaskType

/**
 * 给Mask设置参数使用的类
 */
data class MaskSetParams(
    var maskType: MaskType = MaskType.None,
    var maskWidth: Int = 0, // mask默认素材尺寸
    var mashHeight: Int = 0, // mask默认素材尺寸
    var translationX: Float = 0f, // 位置
    var translationY: Float = 0f,
    var rotation: Float = 0f, // 旋转
    var roundCornerWidthRate: Float = 0f, // 圆角
    var liveWindowCenter: PointF = PointF(), // 预览模式中心位置
    var featherWidth:Float = 0f,
    var isReverse:Boolean = false, // 是否反转遮罩方向
    var scale:Float = 1f // 默认缩放系数
)
