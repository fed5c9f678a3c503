/*
 * Declares a blur element that exposes an IdInfo, an optional time axis and optional motion
 * params, and can be removed with delete.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IMotionParams
import com.brareto.de_duplicate.model.IdInfo

interface IGrassBlur {
    fun getIdInfo(): IdInfo

    /**效果 - 时间轴*/
    fun getTimeAxis(): IAxis?

    /**位置、大小、角度*/
    fun getMotionParams(): IMotionParams?

    fun delete()
}
