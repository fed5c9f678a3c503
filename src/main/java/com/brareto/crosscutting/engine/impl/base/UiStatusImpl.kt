/*
 * Stores the touch-copy flag in a private field, which is false until it is set.
 */
package com.brareto.crosscutting.engine.impl.base

import com.brareto.crosscutting.engine.intef.IEleUiStatus

internal class UiStatusImpl : IEleUiStatus {
    private var isTouchCopy: Boolean = false

    override var isSupportTouchCopy: Boolean set(isSupport) {
        isTouchCopy = isSupport
    }

    get() {
       return isTouchCopy
    }

}
