/*
 * Applies one blur-radius background setting to every clip in a list. Each clip's property video
 * fx is on only while the stored radius is positive, and every change in that on/off state is
 * reported through enableStatusChange. setBlurRadius stores the radius, recomputes the flag, then
 * writes the background blur parameters into each clip's property fx; loadData replays a stored
 * radius through it.
 */
package com.brareto.ms_compose.impl.base

import com.meicam.sdk.NvsVideoClip
import com.brareto.ms_compose.bean.VideoBgSet
import com.brareto.ms_compose.intef.base.IVideoBgSetting

/**
 * 合成的多个视频公用一个模糊效果，并且只有在模糊效果有效时才会挂载模糊
 */
class VideoArrayBgFx(
    val mClipList: List<NvsVideoClip>,
    val enableStatusChange: () -> Unit
) :
    IVideoBgSetting {

    /**
     * Reads the first clip when the object is built, so an empty list throws at construction.
     */
    private val firstVideoClip = mClipList.get(0)

    private var mData: VideoBgSet = VideoBgSet()

    var isFxEnable = false

    /**
     * The flag is true only for a non-null radius above zero; all clips are switched each call,
     * but the callback fires only when the flag flips.
     */
    private fun resetEnableFx() {
        val enable = if (mData.blurRadius != null) {
            val blurRadius: Float? = mData.blurRadius
            blurRadius != null && blurRadius > 0f
        } else {
            false
        }
        mClipList.forEach {
            it.enablePropertyVideoFx(enable)
        }
        if (isFxEnable != enable) {
            isFxEnable = enable
            enableStatusChange()
        }
    }


    override fun setBlurRadius(radius: Float?) {
        mData.blurRadius = radius
        resetEnableFx()
        // A null or non-positive radius disables the fx and leaves its parameters untouched; clips
        // without a property fx are skipped.
        if (!isFxEnable || radius == null || radius <= 0f) return
        mClipList.forEach {
            val fx = it.propertyVideoFx
            if (fx != null) {
                fx.setMenuVal("Background Mode", "Blur")
                fx.setBooleanVal("Background Blur New Mode Enable", true)
                fx.setFloatVal("Background Blur Radius", radius)
            }
        }
    }

    override fun getData() = mData

    override fun loadData(setting: VideoBgSet) {
        setBlurRadius(setting.blurRadius)
    }
}
