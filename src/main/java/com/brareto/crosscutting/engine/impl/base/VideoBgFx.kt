/*
 * Controls a blurred background through the clip's property video effect. The requested radius is
 * kept in a VideoBgSet, and the effect is enabled only while that radius is above 0. Each on/off
 * flip reports through enableStatusChange. While the effect is on, the blur mode and radius are
 * written to it.
 */
package com.brareto.crosscutting.engine.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.crosscutting.engine.bean.VideoBgSet
import com.brareto.crosscutting.engine.intef.base.IVideoBgSetting

class VideoBgFx(val videoClip: NvsVideoClip, val enableStatusChange: () -> Unit) : IVideoBgSetting {

    private var mData = VideoBgSet()
    private var isFxEnable = false

    /**
     * Returns null while the effect is off, so callers can't edit a disabled effect.
     */
    fun getBgFx(): NvsVideoFx? {
        if (!isFxEnable) {
            return null
        }
        return videoClip.propertyVideoFx
    }

    private fun resetEnableFx() {
        // A negative radius is stored but still leaves the effect off.
        val enableFx = mData.blurRadius != null && mData.blurRadius!! > 0f
        videoClip.enablePropertyVideoFx(enableFx)

        if (this.isFxEnable != enableFx) {
            this.isFxEnable = enableFx
            // The callback fires only on a change of state, not on every radius update.
            enableStatusChange.invoke()
        }
    }

    override fun setBlurRadius(radius: Float?) {
        // Zero and null both end up stored as null, which turns the effect off.
        if (radius == 0f) {
            mData.blurRadius = null
        } else {
            mData.blurRadius = radius
        }
        resetEnableFx()
        if (!isFxEnable || radius == null) {
            return
        }
        val fx = getBgFx() ?: return
        fx.setMenuVal("Background Mode", "Blur")
        fx.setBooleanVal("Background Blur New Mode Enable", true)
        fx.setFloatVal("Background Blur Radius", radius.toDouble())
    }

    override val data: VideoBgSet get() {
        return mData
    }

    override fun loadData(setting: VideoBgSet) {
        // Only the blur radius is applied; other fields of the setting are not read here.
        this.setBlurRadius(setting.blurRadius)
    }

}
