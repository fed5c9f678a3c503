/*
 * Declares the token request: a POST with a TgTokenRequest body that emits a TgToken. It uses
 * TgTemplateConfig's settings, so it carries no token headers until a token is stored.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.HttpConfig
import com.brareto.speech_engine.model.TgToken
import com.brareto.speech_engine.model.TgTokenRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

@HttpConfig(template = TgTemplateConfig::class)
interface TgTokenApiInterface {

    @POST("api/v2/public/authToken")
    fun getToken(@Body request: TgTokenRequest): Observable<TgToken>
}
