/*
 * Mutable holder pairing an element add index and total size with video track and clip positions.
 */
package com.brareto.de_duplicate.engine.bean

/**
 * All four fields default to -1 until a caller assigns them.
 */
data class HistorySortData(
    // 记录当前需要添加的元素序号
    var curEleAddIndex: Int = -1,

    // 记录total size
    var curTotalSize: Int = -1,

    // 记录对应的videoTrack索引
    var videoTrackIndex: Int = -1,

    // 记录在对应的videoTrack片段中的索引
    var videoClipIndex: Int = -1,
)
