/*
 * Describes one past task with its status, timestamps, result image URLs and optional client data;
 * only checked and referUrl are mutable.
 */
package com.brareto.del.subtitle.bean

import com.google.gson.JsonElement

data class ResponseTaskHistory(
    val waitTime: Int,
    val taskId: String,
    val modelType: String,
    val taskHandleStatus: Int,
    val taskHandleMessage: String,
    val successImgUrl: List<String>,
    val createTime: String,
    val completeTime: String,
    var checked: Boolean,
    var referUrl: String?,
    val clientData: JsonElement?,
    val result: String?
) {
    /**
     * Processing is 2, after success at 1, so numeric order does not follow progress order.
     */
    companion object {
        const val STATUS_FAILED = -1
        const val STATUS_PREPARE = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_PROCESSING = 2
    }
}
