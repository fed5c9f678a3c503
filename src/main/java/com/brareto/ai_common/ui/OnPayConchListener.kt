/*
 * Callbacks for a payment flow: start, success with amount, failure.
 */
package com.brareto.ai_common.ui

interface OnPayConchListener {
    fun startShow()
    fun paySuccess(needPay: Int)
    fun failed()
}
