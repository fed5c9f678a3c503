/*
 * Builds the ordered button lists for each editing toolbar: home, selected video, filter, effect,
 * picture-in-picture, loop item, whole track, mirror caption, mask and speed mode. Every call
 * creates a new ArrayList of new FuncBean objects, so callers can toggle isSelected without
 * changing the lists other screens hold. The insertion order of each list is its display order.
 * Only the mirror and apply-whole entries can start selected, with the state taken from an
 * argument or from IdInfo.isHasApplyAll(); every other entry starts false.
 */
package com.brareto.de_duplicate.activity.func

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.isHasApplyAll

object FuncCreator {
    /**
     * 首页功能列表
     */
    fun getHomeFunc(): MutableList<FuncBean> {
        val itemList: MutableList<FuncBean> = ArrayList()
        // The home list holds 15 entries. HOME_WATER_MARK, HOME_VARIABLE_SPEED, HOME_MASK and
        // HOME_TEST_CANVAS exist in FuncType but are not added here.
        itemList.add(FuncBean(FuncType.HOME_TEMPLATE))
        itemList.add(FuncBean(FuncType.HOME_LOOP_EFFECT))
        itemList.add(FuncBean(FuncType.HOME_SCALE))
        itemList.add(FuncBean(FuncType.HOME_BLACK_LINE))
        itemList.add(FuncBean(FuncType.HOME_SWEEP_LIGHT))
        itemList.add(FuncBean(FuncType.HOME_FRAME_EXTRACTION))
        itemList.add(FuncBean(FuncType.HOME_FILTER))
        itemList.add(FuncBean(FuncType.HOME_ADJUST))
        itemList.add(FuncBean(FuncType.HOME_MIRROR))
        itemList.add(FuncBean(FuncType.HOME_MA_SAI_KE))
        itemList.add(FuncBean(FuncType.HOME_PIP))
        itemList.add(FuncBean(FuncType.HOME_TEXT))
        itemList.add(FuncBean(FuncType.HOME_MIRROR_CAPTION))
        itemList.add(FuncBean(FuncType.HOME_RATIO))
        itemList.add(FuncBean(FuncType.HOME_TEMPLATE_SAVE))
        return itemList
    }

    /**
     * 选中视频功能列表
     */
    fun getSelectVideo(isMirror: Boolean): MutableList<FuncBean> {
        val itemList: MutableList<FuncBean> = ArrayList()
        itemList.add(FuncBean(FuncType.ITEM_SPLITE_AUTO))
        itemList.add(FuncBean(FuncType.ITEM_SPLITE_MANUAL))
        itemList.add(FuncBean(FuncType.ITEM_SPEED))
        // The caller's isMirror value decides whether the mirror entry is shown as selected. The
        // other six entries start unselected.
        itemList.add(FuncBean(FuncType.ITEM_MIRROR, isMirror))
        itemList.add(FuncBean(FuncType.ITEM_REPLACE))
        itemList.add(FuncBean(FuncType.ITEM_VOLUME))
        itemList.add(FuncBean(FuncType.ITEM_DELETE))
        return itemList
    }

    /**
     * 选中滤镜功能列表
     */
    fun getSelectFliter(idInfo: IdInfo): MutableList<FuncBean> {
        val itemList: MutableList<FuncBean> = ArrayList()
        itemList.add(FuncBean(FuncType.ITEM_REPLACE))
        itemList.add(FuncBean(FuncType.ITEM_PARAMS))
        itemList.add(FuncBean(FuncType.ITEM_TIME_DURATION))
        // The apply-whole entry is selected exactly when idInfo.isHasApplyAll() returns true for
        // this filter.
        itemList.add(FuncBean(FuncType.ITEM_APPLAY_WHOLE, idInfo.isHasApplyAll()))
        itemList.add(FuncBean(FuncType.ITEM_DELETE))
        return itemList
    }

    /**
     * 选中特效功能列表
     */
    fun getLoopEffectFunc(idInfo: IdInfo): MutableList<FuncBean> {
        // This list has the same five types, in the same order, as getSelectFliter. The two are
        // separate lists, so editing one function does not change the other.
        val itemList: MutableList<FuncBean> = ArrayList()
        itemList.add(FuncBean(FuncType.ITEM_REPLACE))
        itemList.add(FuncBean(FuncType.ITEM_PARAMS))
        itemList.add(FuncBean(FuncType.ITEM_TIME_DURATION))
        itemList.add(FuncBean(FuncType.ITEM_APPLAY_WHOLE, idInfo.isHasApplyAll()))
        itemList.add(FuncBean(FuncType.ITEM_DELETE))
        return itemList
    }

    fun getPipFunc(idInfo: IdInfo): MutableList<FuncBean> {
        val itemList: MutableList<FuncBean> = ArrayList()
        // Picture-in-picture replaces the replace and params entries with ITEM_ALPHA, which gives
        // four entries in total.
        itemList.add(FuncBean(FuncType.ITEM_ALPHA))
        itemList.add(FuncBean(FuncType.ITEM_TIME_DURATION))
        itemList.add(FuncBean(FuncType.ITEM_APPLAY_WHOLE, idInfo.isHasApplyAll()))
        itemList.add(FuncBean(FuncType.ITEM_DELETE))
        return itemList
    }

    fun getNormalLoopFunc(idInfo: IdInfo): MutableList<FuncBean> {
        // This is the effect list without ITEM_REPLACE, so the selected item can be tuned, timed,
        // applied globally or deleted, but not swapped.
        val itemList: MutableList<FuncBean> = ArrayList()
        itemList.add(FuncBean(FuncType.ITEM_PARAMS))
        itemList.add(FuncBean(FuncType.ITEM_TIME_DURATION))
        itemList.add(FuncBean(FuncType.ITEM_APPLAY_WHOLE, idInfo.isHasApplyAll()))
        itemList.add(FuncBean(FuncType.ITEM_DELETE))
        return itemList
    }

    /**
     * 操作轨道功能列表
     */
    fun getSelectAllFunc(isHasApplyAll: Boolean): MutableList<FuncBean> {
        val itemList: MutableList<FuncBean> = ArrayList()
        // This list uses the ALL_ types instead of the ITEM_ ones. The apply-whole state comes
        // straight from the Boolean argument rather than from an IdInfo.
        itemList.add(FuncBean(FuncType.ALL_TIME_START))
        itemList.add(FuncBean(FuncType.ALL_TIME_END))
        itemList.add(FuncBean(FuncType.ALL_TIME_DURATION))
        itemList.add(FuncBean(FuncType.ALL_APPLAY_WHOLE, isHasApplyAll))
        return itemList
    }

    /**
     * 镜像字幕功能列表
     */
    fun getMirrorCaptionFunc(): MutableList<FuncBean> {
        val itemList: MutableList<FuncBean> = ArrayList()
        // The mirror caption list has no apply-whole entry, so it needs no IdInfo. It is the only
        // list here that offers plain ITEM_SPLITE.
        itemList.add(FuncBean(FuncType.ITEM_PARAMS))
        itemList.add(FuncBean(FuncType.ITEM_SPLITE))
        itemList.add(FuncBean(FuncType.ITEM_TIME_DURATION))
        itemList.add(FuncBean(FuncType.ITEM_DELETE))
        return itemList
    }

    /**
     * 溶图
     */
    fun getMaskFunc(): MutableList<FuncBean> {
        val itemList: MutableList<FuncBean> = ArrayList()
        itemList.add(FuncBean(FuncType.ITEM_PARAMS))
        // The mask list uses ALL_APPLAY_WHOLE rather than ITEM_APPLAY_WHOLE, and it always starts
        // unselected. Code that matches on ITEM_APPLAY_WHOLE will not match this entry.
        itemList.add(FuncBean(FuncType.ALL_APPLAY_WHOLE))
        itemList.add(FuncBean(FuncType.ITEM_DELETE))
        return itemList
    }

    /**
     * 变速常规和曲线变速
     */
    fun getSpeedWayFunc(): MutableList<FuncBean> {
        val itemList: MutableList<FuncBean> = ArrayList()
        // These are the two speed modes, both unselected, in normal-then-curve order.
        itemList.add(FuncBean(FuncType.ITEM_SPEED_NORMAL))
        itemList.add(FuncBean(FuncType.ITEM_SPEED_VARIABLE))
        return itemList
    }
}
