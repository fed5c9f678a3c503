/*
 * Declares an element that is also a container, exposing its children as IEleCommon.
 */
package com.brareto.de_duplicate.engine.intef.base.group

import com.brareto.de_duplicate.engine.intef.ele.IEleCommon

/**
 * 元素集合
 */
interface IEleGroup : IEleCommon {
    val childList: List<IEleCommon>
}
