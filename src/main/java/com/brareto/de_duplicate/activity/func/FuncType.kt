/*
 * Lists every toolbar function with its display label, icon resource and optional selected-state
 * icon. The prefix groups each constant: HOME_ for main toolbar features, ITEM_ for actions on one
 * selected element, and ALL_ for whole-track actions. FuncCreator picks from these constants to
 * build each screen's list.
 */
package com.brareto.de_duplicate.activity.func

import com.brareto.de_duplicate.R

/**
 * No constant passes typeSelectResId, so it is null for every entry and readers must handle null.
 */
enum class FuncType(val typeName: String, val typeResId: Int, val typeSelectResId: Int? = null) {
    HOME_LOOP_EFFECT("特效", R.mipmap.dup_func_effect),
    HOME_FILTER("滤镜", R.mipmap.dup_func_filter),
    HOME_ADJUST("调节", R.mipmap.dup_func_adjust),
    HOME_MA_SAI_KE("模糊", R.mipmap.dup_func_masaike),
    HOME_WATER_MARK("水印", R.mipmap.dup_func_watermark),
    HOME_FRAME_EXTRACTION("批量抽帧", R.mipmap.dup_func_frame_n),
    HOME_SCALE("自动缩放", R.mipmap.dup_func_scale),
    HOME_MIRROR("批量镜像", R.mipmap.dup_func_mirror_n),
    HOME_RATIO("比例", R.mipmap.dup_func_ratio),
    HOME_TEXT("文字", R.mipmap.dup_func_text),
    HOME_SWEEP_LIGHT("扫光", R.mipmap.dup_func_sweep_light),
    HOME_BLACK_LINE("黑线", R.mipmap.dup_func_black_line),
    HOME_PIP("画中画", R.drawable.dup_func_pip),
    HOME_TEMPLATE("模版", R.mipmap.dup_func_template),
    HOME_TEMPLATE_SAVE("保存模版", R.mipmap.dup_func_save),
    /**
     * This constant shares its label with ITEM_SPEED_VARIABLE but uses a different icon. The label
     * alone does not tell them apart.
     */
    HOME_VARIABLE_SPEED("曲线变速", R.mipmap.dup_func_speed),
    HOME_MIRROR_CAPTION("镜像字幕", R.drawable.dup_func_mirror_caption),
    HOME_MASK("溶图", R.drawable.dup_func_mask),
    /**
     * This constant reuses the mask drawable, so it looks like HOME_MASK and differs only in its
     * label.
     */
    HOME_TEST_CANVAS("Canvas", R.drawable.dup_func_mask),
    ITEM_REPLACE("替换", R.mipmap.dup_func_replace),
    ITEM_MIRROR("镜像", R.mipmap.dup_func_mirror_n),
    ITEM_SPLITE_MANUAL("手动分割", R.mipmap.dup_func_splite_n),
    ITEM_SPLITE_AUTO("自动分割", R.mipmap.dup_func_scene_split),
    /**
     * This constant shares its icon with ITEM_SPLITE_MANUAL and differs only in its label.
     */
    ITEM_SPLITE("分割", R.mipmap.dup_func_splite_n),
    ITEM_SCALE("缩放", R.mipmap.dup_func_scale),
    ITEM_DELETE("删除", R.mipmap.dup_func_delete),
    ITEM_VOLUME("音量", R.mipmap.dup_func_voice),
    ITEM_ALPHA("透明度", R.drawable.dup_func_alpha),
    ITEM_TIME_DURATION("时长", R.mipmap.dup_func_times),
    /**
     * This constant has the same label and icon as ALL_APPLAY_WHOLE. The two differ only by
     * identity, so checks must compare the constant, not the name or the icon.
     */
    ITEM_APPLAY_WHOLE("全局应用", R.mipmap.dup_func_all_use),
    ITEM_PARAMS("参数调节", R.mipmap.dup_func_params),
    ITEM_SPEED("变速", R.mipmap.dup_func_speed),
    ITEM_SPEED_NORMAL("常规变速", R.drawable.dup_func_speed_normal),
    ITEM_SPEED_VARIABLE("曲线变速", R.drawable.dup_func_speed_variable),
    ALL_TIME_START("开始时间", R.drawable.dup_func_start_time),
    ALL_TIME_END("结束时间", R.drawable.dup_func_end_time),
    /**
     * This constant uses the same icon as ITEM_TIME_DURATION but has its own label.
     */
    ALL_TIME_DURATION("持续时间", R.mipmap.dup_func_times),
    ALL_APPLAY_WHOLE("全局应用", R.mipmap.dup_func_all_use),
}
