/*
 * Declares region-scale keyframes set as a KeyScaleData list, with delete; no read-back is
 * declared.
 */
package com.brareto.de_duplicate.engine.intef.base

import com.brareto.de_duplicate.engine.bean.KeyScaleData

/**
 * 局部缩放关键帧
 */
interface IKeyRegionScale {


    /**
     * case:要冻结这一帧，就要在接下来的一帧都设置成一样的数据，就会在Sdk里返回一样的画面
     */
    fun setKeyList(list: List<KeyScaleData>)


    fun delete()
}
