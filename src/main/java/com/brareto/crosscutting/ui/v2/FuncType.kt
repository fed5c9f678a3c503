/*
 * Defines each bottom-bar function with its display label, normal icon and optional selected icon.
 * HOME_ entries make up the home row and ITEM_ entries the selected-element rows. ITEM_DELETE
 * appears in both the video and audio rows.
 */
package com.brareto.crosscutting.ui.v2

import androidx.annotation.DrawableRes
import com.brareto.crosscutting.R

/**
 * When typeSelectResId is null, a selected entry keeps typeResId and the adapter shows its check
 * mark instead.
 */
enum class FuncType(
    val typeName: String,
    @DrawableRes val typeResId: Int,
    @DrawableRes val typeSelectResId: Int? = null
) {
    HOME_OPEN_SUBTITLE("开启字幕", R.drawable.crosscutting_caption_closed),
    HOME_CLOSE_SUBTITLE("关闭字幕", R.drawable.crosscutting_caption_opened),
    HOME_DEL_ORIGIN_SUBTITLE(
        "去原字幕",
        R.drawable.crosscutting_remove_caption
    ),
    HOME_RATIO("比例", R.drawable.crosscutting_ratio),
    HOME_VOLUME("音量", R.drawable.crosscutting_voice),

    ITEM_REPLACE("替换", R.drawable.crosscutting_replace),
    ITEM_SPLITE("分割", R.drawable.crosscutting_split),

    ITEM_DELETE("删除", R.drawable.crosscutting_menu_delete),

    ITEM_FULL_APPLY("全片应用", R.drawable.crosscutting_menu_adapter)
    ;
}
