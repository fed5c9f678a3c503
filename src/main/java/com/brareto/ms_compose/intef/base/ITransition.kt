/*
 * Reads, loads and changes a clip transition by id or asset zip, its duration in milliseconds, and
 * its preview range in microseconds.
 */
package com.brareto.ms_compose.intef.base

import com.brareto.ms_compose.bean.TransitionData

interface ITransition {
    fun getPreviewTimeRangeUs():Array<Long>?
    fun getTransitionData():TransitionData?
    fun loadTransitionData(transData:TransitionData)
    fun isHasTransition():Boolean
    fun changeTransition(id:String?, assetZip:String?)
    fun changeTransitionDurationMs(duration:Long)
}
