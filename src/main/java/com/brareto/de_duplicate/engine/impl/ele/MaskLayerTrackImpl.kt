/*
 * Wraps a mask that covers a whole video track, keeping its settings in a MaskEleData that runs
 * from 0 to the engine duration. The setters for type, feather, reverse and loadData update those
 * settings and then call applyMaskInfo. When no combiner is given, applyMaskInfo drives this
 * layer's own track effect. When a CombineMaskTrack is given, applyMaskInfo forwards the computed
 * region to that shared combiner instead. In combined mode the layer registers in init and
 * unregisters on delete, and feather and reverse are also pushed straight to the combiner.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.bean.MaskEleData
import com.brareto.de_duplicate.engine.bean.MaskSetParams
import com.brareto.de_duplicate.engine.impl.base.axis.EmptyLimitAxis
import com.brareto.de_duplicate.engine.impl.base.mask.CombineMaskTrack
import com.brareto.de_duplicate.engine.impl.base.mask.MaskUtil
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.MaskType
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.utils_standard.util.IDGenerator

class MaskLayerTrackImpl(
    val mEngine: IEngine,
    val videoTrack: NvsVideoTrack,
    var combineMask: CombineMaskTrack?,
    val deleteCallback: (IMaskLayer) -> Unit,
) :
    IMaskLayer {

    /**
     * Track effect used only when there is no combiner; it stays null until applyMaskInfo first
     * needs it and goes back to null when the type becomes None or on delete.
     */
    private var maskFx: NvsTrackVideoFx? = null
    override fun getUniqId(): IdInfo = uniqId
    /**
     * The id points back at this layer, so a holder of the id can reach the layer.
     */
    private val uniqId: IdInfo = IdInfo(IDGenerator.createID()).apply {
        maskLayer = this@MaskLayerTrackImpl
    }

    private var mAxis: IBarAxis

    private var mData: MaskEleData


    private var mAxisData: AxisData = AxisData()

    private var fileRatio: Float = 1f //输出文件的宽高fileW*1f/fileH

    init {
        val totalDuration = mEngine.getDurationMills()
        val mParams = MaskSetParams()
        mData = MaskEleData(0, totalDuration, maskParams = mParams)
        mAxis = EmptyLimitAxis(mAxisData, onTimeChanged = {})
        // Multiplying by 1f first avoids integer division, so a 1080 by 1920 output gives 0.5625
        // rather than 0.
        fileRatio = 1f * mEngine.getDstWidth() / mEngine.getDstHeight()
        // The layer joins the combiner only when one was given; delete undoes this registration.
        combineMask?.register(this)

    }

    override fun getMaskType(): MaskType
        = mData.maskParams.maskType

    override fun getHostMotion(): KeyMoveData
        = KeyMoveData(0) //轨道遮罩无参数

    override fun getMaskInfo(): MaskSetParams
        = mData.maskParams

    /**
     * The same type returns early and keeps the current params; a new type replaces the whole
     * params object with one built by MaskUtil for that type.
     */
    override fun setMaskType(maskType: MaskType) {
        if (mData.maskParams.maskType == maskType) {
            return
        }
        val newParams = MaskUtil.buildNewTrackMaskData(mEngine, maskType)
        mData.maskParams = newParams
        applyMaskInfo()
    }


    override fun setFeatherWidth(radius: Float) {
        // The combiner is updated even when the radius is unchanged; the local params and the
        // re-apply happen only on a change.
        combineMask?.setFeatherWidth(radius)
        if (mData.maskParams.featherWidth != radius) {
            mData.maskParams.featherWidth = radius
            applyMaskInfo()
        }
    }

    override fun setReverse() {
        // Toggles rather than sets, so two calls bring it back to the starting state.
        mData.maskParams.isReverse = !mData.maskParams.isReverse
        combineMask?.setReverse(mData.maskParams.isReverse)
        applyMaskInfo()
    }

    override fun loadData(data: MaskEleData) {
        val dataParams = data.maskParams
        if (mData.maskParams.maskType != dataParams.maskType) { //类型不一样才替换
            val newParams = MaskUtil.buildNewTrackMaskData(
                mEngine, dataParams.maskType
            )
            mData.maskParams = newParams
        }
        // Feather and reverse are copied from the incoming data in every case, after any rebuild,
        // so they override whatever the rebuilt params held.
        combineMask?.setFeatherWidth(dataParams.featherWidth)
        combineMask?.setReverse(dataParams.isReverse)
        mData.maskParams.apply {
            featherWidth = dataParams.featherWidth
            isReverse = dataParams.isReverse
        }
        applyMaskInfo()
    }

    override fun getData(): MaskEleData
        = mData

    override fun applyMaskInfo() {
        if (combineMask == null) { //非组合模式
            var oriMaskFx = this.maskFx
            if (mData.maskParams.maskType == MaskType.None) { //将mask特效删掉
                oriMaskFx?.let { videoTrack.removeTrackVideoFx(it) }
                maskFx = null
                return
            }
            // The effect is created once, over the full duration from 0, and reused by later
            // calls.
            if (oriMaskFx == null) {
                oriMaskFx = MaskUtil.createTrackMaskFx(
                    0, mEngine.getDurationMills(), videoTrack
                )
                maskFx = oriMaskFx
            }
            val realData = MaskUtil.buildRealMaskInfoData(
                mEngine,
                mData.maskParams,
                getHostMotion(),
                fileRatio,
            )
            // A null result from MaskUtil leaves the existing effect unchanged.
            if (realData != null) MaskUtil.applyTrackMaskData(
                oriMaskFx,
                mData.maskParams,
                realData
            )
        } else {
            val realData = MaskUtil.buildRealMaskInfoData(
                mEngine,
                mData.maskParams,
                getHostMotion(),
                fileRatio,
            )
            // Unlike the branch above, realData is passed on even when it is null.
            combineMask?.applyMaskInfo(this, realData)
        }

    }

    /**
     * Removes the own effect first, then notifies the owner, then leaves the combiner.
     */
    override fun delete() {
        maskFx?.let { videoTrack.removeTrackVideoFx(it) }
        maskFx = null
        deleteCallback(this)
        combineMask?.unregister(this)
    }

    override fun getTimeAxis(): IBarAxis {
        return mAxis
    }

    override fun getElementType(): ElementType = ElementType.Mask
}
