/*
 * Declares one mutable flag that locks an element's drawing and touch handling.
 */
package com.brareto.de_duplicate.engine.intef.base

interface IEleUiStatus {
    /**
     * 是否锁定绘制与触摸
     */
    var isDrawTouchLocked: Boolean
}
