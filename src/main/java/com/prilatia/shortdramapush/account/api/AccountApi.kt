/*
 * Declares the account module's HTTP endpoints as Retrofit suspend functions, each returning its
 * payload wrapped in BaseBean. The paths resolve against the base URL of the client that builds
 * the interface. Only the after-order call takes a query parameter.
 */
package com.prilatia.shortdramapush.account.api

import com.prilatia.shortdramapush.account.bean.ConfigInfo
import com.prilatia.shortdramapush.account.bean.OrderAfterRESP
import com.prilatia.shortdramapush.common.bean.BaseBean
import com.prilatia.shortdramapush.providers.account.UserInfo
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {
    /**
     * 读取APP配置
     */
    @GET("config/app")
    suspend fun getAppConfig(): BaseBean<ConfigInfo?>

    /**
     * 获取最新用户数据
     */
    @GET("v1/user/info")
    suspend fun getUserInfo(): BaseBean<UserInfo?>

    /**
     * 下单后的引导页数据（type: AFTER_ORDER）
     */
    @GET("v1/document/orderAfter")
    suspend fun getOrderAfterData(@Query("type") type: String): BaseBean<OrderAfterRESP?>

    /**
     * 解除支付宝自动续费签约
     */
    @POST("v1/pay/alipayUnsign")
    suspend fun cancelSub(): BaseBean<Any?>
}
