/*
 * Collects constant strings used as effect names, parameter keys and parameter values, so callers
 * share one spelling instead of repeating literals. Top-level constants cover transform, opacity,
 * colour adjustment, vignette, noise, sharpen, background, mask and effect keys. The nested Crop
 * object groups the crop effect's name with its four bounding keys.
 */
package com.brareto.ms_compose.bean

object MeiSheKey {
    const val KEY_MASK_STORYBOARD_DESC = "Text Mask Description String"

    const val TRACK_OPACITY = "Track Opacity"

    /**
     * Spaces and capitals are part of each value, so any other spelling is a different key.
     */
    const val KEY_TRANS_X = "Trans X"
    const val KEY_TRANS_Y = "Trans Y"
    const val KEY_SCALE_X = "Scale X"
    const val KEY_SCALE_Y = "Scale Y"
    const val KEY_ROTATION = "Rotation"

    /**
     * KEY_ALPHA's value is "Filter Intensity", not "Alpha", so lookups must go through the
     * constant rather than its name.
     */
    const val KEY_ALPHA = "Filter Intensity"
    const val KEY_CROPPER_RATIO = "cropperRatio"

    /**
     * ADJUST_TYPE_TINT and ADJUST_TINT have the same value, "Tint", so the string alone can't tell
     * the adjustment type from its parameter.
     */
    const val ADJUST_TYPE_TINT = "Tint"//调色
    const val ADJUST_TINT = "Tint"//色相
    const val ADJUST_HIGHTLIGHT = "Highlight"//高光
    const val ADJUST_SHADOW = "Shadow"//阴影
    const val ADJUST_CONTRAST = "Contrast"//对比度
    const val ADJUST_SATURATION = "Saturation"//饱和度
    const val ADJUST_BRIGHTNESS = "Brightness"//光影
    const val ADJUST_TEMPERATURE = "Temperature"//色温

    /**
     * The Vignette type name comes first, then its parameter keys; ADJUST_FADE's value is
     * "Blackpoint".
     */
    const val ADJUST_TYPE_VIGETTE = "Vignette"//暗角
    const val ADJUST_FADE = "Blackpoint"//褪色
    const val ADJUST_DEGREE = "Degree"//角度
    const val ADJUST_AMOUNT = "Amount"//晕影

    /**
     * ADJUST_DENOISE uses the generic value "Intensity", so it only identifies a parameter when
     * paired with the Noise type.
     */
    const val ADJUST_TYPE_DENOISE = "Noise"//降噪
    const val ADJUST_DENOISE = "Intensity"//算法强度
    const val ADJUST_DENOISE_DENSITY = "Density"//算法密度
    const val ADJUST_DENOISE_COLOR_MODE = "Grayscale"//灰度模式

    const val VALUE_CROPPER_FREE = "free"//自由格式

    const val ADJUST_TYPE_SHARPEN = "Sharpen" //锐化

    const val ADJUST_TYPE_BASIC_IMAGE_ADJUST = "BasicImageAdjust"  //基本版色彩调整

    const val PROPERTY_KEY_BACKGROUND_BLUR_RADIUS = "Background Blur Radius"

    const val PROPERTY_OPACITY = "Opacity"

    const val PROPERTY_VALUE_BACKGROUND_BLUR = "Blur"

    const val PROPERTY_VALUE_BACKGROUND_BLUR_NEW_MODE_ENABLE = "Background Blur New Mode Enable"

    const val PROPERTY_KEY_BACKGROUND_MODE = "Background Mode"

    /**
     * Nesting makes crop keys read as MeiSheKey.Crop.NAME and so on, apart from the flat
     * constants.
     */
    object Crop {//画面裁剪Crop
        const val NAME = "Crop"
        const val BOUNDING_LEFT = "Bounding Left" //裁剪左边距
        const val BOUNDING_RIGHT = "Bounding Right" //裁剪右边距
        const val BOUNDING_TOP = "Bounding Top" //裁剪上边距
        const val BOUNDING_BOTTOM = "Bounding Bottom" //裁剪下边距
    }

    /** 蒙版类型 **/
    const val KEY_MASK_GENERATOR = "Mask Generator"
    /**
     * MASK and CROP are the sign values defined alongside this type key.
     */
    const val KEY_MASK_GENERATOR_TYPE = "Mask_TYPE"       // 蒙版类型
    const val KEY_MASK_GENERATOR_SIGN_MASK = "MASK"       // 蒙版
    const val KEY_MASK_GENERATOR_SIGN_CROP = "CROP"       // 裁剪

    /** 模拟器FX **/
    const val Param_Level = "Unit Size"             // 模拟器马赛克大小
    const val Fx_Blur_Radius = "Radius"             // 模拟器高斯模糊强度
    /**
     * "Gaussian Blur" names the filter, and Radius and Region Fixed Feather Width are keys for its
     * strength and feather.
     */
    const val Fx_GaussBlur = "Gaussian Blur"        // 模拟器高斯模糊滤镜 name
    const val Fx_Blur_Fix_Feather_Width = "Region Fixed Feather Width" // 模拟器高斯模糊羽化强度
    /*---------------------------------- 视频编辑篇 -----------------------------------------------------*/

    const val Param_Alpha_File = "Alpha File"



    const val FX_Master_Keyer = "Master Keyer"
    const val Fx_Set_Alpha = "Set Alpha"


    const val Param_Key_Color = "Key Color"


    /**
     * These two are effect names, unlike the parameter keys around them.
     */
    const val Fx_MaSaiKe = "Mosaic"
    const val Fx_Transform2D = "Transform 2D"


}
