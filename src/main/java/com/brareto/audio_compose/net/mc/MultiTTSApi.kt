package com.brareto.audio_compose.net.mc

import com.brareto.audio_compose.text2audio.model.MultiTTSResultRESP
import com.brareto.audio_compose.text2audio.model.MultiTTSSubmitRESP
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 多段配音（主接口 "?m=&a="）。A result whose status is not OK arrives as a BusinessException
 * carrying the raw JSON (see MultiTTSNetConfig).
 */
interface MultiTTSApi {

    /**
     * 提交多段配音任务，返回任务 id
     */
    @POST("?m=aliyun&a=multiTts")
    suspend fun multiTTSSubmit(@Body body: RequestBody): MultiTTSSubmitRESP

    /**
     * 查询多段配音结果；任务处理中时 code 为 30001
     */
    @POST("?m=aliyun&a=multiTtsResult")
    suspend fun multiTTSResult(@Query("id") taskId: String): MultiTTSResultRESP
}
