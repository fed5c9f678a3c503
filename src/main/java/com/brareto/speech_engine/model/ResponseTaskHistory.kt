package com.brareto.speech_engine.model

import com.google.gson.JsonElement

/**
 * checked and referUrl are var so the client can change them after parsing.
 */
data class ResponseTaskHistory(
    val result: String,
    val waitTime: Int,//	预计等待时间
    val taskId: String,//	任务ID
    val modelType: String,//模型
    val taskHandleStatus: Int,//	任务状态 -1失败或取消 0：准备中+ 1：成功 2 进行中
    val taskHandleMessage: String,//任务说明
    val successImgUrl: List<String>,//成功后的图
    val createTime: String,//创建时间
    val completeTime: String,//完成时间
    //client data
    var checked: Boolean,//选中
    var referUrl: String?,
    val clientData: JsonElement?
) {
    /**
     * Codes for taskHandleStatus; any other server value matches none of them.
     */
    companion object {
        const val STATUS_FAILED = -1
        const val STATUS_PREPARE = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_PROCESSING = 2

    }
}
