/*
 * Runs the VIP page against the loopback server with RecordingPay as PayProvider. The first test
 * checks that paying needs the agreement, that WeChat hides the auto-renewing product, and that an
 * accepted purchase goes to Alipay and ends cancelled. The second checks that leaving offers the
 * retention product in a dialog whose close button finishes the page.
 */
package com.prilatia.shortdramapush.account.ui

import android.os.Looper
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

@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    /**
     * AccountServer.use sets this property; clearing it after each test keeps it out of later
     * tests.
     */
    @After
    fun clearHost() {
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aPurchaseNeedsTheAgreementAndEndsUnpaid() {
        // Only the app config is answered, with subSelect "0"; the page is ready once appConfig
        // holds it.
        AccountServer.use { path -> if (path == "/config/app") """{"code":"200","data":{"subSelect":"0"}}""" else """{"code":"404"}""" }
        val pay = RecordingPay()
        synchronized(ProviderManager) { ProviderManager.providers[PayProvider::class.java] = pay }
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val vm = activity.vipViewModel
        idleUntil { vm.appConfig.value != null }
        assertEquals(false, vm.userAgree.value)
        // The two good-type-1 products from RecordingPay: month and auto_month.
        assertEquals(2, activity.binding.rvVip.adapter!!.itemCount)
        activity.binding.executePendingBindings()
        // The selected first product's price of 3000 is shown as ￥30.0, i.e. divided by 100.
        assertEquals("确认协议并支付￥30.0", activity.binding.tvPay.text.toString())

        // WeChat cannot pay an auto-renewing product, so choosing it hides that product.
        activity.binding.llPayTypeWx.performClick()
        assertEquals(listOf("月卡"), vm.showVipBeans.map { it.title })
        activity.binding.llPayTypeAli.performClick()

        // Without the agreement the agreement dialog comes first; declining it pays nothing.
        activity.binding.tvPay.performClick()
        // The dialog calls back false, so no payment call follows it.
        assertEquals(listOf("agreement"), pay.calls)
        // Ticking the box accepts it: the one-off product goes straight to Alipay, which cancels.
        activity.binding.cbSub.performClick()
        assertEquals(true, vm.selectAgree.value)
        // (the pay button takes one tap a second)
        Thread.sleep(1100)
        // Both the real clock and the main looper's clock are moved past one second before the
        // next tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        activity.binding.tvPay.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "支付已取消" }
        // The selected one-off product "month" reaches aliPay directly, with no renew or rule
        // dialog in between.
        assertEquals(listOf("agreement", "ali month"), pay.calls)
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
        assertFalse(UserKVOwner.isVip)
    }

    @Test
    fun leavingWithoutBuyingOffersTheRetentionProductOnceAndClosingItClosesThePage() {
        // Every request answers code 404, so the page has only RecordingPay's products to show.
        AccountServer.use { """{"code":"404"}""" }
        val pay = RecordingPay()
        synchronized(ProviderManager) { ProviderManager.providers[PayProvider::class.java] = pay }
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The back press shows the exit dialog under the tag "exit" instead of finishing the page.
        val dialog = activity.supportFragmentManager.findFragmentByTag("exit") as VipExitDialog
        // The title is the retention product from RecordingPay's non-zero-position branch.
        assertEquals("挽留月卡", dialog.binding.accountTitle.text.toString())
        assertFalse(activity.isFinishing)
        dialog.binding.btnPay.performClick()
        // The retention product goes straight to aliPay, with no agreement dialog recorded.
        assertEquals(listOf("ali retain_month"), pay.calls)

        dialog.binding.btnClose.performClick()
        assertTrue(activity.isFinishing)
    }
}
