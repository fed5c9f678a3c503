/*
 * Receives a drawing element with the output width, height and current time in milliseconds.
 */
package com.brareto.ms_compose.intef.base

import com.brareto.ms_compose.intef.ele.IEleCommon

interface IFrameProgressListener {
    fun onProgress(draw: IEleCommon, width: Int, height: Int, curMills: Long)
}
