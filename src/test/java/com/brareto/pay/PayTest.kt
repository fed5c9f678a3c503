/*
 * Runs Pay.verifyCheck with checkers from VerifyCheckerFactory and reduces each run to "passed" or
 * the failure code and message. Server-backed checkers talk to the shared LegacyServer, whose
 * replies are queued in the order the checkers ask for them. Each check idles the main looper
 * until a callback fires.
 */
package com.brareto.pay

import com.brareto.network.LegacyServer
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.brareto.network.ServiceAssembler
import com.brareto.pay.verify_checker.VerifyCallback
import com.brareto.pay.verify_checker.VerifyChecker
import com.brareto.pay.verify_checker.VerifyCheckerFactory
import com.brareto.utils_standard.util.SPUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PayTest {
    companion object {
        private lateinit var server: MockWebServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Points the API at the shared server and drops cached answers and leftover requests.
            server = LegacyServer.use()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The shared server stays up for later test classes, so only the host property is
            // cleared.
            System.clearProperty(ServiceAssembler.HOST_PROPERTY)
        }
    }

    /** The outcome of one check: "passed" or the failure code. */
    private fun check(vararg checkers: VerifyChecker): String {
        var outcome: String? = null
        Pay.verifyCheck(arrayOf(*checkers), object : VerifyCallback {
            override fun onPassed() {
                outcome = "passed"
            }

            override fun onFailed(code: Int, reason: String) {
                outcome = "failed $code $reason"
            }
        })
        // Gives up after 10 s, so a check that never answers shows as "no answer" in the
        // assertion.
        val end = System.currentTimeMillis() + 10_000
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return outcome ?: "no answer"
    }

    @Test
    fun alipayPurchaseEndsCancelledAndTheVipGateStaysClosed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // No reply is queued, and under Robolectric this checker ends with CODE_CANCEL.
        assertEquals("failed ${VerifyCallback.CODE_CANCEL} 取消支付", check(VerifyCheckerFactory.createByAlipay(activity, "order=1")))

        // the server says the user has level 0; the function needs level 11
        server.enqueue(MockResponse().setBody("""{"status":"OK","info":{"userLevel":0}}"""))
        val vip = VerifyCheckerFactory.createByVipLevel(11, "42", activity.lifecycle)
        assertEquals("failed ${VerifyCallback.CODE_VIP_LEVEL_NOT_ENOUGH} 会员等级不足", check(vip))
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.path!!.contains("m=user&a=newVipInfo"))
    }

    @Test
    fun localFreeChancesRunOutPerDayAndVipIsAskedFirst() {
        // Empties the free_chance store so the count starts from zero.
        SPUtils.getInstance("free_chance").clear(true)
        // Two uses a day under the key "dup", so the third check fails.
        val free = VerifyCheckerFactory.createByLocalFreeChance(2, "dup")
        assertEquals("passed", check(free))
        assertEquals("passed", check(free))
        assertEquals("failed ${VerifyCallback.CODE_FREE_CHANCE_USE_UP} 免费次数达到上限", check(free))

        // a new day gives the chances back
        SPUtils.getInstance("free_chance").put("lastSaveDate", "2000-01-01")
        // With the saved date set back, the count restarts, and this check spends one of the two
        // chances.
        assertEquals("passed", check(free))

        // VIP checkers run first whatever their place; a VIP failure falls through to the free chance
        server.enqueue(MockResponse().setBody("""{"status":"OK","info":{"userLevel":0}}"""))
        val before = server.requestCount
        // The free checker is listed first, yet the VIP request is still made. Level 0 is below
        // 11, so the check falls to the one free chance left from the reset two, and it passes.
        assertEquals("passed", check(free, VerifyCheckerFactory.createByVipLevel(11, "42", null)))
        assertEquals(before + 1, server.requestCount)
        // Takes this request off the server so a later takeRequest in this class doesn't receive
        // it.
        server.takeRequest(5, TimeUnit.SECONDS)
    }

    @Test
    fun backendSaleModeUsesFreeCountFirstThenTheVipLevel() {
        // remain_count > 0: passes and spends one free use on the server
        server.enqueue(MockResponse().setBody("""{"status":"OK","list":[{"sales_mode":"1","sales_mode_desc":"黑钻","remain_count":"1"}]}"""))
        server.enqueue(MockResponse().setBody("""{"status":"OK"}"""))
        // remain_count is 1, so the check passes, and the second reply answers the call that
        // records the use.
        assertEquals("passed", check(VerifyCheckerFactory.createByBackendConfig(2, "89", null, null)))
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.path!!.contains("a=funSalesModel"))
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.path!!.contains("a=funSave"))

        // an unknown sale mode is refused
        assertEquals("failed ${VerifyCallback.CODE_DATA_ERROR} 支付类型不支持",
            check(VerifyCheckerFactory.createByBackendConfig(2, "89", "9", "", null, null)))
    }
}
