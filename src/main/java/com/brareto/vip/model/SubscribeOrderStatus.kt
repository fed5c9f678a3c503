/*
 * Carries a subscription order id with its status code and message.
 */
package com.brareto.vip.model

data class SubscribeOrderStatus(
    val order_id: String,
    val code: Int,
    val message: String
)
