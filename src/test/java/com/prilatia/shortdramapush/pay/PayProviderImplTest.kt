/*
 * Runs PayProviderImpl against the account tests' MockWebServer. NetConfig is pointed at that
 * server through a system property, and a queue dispatcher answers requests in the order responses
 * were enqueued. Each step enqueues a response, calls a provider method with a callback, and uses
 * await to idle the main looper until the callback fires. The recorded request is then read back
 * to check its path or JSON body, and every request made here is taken off the shared server.
 */
package com.prilatia.shortdramapush.pay

import android.os.Looper
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetManager
import com.prilatia.shortdramapush.providers.pay.NewProductListBean
import com.prilatia.shortdramapush.providers.pay.PayResult
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import com.prilatia.shortdramapush.account.AccountServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PayProviderImplTest {
    /** The account tests' server (the pay API keeps its first base URL); requests go through the app's own network config. */
    companion object {
        /**
         * This is a getter, so each access reads AccountServer.server at that moment.
         */
        private val server get() = AccountServer.server

        @JvmStatic
        @BeforeClass
        fun setUp() {
            // QueueDispatcher serves enqueued responses first in, first out, so each enqueue must
            // come before the call that consumes it.
            server.dispatcher = QueueDispatcher()
            System.setProperty(NetConfig.HOST_PROPERTY, server.url("/").toString())
        }

        @JvmStatic
        @AfterClass
        fun tearDown() {
            System.clearProperty(NetConfig.HOST_PROPERTY)
        }
    }

    @Before
    fun dropRetrofitOfEarlierTests() {
        (NetManager::class.java.getDeclaredField("retrofitMap").apply { isAccessible = true }.get(NetManager) as MutableMap<*, *>).clear()
    }

    /**
     * Polls get for up to 10 s, idling the main looper and sleeping 10 ms between tries, and
     * returns its last value, which is still null on timeout.
     */
    private fun <T> await(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return get()
    }

    @Test
    fun productListComesFromTheServerAndAWechatPurchaseEndsUnpaid() {
        val provider = PayProviderImpl()
        server.enqueue(MockResponse().setBody("""{"code":"200","data":[{"id":3,"productId":"vip_year","title":"年卡","price":19800}]}"""))
        var list: List<NewProductListBean>? = null
        provider.getNewProductListByType(1, 0) { list = it }
        assertEquals(listOf("年卡"), await { list }!!.map { it.title })
        // The arguments 1 and 0 reach the server as goodType=1 and type=0 in the query.
        assertEquals("/v1/pay/productList?goodType=1&type=0", server.takeRequest(5, TimeUnit.SECONDS)!!.path)

        // the order is made, but there is no WeChat client to pay it
        server.enqueue(MockResponse().setBody("""{"code":"200","data":{"orderId":"o1"}}"""))
        var result: PayResult? = null
        provider.wechatPay("vip_year", 3, null) { result = it }
        // The failure still carries the order id o1 that the server returned.
        assertEquals(PayResult.Fail("请先安装微信客户端", "o1"), await { result })
        val body = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
        // The second argument, 3, is sent as payItem, and a null coupon leaves out the couponId
        // key entirely.
        assertTrue(body, body.contains("\"payType\":\"wx\"") && body.contains("\"payItem\":3"))
        assertFalse(body, body.contains("couponId"))
    }

    @Test
    fun failedRequestsGiveNoOrderAndNoProducts() {
        val provider = PayProviderImpl()
        // no order data: the server's message is the failure
        server.enqueue(MockResponse().setBody("""{"code":"1","msg":"商品已下架"}"""))
        var result: PayResult? = null
        provider.wechatPay("vip_year", 3, "c9") { result = it }
        // With no order data in the response, the order id in the failure is null.
        assertEquals(PayResult.Fail("商品已下架", null), await { result })
        // A non-null coupon id, 'c9', is written into the body as couponId.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8().contains("\"couponId\":\"c9\""))

        // a server error: the callback gets an empty list, the suspend form null
        server.enqueue(MockResponse().setResponseCode(500))
        var list: List<NewProductListBean>? = null
        provider.getNewProductListByType(1, 1) { list = it }
        // A 500 gives the callback an empty list rather than null, so await returns as soon as the
        // callback runs.
        assertEquals(emptyList<NewProductListBean>(), await { list })
        server.enqueue(MockResponse().setResponseCode(500))
        assertNull(runBlocking { provider.getNewProductListByTypeSuspend(1, 1) })
        // Both product requests are taken off the server so that a later takeRequest sees only its
        // own traffic.
        repeat(2) { server.takeRequest(5, TimeUnit.SECONDS) }
    }
}
