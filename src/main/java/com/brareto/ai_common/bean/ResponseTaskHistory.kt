/*
 * Models one task-history record as a data class: its wait time, status code and message, result
 * image URLs, optional TaskParams, timestamps and raw client JSON, with status codes listed in the
 * companion object.
 */
package com.brareto.ai_common.bean

import com.google.gson.JsonElement

/**
 * Only checked and referUrl are var, so they can change after construction; equals, hashCode and
 * copy cover all thirteen fields.
 */
data class ResponseTaskHistory(
    val waitTime: Int,
    val taskId: String,
    val modelType: String,
    val taskHandleStatus: Int,
    val taskHandleMessage: String,
    val successImgUrl: List<String>,
    val custom: TaskParams?,
    val createTime: String,
    val createTime2: Long?,
    val completeTime: String,
    var checked: Boolean,
    var referUrl: String?,
    val clientData: JsonElement?
) {

    // Values of taskHandleStatus
    companion object {
        const val STATUS_PREPARE = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_PROCESSING = 2
        const val STATUS_FAILED = -1
    }
}
