package com.brareto.de_duplicate.engine.bean

import android.graphics.PointF

/**
 * 小草效果
 */
data class GrassBlurData(
    var radius: Float,              //模糊半径
    var regionalFeatherWidth: Float,//模糊的炫化范围
    var area: List<PointF>,         //模糊的区域
    var inPointMs: Long,
    var outPointMs: Long
)
