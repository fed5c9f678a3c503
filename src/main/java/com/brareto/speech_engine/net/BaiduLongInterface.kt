/*
 * Two-step long-text flow on BaiduLongTemplateConfig. speech posts a BaiduRequest to create a
 * task, and getTaskResult posts another to query it. Both pass the access token as a query
 * parameter and decode a BaiduResponse.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.HttpConfig
import com.brareto.speech_engine.model.BaiduRequest
import com.brareto.speech_engine.model.BaiduResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

@HttpConfig(template = BaiduLongTemplateConfig::class)
interface BaiduLongInterface {
    /**
     * 百度长文本语音合成
     */
    @POST("rpc/2.0/tts/v1/create")
    fun speech(@Body body: BaiduRequest, @Query("access_token") token: String): Observable<BaiduResponse>

    /**
     * 查询任务结果
     */
    @POST("rpc/2.0/tts/v1/query")
    fun getTaskResult(@Body body: BaiduRequest, @Query("access_token") token: String): Observable<BaiduResponse>
}
