package com.prilatia.shortdramapush.providers.pay

import com.brareto.architecture.provider.ModuleProvider

/**
 * Creates orders on the server and pays them with WeChat or Alipay. The Pair answers are a result
 * code and a message.
 */
interface PayProvider : ModuleProvider {
    suspend fun wechatPay(orderBean: OrderBeanRESP?): Pair<Int, String>

    suspend fun aliPay(orderBean: OrderBeanRESP?): Pair<Int, String>

    /**
     * @param payItem the product's id
     */
    fun wechatPay(productId: String, payItem: Int, couponId: String?, callback: (PayResult) -> Unit)

    /**
     * [beforeSign] pays an auto-renewing product by signing an Alipay agreement first.
     */
    fun aliPay(
        productId: String,
        payItem: Int,
        couponId: String?,
        beforeSign: Boolean,
        callback: (PayResult) -> Unit
    )

    /**
     * Products of [goodType] (1: VIP plans) for [position] (0: the shop page, 1: retention
     * offers); an empty list when the request fails.
     */
    fun getNewProductListByType(
        goodType: Int = 1,
        position: Int = 0,
        callback: (List<NewProductListBean>) -> Unit
    )

    /**
     * Null when the request fails.
     */
    suspend fun getNewProductListByTypeSuspend(goodType: Int, type: Int): List<NewProductListBean>?

    /**
     * Shows the renewal notice of [bean] (the agreement first unless [isAgree]), then pays it.
     */
    fun showRenewDialog(
        bean: NewProductListBean?,
        couponId: String?,
        isAgree: Boolean,
        callback: (success: Boolean, payResult: PayResult?) -> Unit
    )

    /**
     * Shows the subscription rules of [bean] (the agreement first unless [isAgree]), then pays it.
     */
    fun showSubRuleDialog(
        bean: NewProductListBean?,
        couponId: String?,
        isAgree: Boolean,
        callback: (success: Boolean, payResult: PayResult?) -> Unit
    )

    fun showSubVipAgreementDialog(callback: (success: Boolean, payResult: PayResult?) -> Unit)

    fun showNormalVipAgreementDialog(callback: (success: Boolean) -> Unit)

    /**
     * Lets the user choose WeChat or Alipay for [bean] and pays it.
     */
    fun showPayTypeDialog(
        bean: NewProductListBean?,
        from: String,
        couponId: String?,
        callback: (PayResult) -> Unit
    )
}
