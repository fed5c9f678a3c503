/*
 * Gathers fixed string names as compile-time constants, grouped by the comments into effect or
 * adjustment type names and the parameter names that go with each group, so all callers share one
 * spelling of every key.
 */
package com.brareto.de_duplicate.engine.bean

/**
 * Every member is a const val, so each use is inlined as a literal at compile time, and a changed
 * value only reaches callers once they are rebuilt.
 */
object MeiSheKey {
    // 调色、滤镜强度, Filter Intensity
    const val KEY_ALPHA = "Filter Intensity"

    const val KEY_TRANS_X = "Trans X"
    const val KEY_TRANS_Y = "Trans Y"

    const val KEY_SCALE_X = "Scale X"
    const val KEY_SCALE_Y = "Scale Y"
    const val KEY_ROTATION = "Rotation"

    const val ADJUST_TYPE_TINT = "Tint"

    const val ADJUST_TYPE_BASIC_IMAGE_ADJUST = "BasicImageAdjust"

    /**
     * The constant name and its value differ here: the type is "Noise", while its strength key
     * ADJUST_DENOISE is "Intensity".
     */
    const val ADJUST_TYPE_DENOISE = "Noise"

    const val ADJUST_TYPE_SHARPEN = "Sharpen"

    const val ADJUST_TYPE_VIGETTE = "Vignette"

    // 其他参数
    const val Param_Level = "Unit Size"

    // VIGNETTE
    // Degree(强度)
    const val ADJUST_DEGREE = "Degree"

    const val ADJUST_AMOUNT = "Amount"

    const val ADJUST_TEMPERATURE = "Temperature"

    /**
     * Shares the value "Tint" with ADJUST_TYPE_TINT, so the two cannot be told apart by their
     * string alone.
     */
    const val ADJUST_TINT = "Tint"

    // 常规
    // saturation
    const val ADJUST_SATURATION= "Saturation"

    const val ADJUST_CONTRAST = "Contrast"

    const val ADJUST_BRIGHTNESS = "Brightness"

    // 高级
    const val ADJUST_HIGHTLIGHT = "Highlight"

    const val ADJUST_SHADOW = "Shadow"

    // 去噪参数  NOISE
    const val ADJUST_DENOISE = "Intensity"

    const val ADJUST_DENOISE_DENSITY = "Density"

    const val ADJUST_DENOISE_COLOR_MODE = "Grayscale"

    // 褪色 FADE
    const val ADJUST_FADE = "Blackpoint"

    /**
     * Mask, mosaic and blur names follow, each type name followed by the parameter keys listed
     * with it.
     */
    const val Fx_Transform2D = "Transform 2D"

    const val KEY_MASK_GENERATOR = "Mask Generator"
    const val KEY_MASK_GENERATOR_TYPE = "Mask_TYPE"
    const val KEY_MASK_STORYBOARD_DESC = "Text Mask Description String"
    // 动态遮罩描述
    const val KEY_MASK_GENERATOR_SIGN_MASK = "MASK"

    const val Fx_MaSaiKe = "Mosaic"

    const val Fx_GaussBlur = "Gaussian Blur"
    const val Fx_Blur_Radius = "Radius"
    const val Fx_Blur_Fix_Feather_Width = "Region Fixed Feather Width"

    // 背景模式（Background Mode)： 模糊/颜色
    const val PROPERTY_KEY_BACKGROUND_MODE = "Background Mode"
    // 模糊（Background Mode)
    const val PROPERTY_VALUE_BACKGROUND_BLUR = "Blur"
    // 背景是否启用新模式
    const val PROPERTY_VALUE_BACKGROUND_BLUR_NEW_MODE_ENABLE = "Background Blur New Mode Enable"
    // 背景模糊度(Background Blur Radius), float
    const val PROPERTY_KEY_BACKGROUND_BLUR_RADIUS = "Background Blur Radius"
}
