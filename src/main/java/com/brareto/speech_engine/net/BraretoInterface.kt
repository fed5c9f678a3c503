/*
 * Posts to the root path of TemplateConfig to get a voice split token. The Route values m=voice
 * and a=volcToken match the m and a query parameters of the enhanced method in
 * BraretoInterface$$Gen.
 */
package com.brareto.speech_engine.net

import com.brareto.network.annotation.AdvancedEnabled
import com.brareto.network.annotation.Route
import com.brareto.network.config.HttpConfig
import com.brareto.network.template.result.MainResult
import com.brareto.speech_engine.model.ResponseVoiceSplitToken
import io.reactivex.Observable
import retrofit2.http.POST

@AdvancedEnabled
@HttpConfig(template = TemplateConfig::class)
interface BraretoInterface {

    /**
     * 获取人声分离 Token
     */
    @Route(a = "volcToken", m = "voice")
    @POST("/")
    fun getVoiceSplitToken(): Observable<MainResult<ResponseVoiceSplitToken>>

}
