/*
 * Undo/redo step for blur radius and feather on the main background line. The previous values come
 * from the constructor, and the new ones are read from the first blur entry at attach. Redo and
 * undo write their pair to every entry in the list and refresh the engine.
 */
package com.brareto.crosscutting.ui.v2.history

import com.brareto.crosscutting.ui.v2.history.base.BaseHistoryStep

class ChangeBlurFeatherStep(
    val preBlurRadius: Float,
    val preBlurFeather: Float
) : BaseHistoryStep() {

    /**
     * Keeps this starting value if the blur list is empty at attach.
     */
    private var curBlurRadius: Float = 200f

    private var curBlurFeather: Float = 200f

    override fun onAttach() {
        mEngine.mainBgVideoLine.maSaiKeBlurList.getOrNull(0)?.apply {
            curBlurRadius = this.data.blurRadius
            curBlurFeather = this.data.blurFeatherWidth
        }
    }

    override fun nextStep() {
        mEngine.mainBgVideoLine.maSaiKeBlurList.forEach {
            it.setBlurRadius(curBlurRadius)
            it.setBlurFeather(curBlurFeather)
        }
        mEngine.refresh()
    }

    override fun preStep() {
        mEngine.mainBgVideoLine.maSaiKeBlurList.forEach {
            it.setBlurRadius(preBlurRadius)
            it.setBlurFeather(preBlurFeather)
        }
        mEngine.refresh()
    }

    override fun getStepDesc(): String {
        return "模糊参数调节"
    }
}
