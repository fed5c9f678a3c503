/*
 * Mirrors VipInterface with one $$enhance method per annotated method, moving the Route's m and a
 * into query parameters named m and a; some signatures call them module and action, which changes
 * only the Kotlin name. Each JsonMap method there takes a RequestBody here, Query arguments such
 * as id and level stay Query parameters, and every cache-lifetime header is kept. Return types
 * match their counterparts exactly.
 */
package com.brareto.vip.net

import com.brareto.data_center.bean.UserInfo
import com.brareto.network.annotation.AdvancedEnabled
import com.brareto.network.config.HttpConfig
import com.brareto.network.template.result.MainResult
import com.brareto.network.template.result.ResultInfo
import com.brareto.network.template.result.ResultList
import com.brareto.vip.model.AuthorityIconBean
import com.brareto.vip.model.ResponseAdConfig
import com.brareto.vip.model.ResponseCreateOrder
import com.brareto.vip.model.SubscribeOrderStatus
import com.brareto.vip.model.UpdateVersionResult
import com.brareto.vip.model.UserVipInfo
import com.brareto.vip.model.VipCombo

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * generator模式
 */
@HttpConfig(
    template = NetTemplate::class
)
/**
 * getVipComboList and getVipSubscribeComboList have identical signatures here, since cycleType
 * travels inside the body, so only the RequestBody contents tell the two requests apart.
 */
@AdvancedEnabled
interface `VipInterface$$Gen` {


    /**
     * 获取adConfig
     */
    @POST("/")
    fun `getAdConfig$$enhance`(@Query("m") m: String, @Query("a") a: String,): Observable<MainResult<ResponseAdConfig>>


    /**
     * 获取组合商品套装列表
     */
    @Headers("cache-lifetime:600")
    @POST("/")
    fun `getVipComboList$$enhance`(
        @Body params: RequestBody,
        @Query("m") module: String,
        @Query("a") action: String
    ): Observable<ResultList<VipCombo>>

    /**
     * 按订阅周期类型获取组合商品套装列表
     */
    @Headers("cache-lifetime:600")
    @POST("/")
    fun `getVipSubscribeComboList$$enhance`(
        @Body params: RequestBody,
        @Query("m") module: String,
        @Query("a") action: String
    ): Observable<ResultList<VipCombo>>


    /**
     * 创建订单
     */
    @POST("/")
    fun `createOrder$$enhance`(
        @Body params: RequestBody,
        @Query("m") module: String,
        @Query("a") action: String
    ): Observable<ResponseCreateOrder>


    /**
     *  获取订阅自动续费状态
     */
    @POST("/")
    fun `getSubscribeOrderStatus$$enhance`(
        @Body params: RequestBody,
        @Query("m") module: String,
        @Query("a") action: String
    ): Observable<MainResult<SubscribeOrderStatus>>


    /**
     * vip 等级、会员到期时间
     */
    @POST("/")
    fun `getUserVipInfo$$enhance`(
        @Query("id") uid: String,
        @Query("m") module: String,
        @Query("a") action: String
    ): Observable<ResultInfo<UserVipInfo>>


    /**
     * 等级对应的等级权益图标列表
     */
    @Headers("cache-lifetime:86400")
    @POST("/")
    fun `getVipAuthority$$enhance`(
        @Query("level") level: Int,
        @Query("m") module: String,
        @Query("a") action: String
    ): Observable<ResultList<AuthorityIconBean>>


    /**
     * 获取最新用户数据
     */
    @POST("/")
    fun `getUserInfo$$enhance`(
        @Query("id") uid: String,
        @Query("m") m: String,
        @Query("a") a: String
    ): Observable<ResultInfo<UserInfo>>


    /**
     * Like getAdConfig$$enhance, this call carries nothing beyond m and a, and its
     * UpdateVersionResult is not wrapped.
     */
    @POST("/")
    fun `getConfigSwitch$$enhance`(
        @Query("m") m: String,
        @Query("a") a: String
    ): Observable<UpdateVersionResult>
}
