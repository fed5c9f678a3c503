/*
 * Applies color keying to a list of clips. Each setKeyColor call first removes every keyer effect
 * added before, then, for a non-null color, appends a fresh Master Keyer to each clip. Passing
 * null therefore only clears the keying.
 */
package com.brareto.ms_compose.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.ms_compose.bean.ColorBean
import com.brareto.ms_compose.intef.base.IKeyColorOperator

class KeyColorImpl(val clipList: List<NvsVideoClip>) : IKeyColorOperator {

    /**
     * Pairs each clip with the keyer added to it, so the effect can later be removed from that
     * clip.
     */
    private val fxMapList = mutableListOf<TempMap>()

    /**
     * 抠色值
     */
    private var keyColor: Int? = null

    override fun setKeyColor(color: Int?) {
        keyColor = color
        fxMapList.forEach {
            // Each effect's index is read at removal time rather than stored when the effect was
            // added.
            it.clip.removeFx(it.colorFx.index)
        }
        fxMapList.clear()
        if (color != null) {
            clipList.forEach {
                val colorFx = it.appendBuiltinFx("Master Keyer")
                colorFx.setBooleanVal("Spill Removal", true)
                colorFx.setFloatVal(
                    "Spill Removal Intensity",
                    0.0
                )
                colorFx.setFloatVal(
                    "Shrink Intensity",
                    0.5
                )
                colorFx.setColorVal(
                    "Key Color",
                    ColorBean(color).nvsColor
                )
                fxMapList.add(TempMap(it, colorFx))
            }
        }
    }

    override fun getKeyColor(): Int? {
        return keyColor
    }

    private data class TempMap (
        val clip: NvsVideoClip,
        var colorFx: NvsVideoFx,
    )

}
