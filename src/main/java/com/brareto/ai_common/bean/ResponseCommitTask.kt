/*
 * Immutable holder for a task id, wait figures and a handling message.
 */
package com.brareto.ai_common.bean

data class ResponseCommitTask(
    val waitTime: Int,//预计等待时间
    val wait_num: Int,
    val taskId: String,
    val taskHandleMessage: String,
)
