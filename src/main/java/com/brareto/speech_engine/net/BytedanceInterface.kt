/*
 * Posts a BytedanceRequest to tts_middle_layer/tts and decodes a BytedanceResponse. It uses the
 * base URL, headers, including Authorization, and the logger from BytedanceTemplateConfig.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.HttpConfig
import com.brareto.speech_engine.model.BytedanceRequest
import com.brareto.speech_engine.model.BytedanceResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

@HttpConfig(template = BytedanceTemplateConfig::class)
interface BytedanceInterface {

    /**
     * 短文本语音合成
     */
    @POST("tts_middle_layer/tts")
    fun textToSpeech(@Body request: BytedanceRequest): Observable<BytedanceResponse>

}
