/*
 * Id and type pair that findCurEleSimple uses to find a live element.
 */
package com.brareto.crosscutting.ui.v2.history.base

import com.brareto.crosscutting.engine.bean.ElementType

data class HistorySimpleEle(
    val id: String,
    val elementType: ElementType?,
)
