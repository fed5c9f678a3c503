/*
 * Lists mask shapes, each with a numeric code, a Chinese display name and an icon resource. None,
 * with code 1, stands for no mask.
 */
package com.brareto.de_duplicate.engine.intef

import com.brareto.de_duplicate.R

enum class MaskType(val typeValue: Int, val typeName: String, val iconRes: Int) {
    None(1, "无", R.mipmap.timeline_dialog_mask_video_nothing),
    LINE(2, "线性", R.mipmap.timeline_dialog_mask_video_line),
    MIRROR(3, "镜面", R.mipmap.timeline_dialog_mask_video_mirror),
    RECT(4, "矩形", R.mipmap.timeline_dialog_mask_video_rect),
    CIRCLE(5, "圆形", R.mipmap.timeline_dialog_mask_video_circle),
    STAR(6, "五角星", R.mipmap.timeline_dialog_mask_video_star),
    HEART(7, "心型", R.mipmap.timeline_dialog_mask_video_heart)
}
