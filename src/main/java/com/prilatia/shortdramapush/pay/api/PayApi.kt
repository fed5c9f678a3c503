/*
 * Retrofit interface for the pay endpoints: two POST calls that create an order from a request
 * body the caller builds, and a GET that fetches products by two integer query parameters. Each
 * call is a suspend function whose payload is wrapped in BaseBean.
 */
package com.prilatia.shortdramapush.pay.api

import com.prilatia.shortdramapush.common.bean.BaseBean
import com.prilatia.shortdramapush.providers.pay.NewProductListBean
import com.prilatia.shortdramapush.providers.pay.OrderBeanRESP
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PayApi {
    /**
     * 创建订单（productId, payType: wx/alipay, payItem, couponId）
     */
    @POST("v1/pay/createOrder")
    suspend fun createOrder(@Body body: RequestBody): BaseBean<OrderBeanRESP?>

    /**
     * 创建支付宝签约订单（payItem, couponId）
     */
    @POST("v1/pay/createOrderAgreement")
    suspend fun createOrderAgreement(@Body body: RequestBody): BaseBean<OrderBeanRESP?>

    /**
     * 商品列表
     */
    @GET("v1/pay/productList")
    suspend fun getNewProductList(
        @Query("goodType") goodType: Int,
        @Query("type") type: Int
    ): BaseBean<List<NewProductListBean>>
}
