/*
 * Runs VipActivity against a mock server whose dispatcher answers by the "a" query parameter and
 * records every action. The test first waits for the server's single combo to appear as the first
 * row of the list. It then buys with Alipay and expects an order to be created and a toast to
 * show. After that, VIP info must not be fetched again and the result must not be RESULT_OK. The
 * server and the data-binding mapper are set up once per class.
 */
package com.brareto.vip.ui

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.recyclerview.widget.RecyclerView
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.bean.UserInfo
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.ServiceAssembler
import com.brareto.network.LegacyServer
import com.brareto.vip.R
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Every test in the class shares the server set up in startServer and the one actions list.
 */
@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    /** The account id is set under its DataCenter name; UserDataInterface only reads it. */
    interface AccountIdSetter {
        fun setAccountId(id: String)
    }

    companion object {
        /**
         * This list is copy-on-write because MockWebServer calls the dispatcher on its own threads
         * while the test thread reads it.
         */
        private val actions: MutableList<String> = CopyOnWriteArrayList()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The dispatcher is installed once for the whole class, before any activity is built.
            LegacyServer.use(object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // A request with no "a" parameter is recorded as "" and gets the default empty
                    // list.
                    val action = request.requestUrl!!.queryParameter("a") ?: ""
                    actions.add(action)
                    // Each body carries status "OK". The combo row's title and price are what the
                    // list assertions read back.
                    val body = when (action) {
                        "newVipInfo" -> """{"status":"OK","info":{"userLevel":0,"integral":"0","levelMask":"","availableItems":"3,4"}}"""
                        "newOrderItems" -> """{"status":"OK","list":[{"id":"c1","title_show":"黑钻月卡","price":"18","originalPrice":"30","day_num":"30","title_txt1":""}]}"""
                        "createOrder" -> """{"status":"OK","id":"o1","total_fee":"18","prepay_result":"alipay_sdk=1"}"""
                        "info" -> """{"status":"OK","info":{"id":"42","name":"小明"}}"""
                        else -> """{"status":"OK","list":[]}"""
                    }
                    // No response code is set, so every answer is a 200.
                    return MockResponse().setBody(body)
                }
            })
            // the app's mapper (which lists the module mappers) is not in the build yet
            val mapper = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
            (mapper.get(null) as MergedDataBinderMapper).addMapper(com.brareto.vip.DataBinderMapperImpl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // Clears ServiceAssembler's host property once the class has finished.
            System.clearProperty(ServiceAssembler.HOST_PROPERTY)
        }
    }

    /**
     * Alternates idling the main looper and sleeping 10 ms, so server threads and posted callbacks
     * both make progress. It gives up after ten seconds and fails with every action seen so far.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out; requests: $actions", done())
    }

    @Test
    fun vipPageShowsTheServersCombosAndAnAlipayPurchaseEndsUnpaid() {
        // The user id 42 is set before the activity exists, so the screen starts with a user
        // already in place.
        DataCenter.getInstance().create(UserDataInterface::class.java).userInfo =
            Gson().fromJson("""{"id":"42"}""", UserInfo::class.java)
        DataCenter.getInstance().create(AccountIdSetter::class.java).setAccountId("42")

        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.comboList)
        // The list fills asynchronously once newOrderItems has answered.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // measure(0, 0) is UNSPECIFIED on both axes. The layout to 1080 x 400 that follows makes
        // the RecyclerView create and bind rows; without it, no holder exists for position 0.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 400)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The period shows title_show and realPrice shows price, as sent by newOrderItems.
        assertEquals("黑钻月卡", row.requireViewById<TextView>(R.id.period).text.toString())
        assertEquals("18", row.requireViewById<TextView>(R.id.realPrice).text.toString())
        assertTrue(actions.contains("newVipInfo") && actions.contains("newOrderItems"))

        // pay with Alipay: the order is made, the stand-in answers "cancelled", the user stays without VIP
        activity.requireViewById<android.widget.CompoundButton>(R.id.alipayChecker).isChecked = true
        // Counts VIP info requests before the purchase, so any refresh caused by the purchase
        // would show up as a difference.
        val vipInfoRequests = actions.count { it == "newVipInfo" }
        activity.requireViewById<android.view.View>(R.id.buyVip).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "取消支付" }
        assertTrue(actions.contains("createOrder"))
        // An unchanged count means the unpaid purchase did not fetch VIP info again.
        assertEquals(vipInfoRequests, actions.count { it == "newVipInfo" })
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
