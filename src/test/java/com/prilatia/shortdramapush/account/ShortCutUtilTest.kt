/*
 * Adds the VIP shortcut under Robolectric, launches the route activity with the shortcut's own
 * intent, then removes the shortcut. setUp makes the route layout inflatable by adding a mapper to
 * data binding's global mapper. It also registers a proxy AccountProvider that records each
 * toVipPage bundle, and tearDown takes that provider out again.
 */
package com.prilatia.shortdramapush.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.account.databinding.AccountActivityShortcutRouteBindingImpl
import com.prilatia.shortdramapush.account.ui.ShortCutRouteActivity
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.providers.account.AccountProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The VIP retention shortcut: added under the stored title, it opens the VIP page through the route activity. */
@RunWith(RobolectricTestRunner::class)
class ShortCutUtilTest {
    /**
     * Bundles passed to toVipPage, in call order; null entries are kept.
     */
    private val vipPages = mutableListOf<Bundle?>()

    // The app's own mapper (which lists the account mapper) is not in the build yet.
    private class RouteMapper : DataBinderMapper() {
        // Matched by the tag that data binding gives a layout's root view; any other view gets
        // null, so the merged mapper can try its other mappers.
        override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
            if (view.tag == "layout/account_activity_shortcut_route_0") AccountActivityShortcutRouteBindingImpl(component, view) else null

        override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null
        override fun getLayoutId(tag: String?): Int = 0
        override fun convertBrIdToString(localId: Int): String? = null
    }

    @Before
    fun setUp() {
        // sMapper is a private static field, so it is read through reflection; it holds a
        // MergedDataBinderMapper, which accepts extra mappers.
        val field = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (field.get(null) as MergedDataBinderMapper).addMapper(RouteMapper())
        // Every proxied method returns null; only toVipPage has an effect, recording its first
        // argument.
        val provider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountProvider::class.java)) { _, m, args ->
            if (m.name == "toVipPage") vipPages.add(args[0] as Bundle?)
            null
        } as AccountProvider
        // The map is written while holding the ProviderManager lock, the same lock tearDown takes
        // to remove the entry.
        synchronized(ProviderManager) { ProviderManager.providers[AccountProvider::class.java] = provider }
    }

    @After
    fun tearDown() {
        synchronized(ProviderManager) { ProviderManager.providers.remove(AccountProvider::class.java) }
    }

    @Test
    fun vipShortcutOpensTheVipPageAsUninstallRetention() {
        val app = RuntimeEnvironment.getApplication()
        // Set before the shortcut is added, because its short label is taken from this stored
        // title.
        CommonKVOwner.uninstallVipTitle = "年卡5折"
        ShortCutUtil().addVIPShortScan()
        // single fails unless exactly one dynamic shortcut carries the VIP id.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(app).single { it.id == ShortCutUtil.VIP_SHORT_CUT }
        assertEquals("年卡5折", shortcut.shortLabel.toString())
        val intent: Intent = shortcut.intent
        assertEquals("com.prilatia.shortdramapush.route", intent.action)

        // Started with that intent, the route activity must forward to the VIP page exactly once
        // and finish during setup.
        val activity = Robolectric.buildActivity(ShortCutRouteActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(1, vipPages.size)
        assertEquals(true, vipPages[0]!!.getBoolean("fromUninstall"))

        ShortCutUtil().removeVIPShortScan()
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(app).none { it.id == ShortCutUtil.VIP_SHORT_CUT })
    }
}
