/*
 * Runs a WeChat payment until it waits for WeChat, then delivers a cancelled PayResp and expects
 * the payment to end as cancelled. The account server's canned answer provides order "o1" and the
 * pay parameters. The wait loop runs until WechatPayEvent has a subscriber, a result arrives
 * early, or 10 s pass.
 */
package com.prilatia.shortdramapush.wxapi

import android.os.Looper
import com.brareto.route.provider.vip.WechatPayEvent
import com.prilatia.shortdramapush.account.AccountServer
import com.prilatia.shortdramapush.pay.PayProviderImpl
import com.prilatia.shortdramapush.providers.pay.PayResult
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {
    @Test
    fun aCancelledPayAnswerEndsTheWaitingPaymentAsCancelled() {
        installWeChat()
        AccountServer.use {
            """{"code":"200","data":{"orderId":"o1","partnerId":"1900000109","prepayId":"wx1","nonceStr":"n1","timeStamp":"1412000000","sign":"s1"}}"""
        }
        var result: PayResult? = null
        PayProviderImpl().wechatPay("vip_year", 3, null) { result = it }
        // The deadline keeps the loop from spinning forever if no subscriber ever registers.
        val end = System.currentTimeMillis() + 10_000
        // The payment waits once WeChatPayTool has sent the request and listens for WeChat's answer.
        while (!EventBus.getDefault().hasSubscriberForEvent(WechatPayEvent::class.java) && result == null &&
            System.currentTimeMillis() < end) {
            // Idling the main looper runs posted work, and the short sleep lets work on other
            // threads move forward.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The loop can also end on the deadline. A null result here shows the payment was still
        // pending and hadn't failed early.
        assertNull(result)

        deliverWeChatAnswer(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })

        // The order id from the server's answer is carried into the Cancel result.
        assertEquals(PayResult.Cancel("o1"), result)
    }
}
