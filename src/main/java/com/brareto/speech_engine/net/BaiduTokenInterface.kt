/*
 * Declares the Baidu token request, where grant type, client id and client secret travel as URL
 * query parameters of a POST and the reply arrives as an Observable<BaiduToken>.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.HttpConfig
import com.brareto.speech_engine.model.BaiduToken
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

@HttpConfig(template = BaiduTokenTemplateConfig::class)
interface BaiduTokenInterface {
    /**
     * 百度获取 access_token
     */
    @POST("oauth/2.0/token")
    fun getToken(
        @Query("grant_type") grantType: String,
        @Query("client_id") clientId: String,
        @Query("client_secret") clientSecret: String,
    ): Observable<BaiduToken>
}
