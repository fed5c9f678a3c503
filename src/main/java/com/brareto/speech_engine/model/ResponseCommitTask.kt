package com.brareto.speech_engine.model

//taskId  服务器返回的任务id
//wait_num  当前排队的任务数量
//waitTime  预计等待时间
//taskHandleMessage   服务器状态文本
data class ResponseCommitTask(
    val waitTime: Int,//预计等待时间
    val wait_num: Int,
    val taskId: String,//  服务器返回的任务id
    val taskHandleMessage: String//  服务器状态文本
)
