/*
 * Merges the mask regions of registered layers into one track-wide mask effect on a single video
 * track. Layers register first. Each applyMaskInfo call stores that layer's region, merges all
 * non-null regions and writes them with the current feather width and inverse flag. The two
 * setters only store their values until that call.
 */
package com.brareto.de_duplicate.engine.impl.base.mask

import com.meicam.sdk.NvsMaskRegionInfo
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.impl.base.axis.FxAxis
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.IBarAxis

/** 在主轨道上使用多个mask，只能使用一个mask fx，且叠加其他小轨道的mask影响，对应解决方案是给track整体设置一个mask fx
 */
class CombineMaskTrack(val engine: IEngine, val videoTrack: NvsVideoTrack) {
    private var mLayerList = mutableListOf<ItemData>()
    private var mAxisData: AxisData = AxisData()
    private var featherWidth = 0f
    private  var isReverse = false
    /**
     * Created once when the object is built, spanning 0 to the engine's duration read at that
     * moment.
     */
    private var maskFx = MaskUtil.createTrackMaskFx(0, engine.getDurationMills(), videoTrack)
    private var mAxis: IBarAxis = FxAxis(
        maskFx,
        getMaxShowOutMs = { engine.getDurationMills() },
        timeChanged = {
            // do nothing
        })

    data class ItemData(var layer: IMaskLayer, var regionInfo: NvsMaskRegionInfo? = null)

    fun setFeatherWidth(radius: Float) {
        featherWidth = radius
    }

    fun setReverse(reverse: Boolean) {
        isReverse = reverse
    }

    fun register(ele: IMaskLayer){
        mLayerList.add(ItemData(ele))
    }

    fun unregister(ele: IMaskLayer){
        val data = mLayerList.firstOrNull { it.layer == ele }
        if(data != null) mLayerList.remove(data)
    }

    /**
     * Layers whose region is still null are skipped; if none has a region, an empty region info is
     * applied, so every call rewrites the effect.
     */
    private fun innerApplyMask(){
        val listInfo = mLayerList.filter {
            it.regionInfo != null
        }.map {
            it.regionInfo
        }.toMutableList()
        val regionInfo = NvsMaskRegionInfo()
        listInfo.forEach {
            it?.regionInfoArray?.forEach { data -> regionInfo.addRegionInfo(data) }
        }
        MaskUtil.applyTrackMaskDataV2(maskFx, featherWidth, isReverse, regionInfo)
    }

    fun applyMaskInfo(ele: IMaskLayer, info: NvsMaskRegionInfo?) {
        // A layer that was never registered stores nothing but still triggers a full rebuild.
        mLayerList.firstOrNull { it.layer == ele }?.regionInfo = info
        innerApplyMask()
    }
}
