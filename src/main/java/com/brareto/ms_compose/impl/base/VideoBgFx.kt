/*
 * Keeps a blur-radius background setting for a single clip and switches the clip's property video
 * fx on only while that radius is positive. Changes in the on/off state are reported through
 * enableStatusChange. setBlurRadius stores the radius and recomputes the flag, then writes the
 * blur parameters through getBgFx; loadData replays a stored radius.
 */
package com.brareto.ms_compose.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.ms_compose.bean.VideoBgSet
import com.brareto.ms_compose.intef.base.IVideoBgSetting

/**
 * 视频模糊效果
 */
class VideoBgFx(
    val videoClip: NvsVideoClip,
    val enableStatusChange: ()->Unit
) :
    IVideoBgSetting {

    private var mData: VideoBgSet = VideoBgSet()

    private var isFxEnable = false

    /**
     * Returns null while disabled, so callers see the fx only after a positive radius has enabled
     * it.
     */
    fun getBgFx(): NvsVideoFx? {
        if (!isFxEnable) {
            return null
        }
        return videoClip.propertyVideoFx
    }

    private fun resetEnableFx(){
        val enable = if (mData.blurRadius != null) {
            val blurRadius: Float? = mData.blurRadius
            blurRadius != null && blurRadius > 0f
        } else {
            false
        }
        videoClip.enablePropertyVideoFx(enable)
        if (isFxEnable != enable){
            isFxEnable = enable
            enableStatusChange()
        }
    }

    override fun setBlurRadius(radius: Float?) {
        // A radius of exactly zero is stored as null, so getData reports no blur. A negative
        // radius is stored as given but still leaves the fx disabled.
        if (radius == 0f){
            mData.blurRadius = null
        }else{
            mData.blurRadius = radius
        }
        resetEnableFx()
        // Once the flag is set, radius is known positive here, because the flag is true only for a
        // positive stored radius.
        if (!isFxEnable || radius == null) return
        getBgFx()?.let {
            it.setMenuVal("Background Mode", "Blur")
            it.setBooleanVal("Background Blur New Mode Enable", true)
            it.setFloatVal("Background Blur Radius", radius)
        }
    }

    override fun getData() = mData

    override fun loadData(setting: VideoBgSet) {
        setBlurRadius(setting.blurRadius)
    }
}
