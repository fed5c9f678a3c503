package com.prilatia.shortdramapush.providers.pay

/**
 * An order the server created; [alipay] is the signed Alipay order string.
 */
data class OrderBeanRESP(
    val orderId: String? = null,
    val alipay: String? = null
)
