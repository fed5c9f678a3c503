/*
 * Mirrors VipInterface2 method for method, adding the $$enhance suffix and replacing each Route
 * annotation with explicit m and a query parameters.
 */
package com.brareto.vip.net

import com.brareto.network.annotation.AdvancedEnabled
import com.brareto.network.config.HttpConfig
import com.brareto.network.template.result.MainResult
import com.brareto.vip.model.ResponseInviteCodeInfo

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * generator模式
 */
@HttpConfig(
    template = NetTemplate::class
)
/**
 * The JsonMap code parameter of getInviteCodeInfo becomes a prebuilt RequestBody here, while
 * putAlipayUnsign, which has no parameters, needs only m and a.
 */
@AdvancedEnabled
interface `VipInterface2$$Gen` {


    /**
     * 获取邀请码信息
     */
    @POST("/")
    fun `getInviteCodeInfo$$enhance`(
        @Body params: RequestBody,
        @Query("m") m: String,
        @Query("a") a: String
    ): Observable<MainResult<ResponseInviteCodeInfo>>


    /** 支付宝代扣 退订 */
    @POST("/")
    fun `putAlipayUnsign$$enhance`(
        @Query("m") m: String,
        @Query("a") a: String
    ): Observable<MainResult<String>>
}
