package com.brareto.de_duplicate.engine.bean

import android.graphics.PointF

///  马赛克
data class MaSaiKeData(
    var level: Float,
    var area: List<PointF>,
    var inPointMs: Long,
    var outPointMs: Long,
)
