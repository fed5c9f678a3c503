/*
 * Describes a time span that cannot be moved or resized: setters and moveMills do nothing, and the
 * min, max, duration and trim values all come from the constructor values, e.g. in 1000 and out
 * 5000 give a duration and trim-out of 4000. Only getOutPointMills can vary, through the optional
 * getOutPointMs lambda.
 */
package com.brareto.crosscutting.engine.impl.base

import com.brareto.crosscutting.engine.intef.base.IAxis

class FixedAxis(
    private val inPoint: Long,
    private val outPoint: Long,
    val getOutPointMs: (() -> Long)? = null
) : IAxis {
    override fun getInPointMills(): Long = inPoint

    override fun getOutPointMills(): Long {
        return getOutPointMs?.invoke() ?: outPoint
    }

    override fun getMinInPointMills(): Long = inPoint

    override fun getMaxOutPointMills(): Long = outPoint

    override fun getMinDurationMills(): Long = outPoint - inPoint

    override fun getMaxDurationMills(): Long = outPoint - inPoint

    override fun getTrimInMills(): Long {
        return 0L
    }

    override fun getTrimOutMills(): Long {
        return outPoint - inPoint
    }

    override fun setInPointMills(inPoint: Long) {}

    override fun setOutPointMills(outPoint: Long) {}

    override fun moveMills(offsetTime: Long) {}

}
