/*
 * Holds the effect names and parameter-key strings, grouped by effect, so every caller uses the
 * same spelling.
 */
package com.brareto.crosscutting.engine.bean

object MeiSheKey {
    const val Fx_MaSaiKe = "Mosaic"
    const val Fx_Blur_Fix_Feather_Width = "Region Fixed Feather Width"
    const val Fx_Blur_Radius = "Radius"

    const val Param_Level = "Unit Size"

    /**
     * The five keys below mirror KeyMoveData's transform fields.
     */
    const val Fx_Transform2D = "Transform 2D"
    const val KEY_TRANS_X = "Trans X"
    const val KEY_TRANS_Y = "Trans Y"
    const val KEY_SCALE_X = "Scale X"
    const val KEY_SCALE_Y = "Scale Y"
    const val KEY_ROTATION = "Rotation"

    /**
     * Blur effect names, followed by background-blur property keys and values.
     */
    const val Fx_GaussBlur = "Gaussian Blur"
    const val Fx_Fast_Blur = "Fast Blur"
    const val PROPERTY_VALUE_BACKGROUND_BLUR = "Blur"
    const val PROPERTY_KEY_BACKGROUND_BLUR_RADIUS = "Background Blur Radius"
    const val PROPERTY_KEY_BACKGROUND_MODE = "Background Mode"
    const val PROPERTY_VALUE_BACKGROUND_BLUR_NEW_MODE_ENABLE = "Background Blur New Mode Enable"
}
