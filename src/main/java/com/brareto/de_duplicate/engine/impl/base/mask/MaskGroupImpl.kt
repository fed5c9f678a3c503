/*
 * Hands out mask layers for the main video track and keeps them in a list that getSubList returns
 * directly. All layers share one CombineMaskTrack, created lazily on the first createMaskLayer
 * call, so they feed the same track mask effect.
 */
package com.brareto.de_duplicate.engine.impl.base.mask

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.engine.impl.ele.MaskLayerTrackImpl
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.ICloneTrack
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup
import com.brareto.de_duplicate.engine.intef.base.group.IMaskGroup
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer

class MaskGroupImpl(
    val mEngine: IEngine, val timeline: NvsTimeline,
    val mainVideoTrack: NvsVideoTrack, val mainGroup: IMainVideoGroup
) : IMaskGroup{

    override fun getSubList(): List<IMaskLayer> {
        return maskList
    }

    override fun createMaskLayer(): IMaskLayer {
        // The lambda given to each layer removes it from maskList, and the new layer is added to
        // the list only after it is constructed.
        return MaskLayerTrackImpl(mEngine, mainVideoTrack, combineTrackOpt ?: run { combineTrackOpt = CombineMaskTrack(mEngine, mainVideoTrack);combineTrackOpt!! } ) {
            maskList.remove(it)
        }.also { maskList.add(it) }
    }

    private val MAX_COUNT = 10
    private val maskList = mutableListOf<IMaskLayer>()
    private var combineTrackOpt: CombineMaskTrack? = null
    private var secondTrack: ICloneTrack? = null
    private var mMainTrackLayer: IMaskLayer? = null
}
