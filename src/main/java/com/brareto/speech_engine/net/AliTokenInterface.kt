package com.brareto.speech_engine.net

import com.brareto.network.config.HttpConfig
import com.brareto.speech_engine.model.AliAccessToken
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 阿里云 CreateToken（POP 签名的 GET 请求），同步调用
 */
@HttpConfig(baseUrl = "https://nls-meta.cn-shanghai.aliyuncs.com/")
interface AliTokenInterface {
    /**
     * @param query 已编码并签名的查询串，形如 "?Signature=...&AccessKeyId=..."
     */
    @GET
    fun createToken(@Url query: String): Call<AliAccessToken>
}
