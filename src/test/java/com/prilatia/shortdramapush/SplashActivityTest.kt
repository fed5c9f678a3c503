package com.prilatia.shortdramapush

import android.widget.TextView
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.R as CommonR
import com.prilatia.shortdramapush.common.ui.dialog.ProDialog
import com.prilatia.shortdramapush.providers.AppProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The program's start from the launcher: consent dialog, the answer, SDK init, Flutter home. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() {
        StartFixtures.install()
    }

    private fun consentDialog(activity: SplashActivity): ProDialog? {
        StartFixtures.idleUntil { activity.supportFragmentManager.findFragmentByTag("ProDialog") != null }
        return activity.supportFragmentManager.findFragmentByTag("ProDialog") as ProDialog?
    }

    @Test
    fun firstStartShowsTheConsentDialogAndWaitsForTheAnswer() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = consentDialog(activity)
        assertNotNull(dialog)
        assertTrue(dialog!!.dialog!!.isShowing)
        val root = dialog.requireView()
        assertEquals("温馨提示", root.findViewById<TextView>(CommonR.id.tvTitle)!!.text.toString())
        assertTrue(root.findViewById<TextView>(CommonR.id.tv_desc)!!.text.contains("《隐私政策》"))
        assertEquals("同意", root.findViewById<TextView>(CommonR.id.tv_agree)!!.text.toString())
        assertEquals("不同意", root.findViewById<TextView>(CommonR.id.tv_disagree)!!.text.toString())
        StartFixtures.idleUntil { false }
        assertTrue(StartFixtures.homeOpenings().isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun declineStoresNoConsentSkipsSdksAndStillOpensHome_acceptStoresConsentAndInitsSdks() {
        val declined = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        consentDialog(declined)!!.requireView().findViewById<TextView>(CommonR.id.tv_disagree)!!.performClick()
        StartFixtures.idleUntil { declined.isFinishing }
        assertFalse(CommonKVOwner.protocol)
        assertNull(ProviderManager.providers[AppProvider::class.java])
        assertEquals(listOf("toMain"), StartFixtures.homeOpenings())
        assertTrue(declined.isFinishing)

        StartFixtures.flutterCalls.clear()
        val accepted = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        consentDialog(accepted)!!.requireView().findViewById<TextView>(CommonR.id.tv_agree)!!.performClick()
        StartFixtures.idleUntil { accepted.isFinishing }
        assertTrue(CommonKVOwner.protocol)
        assertNotNull(ProviderManager.providers[AppProvider::class.java])
        assertEquals(listOf("toMain"), StartFixtures.homeOpenings())
        assertTrue(accepted.isFinishing)
    }

    @Test
    fun startWithConsentGivenSkipsTheDialogAndOpensTheFlutterHome() {
        CommonKVOwner.protocol = true
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        StartFixtures.idleUntil { activity.isFinishing }
        assertNull(activity.supportFragmentManager.findFragmentByTag("ProDialog"))
        assertNotNull(ProviderManager.providers[AppProvider::class.java])
        assertEquals(listOf("toMain"), StartFixtures.homeOpenings())
        assertTrue(activity.isFinishing)
    }
}
