package com.brareto.de_duplicate.engine.intef

/**
 * Lists the kinds of timeline element, each with an integer code and a Chinese display name. Codes
 * run from 1 to 16, then jump to 26 and 27. Loop_Effect and Effect share the same display name.
 */
enum class ElementType(val typeValue: Int, val typeName: String) {
    Main_Video(1, "视频"),
    Loop_Effect(2, "特效"),
    Loop_Scale(3, "自动缩放"),
    Loop_Frame_Extract(4, "批量抽帧"),
    Caption(5, "文字"),
    Fliter(6, "滤镜"),
    Adjust(7, "调节"),
    Loop_Mirror(8, "批量镜像"),
    MaSaiKe_Blur(9, "模糊"),
    Loop_Sweep_Light(10, "扫光"),
    Loop_Black_Line(11, "黑线"),
    PIP(12, "画中画"),
    Loop_Variable_Speed(13, "曲线变速"),
    Mirror_Caption(14, "镜像字幕"),
    Mirror_Caption_Group(15, "镜像字幕组"),
    Mask(16, "溶图"),
    AUDIO(26, "音频"),
    Effect(27, "特效")

}
