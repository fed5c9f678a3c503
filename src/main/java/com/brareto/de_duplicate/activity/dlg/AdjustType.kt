/*
 * Lists the adjustments in the order the dialog shows them, since it loads values() directly. Each
 * entry carries a display name and an icon resource. Noise is the only entry without a single
 * AdjustData field.
 */
package com.brareto.de_duplicate.activity.dlg

import com.brareto.de_duplicate.R

enum class AdjustType(val typeNmae: String, val typeIcon: Int) {
    BrightNess("亮度", R.mipmap.anim_video_filter_brightness),
    Saturation("饱和度", R.mipmap.anim_video_filter_saturation),
    Contrast("对比度", R.mipmap.anim_video_filter_contrast),
    Vigneting("暗角", R.mipmap.anim_video_filter_vignetting),
    Sharpen("锐度", R.mipmap.anim_video_filter_sharpen),
    HighLight("高光", R.drawable.dup_adjust_high_light),
    Shadow("阴影", R.drawable.dup_adjust_shadow),
    Temperature("色温", R.drawable.dup_adjust_temperature),
    Tint("色调", R.drawable.dup_adjust_tint),
    Fade("褪色", R.drawable.dup_adjust_fade),
    Noise("噪点", R.drawable.dup_adjust_noise);


}
