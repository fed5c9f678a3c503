/*
 * Lists each menu action with its label text and icon resources. FuncBean refers to these
 * constants, and FuncCreator picks which ones each menu holds. getHomeFunc uses only HOME_
 * constants, and the other FuncCreator menus use only ITEM_ ones.
 */
package com.brareto.de_duplicate.func

import com.brareto.de_duplicate.R

/**
 * typeSelectResId is the selected-state icon and defaults to null. Only HOME_FRAME_EXTRACTION and
 * ITEM_MIRROR set it, so any reader of it has to handle null.
 */
enum class FuncType(val typeName: String, val typeResId: Int, val typeSelectResId: Int? = null) {

    HOME_TEMPLATE("模版", R.mipmap.dup_func_template, null),
    HOME_EFFECT("特效", R.mipmap.dup_func_effect, null),
    HOME_FILTER("滤镜", R.mipmap.dup_func_filter),
    HOME_ADJUST("调节", R.mipmap.dup_func_adjust, null),
    HOME_MA_SAI_KE("马赛克", R.mipmap.dup_func_masaike, null),
    HOME_WATER_MARK("水印", R.mipmap.dup_func_watermark, null),
    HOME_FRAME_EXTRACTION(
        "随机抽帧",
        R.mipmap.dup_func_frame_n,
        R.mipmap.dup_func_frame_y
    ),
    HOME_SCALE("画面缩放", R.mipmap.dup_func_scale),
    HOME_MIRROR("镜像", R.mipmap.dup_func_mirror_n, null),
    HOME_RATIO("比例", R.mipmap.dup_func_ratio),
    ITEM_REPLACE("替换", R.mipmap.dup_func_replace, null),
    /**
     * Shares its label and unselected icon with HOME_MIRROR but adds a selected icon, which
     * matches the initial flag that getSelectVideo sets from isMirror.
     */
    ITEM_MIRROR("镜像", R.mipmap.dup_func_mirror_n, R.mipmap.dup_func_mirror_y),
    ITEM_SPLITE("手动分割", R.mipmap.dup_func_splite_n, null),
    ITEM_SCENE_SPLITE("自动分割", R.mipmap.dup_func_scene_split, null),
    /**
     * Uses the same icon resource as HOME_SCALE.
     */
    ITEM_SCALE("缩放", R.mipmap.dup_func_scale, null),
    ITEM_DELETE("删除", R.mipmap.dup_func_delete, null),
    ITEM_VOLUME("音量", R.mipmap.dup_func_voice, null),
    ITEM_STENGTH("强度", R.mipmap.dup_func_stength, null),
    ITEM_TIME_DURATION("时长", R.mipmap.dup_func_times, null),
    ITEM_APPLAY_WHOLE("全局应用", R.mipmap.dup_func_all_use, null),
    ITEM_PARAMS("参数调节", R.mipmap.dup_func_params, null),
    ITEM_SPEED("变速", R.mipmap.dup_func_speed, null),
}
