/*
 * Element that takes ICanvasRender layers through addCanvasDrawer, on top of the shared element
 * contract.
 */
package com.brareto.ms_compose.intef.ele

import com.brareto.ms_compose.impl.canvas.ICanvasRender

interface ICanvasElement : IEleCommon {

    fun addCanvasDrawer(layer: ICanvasRender)
}
