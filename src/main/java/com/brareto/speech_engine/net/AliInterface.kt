/*
 * Posts an AliRequest to stream/v1/tts and returns the raw response body. The HttpConfig
 * annotation binds it to AliTemplateConfig's base URL, headers and logger.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.HttpConfig
import com.brareto.speech_engine.model.AliRequest
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

@HttpConfig(template = AliTemplateConfig::class)
interface AliInterface {
    /**
     * 阿里云一句话语音合成
     */
    @POST("stream/v1/tts")
    fun speech(@Body request: AliRequest): Observable<ResponseBody>
}
