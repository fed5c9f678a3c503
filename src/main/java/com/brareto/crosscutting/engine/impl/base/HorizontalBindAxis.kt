/*
 * Links axes into a horizontal chain through preAxis and nextAxis, where invalid axes act as gaps
 * attached to their valid neighbours. Changing a valid axis's in or out point drags the matching
 * edge of an adjoining invalid axis along with it. The invalid axis returns before propagating
 * further, so each change reaches only one step. The in point cannot go before the out point of
 * the nearest valid predecessor.
 */
package com.brareto.crosscutting.engine.impl.base

import com.brareto.crosscutting.engine.intef.base.IAxis

class HorizontalBindAxis(
    private val valid: Boolean,
    private val preAxis: HorizontalBindAxis?,
    private var inPoint: Long,
    private var outPoint: Long,
    private var maxDuration: Long
) : IAxis {
    /**
     * Set after construction, while preAxis is fixed when the axis is created.
     */
    var nextAxis: HorizontalBindAxis? = null
    override fun getTrimInMills(): Long {
        return 0
    }

    override fun getTrimOutMills(): Long {
        return outPoint - inPoint
    }

    override fun getInPointMills(): Long {
        return inPoint
    }

    override fun getOutPointMills(): Long {
        return outPoint
    }

    override fun setInPointMills(inPoint: Long) {
        if (this.inPoint == inPoint) return
        this.inPoint = inPoint
        if (!valid) return
        preAxis?.apply {
            if (!valid)
                setOutPointMills(inPoint)
        }
    }

    override fun setOutPointMills(outPoint: Long) {
        if (this.outPoint == outPoint) return
        this.outPoint = outPoint
        if (!valid) return
        nextAxis?.apply {
            if (!valid) {
                // For A valid at 0 to 1000 and B invalid at 1000 to 1500, moving A's out point to
                // 1200 sets B's in point to 1200.
                setInPointMills(outPoint)
            }
        }
    }

    override fun moveMills(offsetTime: Long) {

    }

    private fun findPreviewValidAxis(): HorizontalBindAxis? {
        var cur = preAxis
        while (cur != null) {
            if (cur.valid) return cur
            cur = cur.preAxis
        }
        return null
    }

    override fun getMinInPointMills(): Long {
        return findPreviewValidAxis()?.getOutPointMills() ?: 0
    }

    /**
     * This uses the next axis's in point when that axis is valid, and its out point when it is not.
     */
    override fun getMaxOutPointMills(): Long {
        // With no next axis, the limit falls back to maxDuration.
        val next = nextAxis ?: return maxDuration
        return if (next.valid) next.inPoint else next.outPoint
    }

    override fun getMaxDurationMills(): Long {
        return Long.MAX_VALUE
    }

    override fun getMinDurationMills(): Long {
        return 100
    }

}
