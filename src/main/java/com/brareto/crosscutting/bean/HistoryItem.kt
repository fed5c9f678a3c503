/*
 * Wraps a task history entry with a mutable deleteChecked flag, false by default.
 */
package com.brareto.crosscutting.bean

import com.brareto.ai_common.bean.ResponseTaskHistory

data class HistoryItem(
    val history: ResponseTaskHistory,
    var deleteChecked: Boolean = false
)
