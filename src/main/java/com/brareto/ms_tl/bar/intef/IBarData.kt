/*
 * Supplies a bar's id, time axis, optional transition and measurer; drag and move are allowed by
 * default.
 */
package com.brareto.ms_tl.bar.intef

import com.brareto.ms_tl.bar.data.IdBase

interface IBarData {
    fun getId(): IdBase
    fun isSupportDrag(): Boolean = true
    fun isSupportMove(): Boolean = true
    fun getTimeAxis(): IBarAxis
    fun getTransition(): ITransition?
    fun getMeasureTime(): IMeasureTime
}
