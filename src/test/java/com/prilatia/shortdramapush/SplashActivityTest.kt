package com.prilatia.shortdramapush

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetManager
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.R as CommonR
import com.prilatia.shortdramapush.common.ui.dialog.ProDialog
import com.prilatia.shortdramapush.providers.AppProvider
import com.prilatia.shortdramapush.providers.webview.WebProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.prilatia.shortdramapush.web.ui.WebPageActivity

/** The program's start from the launcher: consent dialog, the answer, SDK init, Flutter home. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    companion object {
        /** The app reads the host setting at start, before any @Before; other tests' servers may have left it set. */
        @BeforeClass @JvmStatic
        fun noHostSetting() {
            System.clearProperty(NetConfig.HOST_PROPERTY)
        }
    }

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
        assertEquals(BuildConfig.SERVER_HOST, NetManager.getNetConfigByCached(Any::class.java).baseUrl)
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

        val accepted = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        consentDialog(accepted)!!.requireView().findViewById<TextView>(CommonR.id.tv_agree)!!.performClick()
        StartFixtures.idleUntil { accepted.isFinishing }
        assertTrue(CommonKVOwner.protocol)
        assertNotNull(ProviderManager.providers[AppProvider::class.java])
        assertNotNull(ProviderManager.providers[WebProvider::class.java])
        assertEquals(listOf("toMain"), StartFixtures.homeOpenings())
        assertTrue(accepted.isFinishing)
    }

    @Test
    fun deepLinkStartWithConsentGivenSkipsTheDialogAndOpensTheFlutterHome() {
        CommonKVOwner.protocol = true
        val deepLink = Intent(Intent.ACTION_VIEW, Uri.parse("ypapp://dramapush/home"))
        val activity = Robolectric.buildActivity(SplashActivity::class.java, deepLink).setup().get()
        StartFixtures.idleUntil { activity.isFinishing }
        assertNull(activity.supportFragmentManager.findFragmentByTag("ProDialog"))
        assertNotNull(ProviderManager.providers[AppProvider::class.java])
        assertEquals(listOf("toMain"), StartFixtures.homeOpenings())
        assertTrue(activity.isFinishing)
        assertTrue(CommonKVOwner.schemeLaunch)
    }

    @Test
    fun consentDialogLinkOpensTheAgreementInTheWebPage() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val desc = consentDialog(activity)!!.requireView().findViewById<TextView>(CommonR.id.tv_desc)!!
        val text = desc.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(desc)
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, open.component!!.className)
        assertEquals("https://content.example/HTML/UserAgreement.html", open.getStringExtra("url"))

        val page = Robolectric.buildActivity(WebPageActivity::class.java, open).setup().get()
        assertEquals("用户协议", page.findViewById<TextView>(CommonR.id.tvHeadTitle)!!.text.toString())
        assertFalse(CommonKVOwner.protocol)
    }
}
