/*
 * Posts a TgRequest to aispeech/api/v1/ba/tts and decodes a TgResponse. The HttpConfig annotation
 * supplies the base URL and headers from TgTemplateConfig.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.HttpConfig
import com.brareto.speech_engine.model.TgRequest
import com.brareto.speech_engine.model.TgResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

@HttpConfig(template = TgTemplateConfig::class)
interface TgApiInterface {
    /**
     * 短文本语音合成
     */
    @POST("aispeech/api/v1/ba/tts")
    fun textToSpeech(@Body request: TgRequest): Observable<TgResponse>

}
