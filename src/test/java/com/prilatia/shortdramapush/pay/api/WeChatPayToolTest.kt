/*
 * Pays an order through PayProviderImpl with WXAPIFactory replaced by a Robolectric shadow whose
 * IWXAPI proxy reports WeChat as installed and records each PayReq it is sent. The test waits
 * until a request is recorded and checks that each WeChat field of the server's order reached it.
 * It then posts a WechatPayEvent on the default EventBus to finish the payment. The result stays
 * null until that event, so the outcome comes from the event and not from sendReq.
 */
package com.prilatia.shortdramapush.pay.api

import android.content.Context
import android.os.Looper
import com.brareto.route.provider.vip.WechatPayEvent
import com.prilatia.shortdramapush.account.AccountServer
import com.prilatia.shortdramapush.pay.PayProviderImpl
import com.prilatia.shortdramapush.providers.pay.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WeChatPayToolTest.WeChatApp::class])
class WeChatPayToolTest {

    /** Plays an installed WeChat app: it takes a payment request only if the SDK finds it complete. */
    @Implements(WXAPIFactory::class)
    class WeChatApp {
        companion object {
            /**
             * Kept in the companion, so requests from every IWXAPI that createWXAPI returns land
             * in the one list the test reads.
             */
            val sent: MutableList<PayReq> = CopyOnWriteArrayList()

            @JvmStatic
            @Implementation
            fun createWXAPI(context: Context, appId: String): IWXAPI =
                Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
                    when (method.name) {
                        "isWXAppInstalled" -> true
                        "sendReq" -> (args[0] as PayReq).let { sent.add(it); it.checkArgs() }
                        else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
                    }
                } as IWXAPI
        }
    }

    @Test
    fun theOrdersWechatFieldsReachThePayRequestAndACancelStaysUnpaid() {
        AccountServer.use {
            """{"code":"200","data":{"orderId":"o1","partnerId":"1900000109","prepayId":"wx2014102720093955","nonceStr":"5K8264ILTKCH16CQ","timeStamp":"1412000000","sign":"C380BEC2BFD727A4"}}"""
        }
        var result: PayResult? = null
        PayProviderImpl().wechatPay("vip_year", 3, null) { result = it }
        val end = System.currentTimeMillis() + 10_000
        // Stops when a request is recorded, when a result arrives early, or after 10 s; single()
        // below fails if none or more than one request was sent.
        while (WeChatApp.sent.isEmpty() && result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val req = WeChatApp.sent.single()
        // packageValue is not in the server data; the pay tool supplies that fixed value itself.
        assertEquals(listOf("1900000109", "wx2014102720093955", "5K8264ILTKCH16CQ", "1412000000", "C380BEC2BFD727A4", "Sign=WXPay"),
            listOf(req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.sign, req.packageValue))
        assertNull(result)

        // WeChat answers that the user cancelled: the order stays unpaid.
        EventBus.getDefault().post(WechatPayEvent(-2))
        // The assertion follows the post with no looper idle, so the test expects the result to be
        // set before post returns.
        assertEquals(PayResult.Cancel("o1"), result)
    }
}
