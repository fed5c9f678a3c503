/*
 * Two-step Retrofit flow on AliTemplateConfig2. Call speech first to post a JSON body that creates
 * a task. Then call getSpeechAudio with the appkey, token and task id to fetch the result. Both
 * calls use the same rest/v1/tts/async path and differ only by HTTP method.
 */
package com.brareto.speech_engine.net

import com.google.gson.JsonObject
import com.brareto.network.config.HttpConfig
import com.brareto.speech_engine.model.AliGetAudioResponse
import com.brareto.speech_engine.model.AliStartAudioResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@HttpConfig(template = AliTemplateConfig2::class)
interface AliInterface2 {

    /**
     * 阿里云创建合成任务的Rest接口
     */
    @POST("rest/v1/tts/async")
    fun speech(
        @Body request: JsonObject,
    ): Observable<AliStartAudioResponse>

    /**
     * 获取语音合成结果
     */
    @GET("rest/v1/tts/async")
    fun getSpeechAudio(
        @Query("appkey") appkey: String,
        @Query("token") token: String,
        @Query("task_id") taskId: String,
    ): Observable<AliGetAudioResponse>

}
