/*
 * Declares the invite-code lookup and the Alipay unsign call in annotation form, each under its
 * own Route action and module, posting to the root path.
 */
package com.brareto.vip.net

import com.brareto.network.annotation.AdvancedEnabled
import com.brareto.network.annotation.JsonMap
import com.brareto.network.annotation.JsonParam
import com.brareto.network.annotation.Route
import com.brareto.network.config.HttpConfig
import com.brareto.network.template.result.MainResult
import com.brareto.vip.model.ResponseInviteCodeInfo

import io.reactivex.Observable

import retrofit2.http.POST

/**
 * 全注解模式
 */
@HttpConfig(
    template = NetTemplate::class
)
@AdvancedEnabled
interface VipInterface2 {

    /** 获取邀请码信息 */
    @Route(a = "status", m = "code")
    @POST("/")
    @JsonMap
    fun getInviteCodeInfo(
        @JsonParam("code") code: String                   // 邀请码
    ): Observable<MainResult<ResponseInviteCodeInfo>>


    /**
     * Takes no arguments, so only the route's m and a reach the server, as VipInterface2$$Gen
     * shows.
     */
    @Route(a = "alipayUnsign", m = "pay")
    @POST("/")
    fun putAlipayUnsign(): Observable<MainResult<String>>

}
