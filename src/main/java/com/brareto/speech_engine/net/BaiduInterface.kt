/*
 * Posts a caller-built RequestBody to text2audio and returns the unparsed response body. The body
 * supplies its own content type, because BaiduTemplateConfig sets no Content-Type header.
 */
package com.brareto.speech_engine.net

import com.brareto.network.config.HttpConfig
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

@HttpConfig(template = BaiduTemplateConfig::class)
interface BaiduInterface {
    /**
     * 百度语音合成
     */
    @POST("text2audio")
    fun speech(@Body body: RequestBody): Observable<ResponseBody>

}
