package com.brareto.speech_engine.net

import com.brareto.network.annotation.AdvancedEnabled
import com.brareto.network.config.HttpConfig
import com.brareto.network.template.result.MainResult
import com.brareto.speech_engine.model.ResponseVoiceSplitToken
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * BraretoInterface 的增强接口，路由参数 m / a 以查询参数传入。
 */
@AdvancedEnabled
@HttpConfig(template = TemplateConfig::class)
interface `BraretoInterface$$Gen` {

    /**
     * 获取人声分离 Token
     */
    @POST("/")
    fun `getVoiceSplitToken$$enhance`(
        @Query("m") m: String,
        @Query("a") a: String,
    ): Observable<MainResult<ResponseVoiceSplitToken>>

}
