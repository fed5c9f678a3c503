package com.prilatia.shortdramapush.providers.pay

/**
 * Outcome of one payment; [orderId] is null when no order was created.
 */
sealed class PayResult {
    abstract val orderId: String?

    data class Success(override val orderId: String?) : PayResult()

    data class Fail(val msg: String, override val orderId: String?) : PayResult()

    data class Cancel(override val orderId: String?) : PayResult()

    companion object {
        fun onFail(msg: String, orderId: String?): PayResult = Fail(msg, orderId)
    }
}
