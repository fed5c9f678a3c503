/*
 * Drives the points page against the loopback server and RecordingPay. The user's points must come
 * from the server, and the first goods must start selected. A tap must move the selection, and
 * buying must open the pay-type choice for the tapped goods.
 */
package com.prilatia.shortdramapush.account.ui

import android.os.Looper
import android.view.View
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.account.AccountServer
import com.prilatia.shortdramapush.account.RecordingPay
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.providers.pay.PayProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IntegralActivityTest {
    @After
    fun clearHost() {
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    /**
     * Pumps the main looper every 10 ms until done holds or 10 s pass; on timeout it just returns,
     * so the assertion after it reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun pointsComeFromTheServerAndTheTappedGoodsIsTheOneOffered() {
        // Only the user-info path gets points (20 perpetual, 5 temporary); every other path
        // answers code 404.
        AccountServer.use { path ->
            if (path == "/v1/user/info") """{"code":"200","data":{"points":{"perpetual":"20","temp":"5","resetTime":"2026-12-31"}}}"""
            else """{"code":"404"}"""
        }
        val pay = RecordingPay()
        // Registered before the activity is built, so the page finds the recorder when it asks for
        // PayProvider.
        synchronized(ProviderManager) { ProviderManager.providers[PayProvider::class.java] = pay }
        val activity = Robolectric.buildActivity(IntegralActivity::class.java).setup().get()
        idleUntil { activity.binding.tvUserIntegral.text.toString() == "20" }
        assertEquals("20", activity.binding.tvUserIntegral.text.toString())
        assertEquals("5", activity.binding.tvUserIntegralSub.text.toString())
        assertEquals("20", UserKVOwner.userInfo?.points?.perpetual)

        val list = activity.binding.rvIntegralGoods
        // A RecyclerView creates no view holders until it is measured and laid out; 1080 wide and
        // at most 1920 high fits both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Two rows, matching the two points goods that RecordingPay returns for good type 2.
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // The first goods is offered until another is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rows[0].isSelected)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rows[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(rows[0].isSelected)
        assertTrue(rows[1].isSelected)

        // Buying goes through the pay-type choice, which the pay stand-in cancels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.btnPay.performClick()
        // points_500 is the second goods, so the pay-type dialog received the tapped row's
        // product, not the first one.
        assertEquals(listOf("pay type points_500"), pay.calls)
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
    }
}
