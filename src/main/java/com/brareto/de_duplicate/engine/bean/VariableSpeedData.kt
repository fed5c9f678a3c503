/*
 * Holds variable-speed settings for a clip span; only the in and out points lack defaults.
 */
package com.brareto.de_duplicate.engine.bean

data class VariableSpeedData(
    var inPointMs: Long,              //入点
    var outPointMs: Long,             //出点
    var beginSpeed: Float = 0.95f,    //开始初始速度
    var endSpeed: Float = 1.05f,      //结束速度
    var durationS: Float = 10f,       //过渡时长
    var intervalS: Float = 0f,        //变速间隔时长
    var applyAll: Boolean = true      //全局应用
)
