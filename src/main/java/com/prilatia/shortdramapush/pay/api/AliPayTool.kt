/*
 * Runs an Alipay payment with the order string from a server order and reports the outcome as a
 * PayResult. A suspend wrapper turns that outcome into a code and message pair. The callback form
 * makes the PayTask call on the IO dispatcher and reads resultStatus from the raw reply; the
 * suspend form supplies its own callback and resumes the coroutine once.
 */
package com.prilatia.shortdramapush.pay.api

import com.alipay.sdk.app.PayTask
import com.brareto.architecture.tools.ActivityStack
import com.prilatia.shortdramapush.providers.pay.OrderBeanRESP
import com.prilatia.shortdramapush.providers.pay.PayResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * 支付宝支付：resultStatus 9000 成功，6001 取消，其余失败
 */
class AliPayTool {

    /**
     * A null order is replaced by a new OrderBeanRESP before the call. Fail results, including
     * status 8000, come back as -1 together with their message.
     */
    suspend fun pay(orderBean: OrderBeanRESP?): Pair<Int, String> =
        suspendCancellableCoroutine { cont ->
            pay(orderBean ?: OrderBeanRESP()) {
                val answer = when (it) {
                    is PayResult.Success -> 9000 to "支付成功"
                    is PayResult.Cancel -> 6001 to "取消支付"
                    is PayResult.Fail -> -1 to it.msg
                }
                // The isActive check means a result that arrives after cancellation is dropped
                // instead of resuming the coroutine.
                if (cont.isActive) cont.resume(answer)
            }
        }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun pay(orderBean: OrderBeanRESP, callback: (PayResult) -> Unit) {
        val activity = ActivityStack.topActivity
        // With no foreground activity or an empty order string, the call fails at once and no
        // coroutine is started.
        if (activity == null || orderBean.alipay.isNullOrEmpty()) {
            callback(PayResult.onFail("支付失败", orderBean.orderId))
            return
        }
        // The coroutine is launched on Main so the callback runs on the main thread; only the
        // PayTask call is moved to IO.
        GlobalScope.launch(Dispatchers.Main) {
            val raw = withContext(Dispatchers.IO) { PayTask(activity).pay(orderBean.alipay, true) }
            // For a reply containing resultStatus={6001} the captured group is "6001". A reply
            // without this pattern gives null and falls into the else branch.
            val status = Regex("resultStatus=\\{(\\d*)\\}").find(raw)?.groupValues?.get(1)
            callback(
                when (status) {
                    "9000" -> PayResult.Success(orderBean.orderId)
                    "6001" -> PayResult.Cancel(orderBean.orderId)
                    "8000" -> PayResult.onFail("支付结果确认中", orderBean.orderId)
                    else -> PayResult.onFail("支付失败", orderBean.orderId)
                }
            )
        }
    }
}
