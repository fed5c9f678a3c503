/*
 * Starts a WeChat payment from the server's prepay fields and waits for the result as an EventBus
 * event; a suspend wrapper maps that result to a code and message pair. pay stores the order id
 * and callback in fields and registers this instance before it sends the request. onWechatPay then
 * unregisters and reports through the stored callback. The pending state lives in those two
 * fields, so calling pay again before the event arrives overwrites orderId and callback.
 */
package com.prilatia.shortdramapush.pay.api

import com.brareto.route.provider.vip.WechatPayEvent
import com.brareto.utils_standard.util.Utils
import com.prilatia.shortdramapush.providers.pay.OrderBeanRESP
import com.prilatia.shortdramapush.providers.pay.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.coroutines.resume

/**
 * 微信支付：把订单交给微信客户端，结果由 WXPayEntryActivity 以 [WechatPayEvent] 发回
 */
class WeChatPayTool {
    /**
     * Saved by pay for onWechatPay, which builds its PayResult from this field rather than from
     * the event.
     */
    private var orderId: String? = null
    private var callback: ((PayResult) -> Unit)? = null

    /**
     * Codes follow WeChat's errCode values: 0 for success, -2 for cancel, and -1 with a message
     * for any failure.
     */
    suspend fun pay(orderBean: OrderBeanRESP?): Pair<Int, String> =
        suspendCancellableCoroutine { cont ->
            pay(orderBean ?: OrderBeanRESP()) {
                val answer = when (it) {
                    is PayResult.Success -> 0 to "支付成功"
                    is PayResult.Cancel -> -2 to "取消支付"
                    is PayResult.Fail -> -1 to it.msg
                }
                if (cont.isActive) cont.resume(answer)
            }
            // Cancelling the coroutine unsubscribes and drops the callback, so a late event
            // neither resumes the coroutine nor keeps this instance registered.
            cont.invokeOnCancellation {
                EventBus.getDefault().unregister(this@WeChatPayTool)
                callback = null
            }
        }

    fun pay(orderBean: OrderBeanRESP, callback: (PayResult) -> Unit) {
        val api = WXAPIFactory.createWXAPI(Utils.getApp(), "YOUR_WECHAT_APP_ID")
        // This check runs before registration, so this failure path leaves no EventBus
        // subscription behind.
        if (!api.isWXAppInstalled) {
            callback(PayResult.onFail("请先安装微信客户端", orderBean.orderId))
            return
        }
        this.orderId = orderBean.orderId
        this.callback = callback
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val req = PayReq().apply {
            appId = "YOUR_WECHAT_APP_ID"
            partnerId = orderBean.partnerId
            prepayId = orderBean.prepayId
            packageValue = "Sign=WXPay"
            nonceStr = orderBean.nonceStr
            timeStamp = orderBean.timeStamp
            sign = orderBean.sign
        }
        // When sendReq returns false, WeChat was not opened and no event will come, so the tool
        // unregisters and fails here instead of waiting.
        if (!api.sendReq(req)) {
            EventBus.getDefault().unregister(this)
            callback(PayResult.onFail("微信支付调起失败", orderBean.orderId))
        }
    }

    @Subscribe
    fun onWechatPay(event: WechatPayEvent) {
        // Unregistering first means each pay handles only one event.
        EventBus.getDefault().unregister(this)
        // errCode 0 gives Success and -2 gives Cancel; any other value, such as -1, gives Fail
        // with the fixed 支付失败 message.
        val result = when (event.errCode) {
            0 -> PayResult.Success(orderId)
            -2 -> PayResult.Cancel(orderId)
            else -> PayResult.onFail("支付失败", orderId)
        }
        callback?.invoke(result)
    }
}
