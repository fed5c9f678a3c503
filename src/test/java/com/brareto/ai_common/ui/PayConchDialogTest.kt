package com.brareto.ai_common.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.brareto.ai_common.bean.Constants
import com.brareto.network.LegacyServer
import com.brareto.network.ServiceAssembler
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayConchDialogTest {

    /** Answers the fee config with [fee] and the balance with [conch] shells. */
    private fun serve(fee: String, conch: Int) {
        LegacyServer.use(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path ?: ""
                return when {
                    path.contains("a=AiCostList") -> MockResponse().setBody("""{"status":"OK","list":[$fee]}""")
                    path.contains("a=accountInfo") ->
                        MockResponse().setBody("""{"status":"OK","info":{"amount4_pay":"$conch","amount4_free":"0"}}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        })
    }

    /** What showIfNeed reports for a medium of [durationMs] ms, in order, until it pays, fails or shows the dialog. */
    private fun showIfNeed(activity: AppCompatActivity, durationMs: Long): List<String> {
        val events = mutableListOf<String>()
        PayConchDialog.showIfNeed("ai_test", activity, "77", durationMs, object : OnPayConchListener {
            override fun startShow() {
                events += "show"
            }

            override fun paySuccess(needPay: Int) {
                events += "paid $needPay"
            }

            override fun failed() {
                events += "failed"
            }
        })
        val end = System.currentTimeMillis() + 10_000
        while (events.none { it == "show" || it == "failed" || it.startsWith("paid") } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return events
    }

    @After
    fun clearHost() {
        System.clearProperty(ServiceAssembler.HOST_PROPERTY)
    }

    @Test
    fun optedOutPaymentChargesWholeDurationUnitsOrCountAndShowsTheDialogWhenShellsRunShort() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Constants.saveNoShowPayConch("ai_test", true)

        // 10 shells per 60 s: 66 s is 1.1 units, billed as 2; 61 s rounds to 1.0 unit, billed as 1
        serve("""{"cost_mode":"2","sales_mode_desc":"10","cost_mode_desc":"60"}""", 30)
        assertEquals(listOf("paid 20"), showIfNeed(activity, 66_000))
        assertEquals(listOf("paid 10"), showIfNeed(activity, 61_000))

        // by count: the fixed price whatever the length
        serve("""{"cost_mode":"1","sales_mode_desc":"7"}""", 30)
        assertEquals(listOf("paid 7"), showIfNeed(activity, 600_000))

        // too few shells: the dialog is shown and the payment is left to it, with no failure reported
        serve("""{"cost_mode":"1","sales_mode_desc":"7"}""", 5)
        assertEquals(listOf("show"), showIfNeed(activity, 1_000))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PayConchDialog>().single()
        assertTrue(dialog.isAdded)
    }
}
