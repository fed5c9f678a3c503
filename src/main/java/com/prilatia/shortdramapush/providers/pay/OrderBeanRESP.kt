package com.prilatia.shortdramapush.providers.pay

/**
 * An order the server created; [alipay] is the signed Alipay order string, and [partnerId],
 * [prepayId], [nonceStr], [timeStamp] and [sign] are the signed WeChat payment request.
 */
data class OrderBeanRESP(
    val orderId: String? = null,
    val alipay: String? = null,
    val partnerId: String? = null,
    val prepayId: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val sign: String? = null
)
