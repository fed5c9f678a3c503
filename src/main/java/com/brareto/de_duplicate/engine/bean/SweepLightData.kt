package com.brareto.de_duplicate.engine.bean

import android.graphics.Color

/**
 * Defaults give a white sweep at half opacity. Durations are in seconds, while the in and out
 * points are in milliseconds.
 */
data class SweepLightData(
    var inPointMs: Long,           //入点
    var outPointMs: Long,          //出点
    var color: Int = Color.WHITE,  //颜色
    var alpha: Float = 0.5f,       //透明度
    var rotate: Float = 60f,       //与x轴倾斜角度
    var durationS: Float = 5f,     //动画时长，秒
    var intervalS: Float = 10f,    //扫光间隔，秒
    var thickRatio: Float = 0.5f,  //扫光粗细
    var applyAll: Boolean = true   //全片使用
)
