package com.brareto.crosscutting.engine.impl.base

import com.brareto.crosscutting.engine.intef.IEleUiStatus

/**
 * Touch copy stays off until setSupportTouchCopy(true) is called.
 */
internal class UiStatusImpl : IEleUiStatus {
    private var isTouchCopy: Boolean = false

    override fun setSupportTouchCopy(isSupport: Boolean) {
        isTouchCopy = isSupport
    }

    override val isSupportTouchCopy: Boolean get() {
       return isTouchCopy
    }

}
