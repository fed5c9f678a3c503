package com.brareto.speech_engine.net

import com.brareto.network.config.HttpConfig
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The SSML body goes in as a prebuilt RequestBody; the audio comes back raw.
 */
@HttpConfig(template = MicrosoftTemplateConfig::class)
interface MicrosoftInterface {
    /**
     * 微软语音合成
     */
    @POST("cognitiveservices/v1")
    fun speech(
        @Header("X-Microsoft-OutputFormat") outputFormat: String,
        @Body body: RequestBody
    ): Observable<ResponseBody>
}
