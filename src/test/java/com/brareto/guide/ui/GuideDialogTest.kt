/*
 * Tests the guide dialog against a local legacy server whose dispatcher records every request and
 * answers each one with the same two guides. The first test shows the dialog for a tag and checks
 * three things: each guide title becomes a tab, the request carries the app module, list action
 * and tag, and a child fragment shows a guide's text. The second test checks that an empty id
 * closes the dialog without asking the server.
 */
package com.brareto.guide.ui

import com.brareto.network.LegacyServer
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brareto.guide.R
import com.brareto.speech_engine.LocalServer
import com.google.android.material.tabs.TabLayout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class GuideDialogTest {
    /**
     * A copy-on-write list, because the server's dispatcher adds to it from its own threads while
     * the test reads it.
     */
    private val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    private fun activity(): FragmentActivity {
        LegacyServer.use(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return MockResponse().setBody(
                    """{"status":"OK","list":[{"id":"1","title":"导入视频","desc":"从相册选择一段视频"},
                       {"id":"2","title":"选择角色","desc":"为每句台词选配音角色"}]}"""
                )
            }
        })
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The Material theme is set before setup, since TabLayout needs a Material Components
        // theme to inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    fun guidesOfATagBecomeTabsWithTheirText() {
        val activity = activity()
        GuideDialog.getInstance("narration").show(activity.supportFragmentManager, "guide")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("guide") as GuideDialog
        // Waits until the tab layout has at least one tab, that is, until the server's answer has
        // been applied; the idle after it runs any work still posted.
        LocalServer.awaitMain { (dialog.view?.findViewById<TabLayout>(R.id.tabLayout)?.tabCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = dialog.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("导入视频", "选择角色"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // single fails unless exactly one request asked for the app module.
        val url = requests.single { it.requestUrl!!.queryParameter("m") == "app" }.requestUrl!!
        assertEquals(listOf("app", "aljcList", "narration"), listOf("m", "a", "tag").map { url.queryParameter(it) })
        val shown = dialog.childFragmentManager.fragments.map { it.requireView().findViewById<TextView>(R.id.content).text.toString() }
        assertTrue(shown.toString(), "从相册选择一段视频" in shown)
    }

    @Test
    fun withoutAnIdTheDialogClosesAndAsksNothing() {
        val activity = activity()
        GuideDialog.getInstance("").show(activity.supportFragmentManager, "guide")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("guide"))
        // Zero app requests shows the dialog closed before loading anything.
        assertEquals(0, requests.count { it.requestUrl!!.queryParameter("m") == "app" })
    }
}
