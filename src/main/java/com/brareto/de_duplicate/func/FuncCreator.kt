/*
 * Builds the menu lists of FuncBean entries, one for the home screen and one for each kind of
 * selected item. Every call creates a fresh mutable list of new beans. A caller can therefore
 * toggle isSelected or reorder entries without affecting lists returned by earlier or later calls.
 * List order is exactly the add order, and only getSelectVideo sets an initial selection, on its
 * mirror entry.
 */
package com.brareto.de_duplicate.func

/**
 * Holds no state; each method only builds and returns a local list, so the methods can be called
 * in any order.
 */
object FuncCreator {

    /**
     * 主页功能列表
     */
    fun getHomeFunc(): MutableList<FuncBean> {

        // Eight entries in the order added, all with isSelected false.
        val arr = mutableListOf<FuncBean>()
        arr.add(FuncBean(FuncType.HOME_EFFECT))
        arr.add(FuncBean(FuncType.HOME_SCALE))
        arr.add(FuncBean(FuncType.HOME_FRAME_EXTRACTION))
        arr.add(FuncBean(FuncType.HOME_FILTER))
        arr.add(FuncBean(FuncType.HOME_ADJUST))
        arr.add(FuncBean(FuncType.HOME_MIRROR))
        arr.add(FuncBean(FuncType.HOME_MA_SAI_KE))
        arr.add(FuncBean(FuncType.HOME_RATIO))

        return arr
    }

    /**
     * 选中视频底部菜单
     */
    fun getSelectVideo(isMirror: Boolean): MutableList<FuncBean> {
        val arr = mutableListOf<FuncBean>()
        arr.add(FuncBean(FuncType.ITEM_SCENE_SPLITE))
        arr.add(FuncBean(FuncType.ITEM_SPLITE))
        arr.add(FuncBean(FuncType.ITEM_SPEED))
        // The mirror entry starts selected exactly when isMirror is true. For example,
        // getSelectVideo(true) yields ITEM_MIRROR with isSelected true and the other six entries
        // false.
        arr.add(FuncBean(FuncType.ITEM_MIRROR, isMirror))
        arr.add(FuncBean(FuncType.ITEM_REPLACE))

        arr.add(FuncBean(FuncType.ITEM_VOLUME))
        arr.add(FuncBean(FuncType.ITEM_DELETE))
        return arr
    }

    /**
     * 选中滤镜视频底部菜单
     */
    fun getSelectFliter(): MutableList<FuncBean> {
        // Builds the same five types in the same order as getSelectLoopEffect, but as a separate
        // list, so editing one method does not change the other menu.
        val arr = mutableListOf<FuncBean>()
        arr.add(FuncBean(FuncType.ITEM_REPLACE))
        arr.add(FuncBean(FuncType.ITEM_PARAMS))
        arr.add(FuncBean(FuncType.ITEM_TIME_DURATION))
        arr.add(FuncBean(FuncType.ITEM_APPLAY_WHOLE))
        arr.add(FuncBean(FuncType.ITEM_DELETE))
        return arr
    }

    /**
     * 选中循环特效底部菜单
     */
    fun getSelectLoopEffect(): MutableList<FuncBean> {
        val arr = mutableListOf<FuncBean>()
        arr.add(FuncBean(FuncType.ITEM_REPLACE))
        arr.add(FuncBean(FuncType.ITEM_PARAMS))
        arr.add(FuncBean(FuncType.ITEM_TIME_DURATION))
        arr.add(FuncBean(FuncType.ITEM_APPLAY_WHOLE))
        arr.add(FuncBean(FuncType.ITEM_DELETE))
        return arr
    }

    /**
     * 选中循环镜像底部菜单
     */
    fun getSelectLoopMirror(): MutableList<FuncBean> {
        // Matches the loop-effect menu without ITEM_REPLACE. getSelectAdjust, getLoopScale,
        // getLoopFrameExtract and getGrassBlur each build these same four entries independently.
        val arr = mutableListOf<FuncBean>()
        arr.add(FuncBean(FuncType.ITEM_PARAMS))
        arr.add(FuncBean(FuncType.ITEM_TIME_DURATION))
        arr.add(FuncBean(FuncType.ITEM_APPLAY_WHOLE))
        arr.add(FuncBean(FuncType.ITEM_DELETE))
        return arr
    }

    /**
     * 选中调节底部菜单
     */
    fun getSelectAdjust(): MutableList<FuncBean> {
        val arr = mutableListOf<FuncBean>()
        arr.add(FuncBean(FuncType.ITEM_PARAMS))
        arr.add(FuncBean(FuncType.ITEM_TIME_DURATION))
        arr.add(FuncBean(FuncType.ITEM_APPLAY_WHOLE))
        arr.add(FuncBean(FuncType.ITEM_DELETE))
        return arr
    }

    /**
     * 画面缩放底部菜单
     */
    fun getLoopScale(): MutableList<FuncBean> {
        val arr = mutableListOf<FuncBean>()
        arr.add(FuncBean(FuncType.ITEM_PARAMS))
        arr.add(FuncBean(FuncType.ITEM_TIME_DURATION))
        arr.add(FuncBean(FuncType.ITEM_APPLAY_WHOLE))
        arr.add(FuncBean(FuncType.ITEM_DELETE))
        return arr
    }

    /**
     * 随机抽帧底部菜单
     */
    fun getLoopFrameExtract(): MutableList<FuncBean> {
        val arr = mutableListOf<FuncBean>()
        arr.add(FuncBean(FuncType.ITEM_PARAMS))
        arr.add(FuncBean(FuncType.ITEM_TIME_DURATION))
        arr.add(FuncBean(FuncType.ITEM_APPLAY_WHOLE))
        arr.add(FuncBean(FuncType.ITEM_DELETE))
        return arr
    }

    /**
     * 画中画底部菜单
     */
    fun getGrassBlur():MutableList<FuncBean>{
        // Builds its own list rather than reusing another method's result, so changes to this menu
        // stay local.
        val arr = mutableListOf<FuncBean>()
        arr.add(FuncBean(FuncType.ITEM_PARAMS))
        arr.add(FuncBean(FuncType.ITEM_TIME_DURATION))
        arr.add(FuncBean(FuncType.ITEM_APPLAY_WHOLE))
        arr.add(FuncBean(FuncType.ITEM_DELETE))
        return arr
    }
}
