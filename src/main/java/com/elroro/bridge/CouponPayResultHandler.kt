/*
 * Maps a payment outcome to one couponPayResult call on the Flutter provider, passing along the
 * order id.
 */
package com.elroro.bridge

import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.pay.PayResult

/**
 * 优惠券支付结果回调
 */
internal val CouponPayResultHandler: (PayResult?) -> Unit = { result ->
    result?.let {
        if (it is PayResult.Success) {
            val impl = getProviderImpl<FlutterProvider>()
            impl?.couponPayResult(true, it.orderId)
        } else if (it is PayResult.Fail) {
            val impl = getProviderImpl<FlutterProvider>()
            impl?.couponPayResult(false, it.orderId)
        } else if (it is PayResult.Cancel) {
            // Cancel reports false just like Fail; a null result or any other subtype sends
            // nothing, and a missing provider skips the call.
            val impl = getProviderImpl<FlutterProvider>()
            impl?.couponPayResult(false, it.orderId)
        }
    }
}
