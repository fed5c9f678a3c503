/*
 * Holds a committed task's id, message, wait time and queue count.
 */
package com.brareto.del.subtitle.bean

data class ResponseCommitTask(
    val waitTime: Int, val wait_num: Int, val taskId: String, val taskHandleMessage: String
)
