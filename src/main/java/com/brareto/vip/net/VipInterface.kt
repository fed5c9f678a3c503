/*
 * Declares the VIP, order and user endpoints in annotation form: each call posts to the root path,
 * names its server action through Route's m and a values, and returns an RxJava Observable of the
 * parsed result. Methods marked JsonMap take JsonParam arguments, which the matching method in
 * VipInterface$$Gen receives as one RequestBody; the rest pass arguments as Query parameters.
 * Combo lists carry a cache-lifetime header of 600 and authority icons one of 86400.
 * VipInterface$$Gen holds one counterpart for each method here, with m and a as explicit query
 * parameters.
 */
package com.brareto.vip.net

import com.brareto.data_center.bean.UserInfo
import com.brareto.network.annotation.AdvancedEnabled
import com.brareto.network.annotation.JsonMap
import com.brareto.network.annotation.JsonParam
import com.brareto.network.annotation.Route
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

import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 全注解模式
 */
@HttpConfig(
    template = NetTemplate::class
)
/**
 * Both combo-list calls share the pay module's newOrderItems action, and getVipSubscribeComboList
 * differs only by adding cycleType. Both return VipCombo lists of the kind
 * VipComboAdapterBean.convertFromVimCombo takes.
 */
@AdvancedEnabled
interface VipInterface {

    /** 广告配置 */
    @Route(a = "adConfig", m = "app")
    @POST("/")
    fun getAdConfig(): Observable<MainResult<ResponseAdConfig>>


    /**
     * 组合商品套装列表
     */
    @Route(a = "newOrderItems", m = "pay")
    @Headers("cache-lifetime:600")
    @POST("/")
    @JsonMap
    fun getVipComboList(
        @JsonParam("id") userId: String,
        @JsonParam("productType") productType: Int,
        @JsonParam("clientType") client: Int
    ): Observable<ResultList<VipCombo>>


    /**
     * 按订阅周期类型获取组合商品套装列表
     */
    @Route(a = "newOrderItems", m = "pay")
    @JsonMap
    @Headers("cache-lifetime:600")
    @POST("/")
    fun getVipSubscribeComboList(
        @JsonParam("id") userId: String,
        @JsonParam("productType") productType: Int,
        @JsonParam("clientType") client: Int,
        @JsonParam("cycleType") cycleType: Int
    ): Observable<ResultList<VipCombo>>


    /**
     * 创建订单
     */
    @JsonMap
    @Route(a = "createOrder", m = "pay")
    @POST("/")
    fun createOrder(
        @JsonParam("item_id") itemId: String,
        @JsonParam("payType") payType: Int,
        @JsonParam("channel") channel: String,
        @JsonParam("code") inviteCode: String
        ): Observable<ResponseCreateOrder>


    /**
     *  获取订阅自动续费状态
     */
    @JsonMap
    @Route(a = "status", m = "pay")
    @POST("/")
    fun getSubscribeOrderStatus(
        @JsonParam("order_id") orderId: String,
    ): Observable<MainResult<SubscribeOrderStatus>>


    /**
     * vip 等级、会员到期时间
     */
    @Route(a = "newVipInfo", m = "user")
    @POST("/")
    fun getUserVipInfo(
        @Query("id") userId: String
    ): Observable<ResultInfo<UserVipInfo>>


    /**
     * 等级对应的等级权益图标列表
     */
    @Route(a = "authorityIconList", m = "user")
    @Headers("cache-lifetime:86400")
    @POST("/")
    fun getVipAuthority(
        @Query("level") level: Int                          // 用户等级
    ): Observable<ResultList<AuthorityIconBean>>


    /**
     * 获取最新用户数据
     */
    @Route(a = "info", m = "user")
    @POST("/")
    fun getUserInfo(
        @Query("id") userId: String
    ): Observable<ResultInfo<UserInfo>>


    /**
     * Takes no arguments, and, as with createOrder, the result is UpdateVersionResult itself
     * rather than a MainResult, ResultInfo or ResultList wrapper.
     */
    @Route(a = "system", m = "update")
    @POST("/")
    fun getConfigSwitch(): Observable<UpdateVersionResult>

}
