package com.prilatia.shortdramapush.video_edit.vm

import com.prilatia.shortdramapush.video_edit.net.VideoEditApi

suspend fun loadTaskDetail(api: VideoEditApi, vId: String, muxer: MakeViewModel) {
    // Missing detail throws here, leaving taskIndex and the resolved task untouched.
    val r = api.getTaskDetail(vId).data ?: throw IllegalArgumentException("任务详情数据为空")
    muxer.taskIndex = 1
    muxer.resolveTaskBean(r, false)
}
