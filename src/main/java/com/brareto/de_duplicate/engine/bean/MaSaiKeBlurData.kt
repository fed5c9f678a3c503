/*
 * Mutable blur settings for a time range plus a list of corner points, with a copy that shares no
 * arrays or points.
 */
package com.brareto.de_duplicate.engine.bean

import android.graphics.PointF

data class MaSaiKeBlurData(
    var type:Int,
    var inPointMs: Long,
    var outPointMs: Long,
    var normalizeRegion: FloatArray? = null,
    var blurRadius: Float = 200f,
    var blurFeatherWidth: Float = 200f,
    var mskLevel: Float = 0.05f,
    var applyAll:Boolean = false
){
    // 区域的四个角点（CombineMskAndBlurImpl 使用）
    var area: List<PointF> = emptyList()

    /**
     * 复制时同时复制区域数组
     */
    fun copyDeptth():MaSaiKeBlurData{
        // The data-class copy() would share normalizeRegion and drop area, since area is declared
        // outside the constructor, so both are copied here.
        return MaSaiKeBlurData(
            type,
            inPointMs,
            outPointMs,
            normalizeRegion?.copyOf(),
            blurRadius,
            blurFeatherWidth,
            mskLevel,
            applyAll
        ).also { it.area = area.map { p -> PointF(p.x, p.y) } }
    }

}
