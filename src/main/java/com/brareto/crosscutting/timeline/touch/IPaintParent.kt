/*
 * Contract for a host that adds, removes and redraws paint items.
 */
package com.brareto.crosscutting.timeline.touch

interface IPaintParent {
    fun addItem(item: IPaintItem)
    fun removeItem(item: IPaintItem)
    fun refreshDraw()
}
