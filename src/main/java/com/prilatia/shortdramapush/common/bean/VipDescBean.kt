package com.prilatia.shortdramapush.common.bean

/**
 * What a VIP product's descJson says about it: [renewal] asks for the renewal notice before an
 * auto-renewing purchase, [remind] for the subscription rules.
 */
data class VipDescBean(
    val renewal: Boolean? = null,
    val remind: Boolean? = null
)
