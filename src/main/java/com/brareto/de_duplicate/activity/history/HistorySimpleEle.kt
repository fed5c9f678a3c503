/*
 * Lightweight snapshot of an element: its id and optional element type.
 */
package com.brareto.de_duplicate.activity.history

import com.brareto.de_duplicate.engine.intef.ElementType

data class HistorySimpleEle(val id: String, val elementType: ElementType?)
