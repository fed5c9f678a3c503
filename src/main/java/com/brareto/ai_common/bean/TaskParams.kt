/*
 * Pairs a task's image and audio strings; ResponseTaskHistory.custom holds one of these, or null.
 */
package com.brareto.ai_common.bean

data class TaskParams(
    val image: String,
    val audio: String
)
