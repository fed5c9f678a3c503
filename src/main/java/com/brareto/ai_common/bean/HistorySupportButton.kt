package com.brareto.ai_common.bean

/**
 * 历史/文件 列表 支持的 按钮
 * check 多选
 * compose 合成
 * edit 编辑
 */
data class HistorySupportButton(
    // 多选
    val check : Boolean = false,
    // 合成
    val compose : Boolean = false,
    // 编辑
    val edit : Boolean = false,
)
