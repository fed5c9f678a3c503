package com.brareto.de_duplicate.engine.bean

/**
 * Timeline in/out points and source trim points are stored separately; nothing links them.
 */
data class AxisData(
//时间轴使用时间(时间戳)
    var inPointMs: Long = 0L,    //入点inPoint
    var outPointMs: Long = 0L,    //出点outPoint

    //实际使用(剪切点)
    var trimInMs: Long = 0L,    //剪切inPoint
    var trimOutMs: Long = 0L    //剪切outPoint
)
