package com.prilatia.shortdramapush.providers.pay

/**
 * A product to pay for with a coupon, as the Flutter side sends it.
 */
data class CouponPayInfo(
    val orderItem: NewProductListBean? = null,
    val couponId: String? = null
)
