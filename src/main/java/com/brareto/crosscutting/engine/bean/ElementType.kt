/*
 * Lists the track element kinds, each with a numeric value and a display name.
 */
package com.brareto.crosscutting.engine.bean

/**
 * 轨道元素类型
 */
enum class ElementType(val typeValue: Int, val typeName:String){

    VIDEO(1, "视频"),
    AUDIO(2, "音频"),
    Caption(3, "字幕"),
    MaSaiKe_Blur(4, "高斯模糊")

}
