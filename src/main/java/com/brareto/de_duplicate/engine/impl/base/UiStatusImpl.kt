/*
 * Holds one in-memory flag telling whether draw-touch handling is locked; it starts unlocked.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.brareto.de_duplicate.engine.intef.base.IEleUiStatus

class UiStatusImpl : IEleUiStatus {

    private var mDrawTouchLocked = false
    override var isDrawTouchLocked: Boolean
        get() = mDrawTouchLocked
        set(b) {
        mDrawTouchLocked = b
    }

}
