/*
 * Declares a single read-write UI flag, isSupportTouchCopy, on an element.
 */
package com.brareto.crosscutting.engine.intef

interface IEleUiStatus{
    var isSupportTouchCopy: Boolean
}
