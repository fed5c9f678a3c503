/*
 * Exercises VoiceActorDialog against a mock server that serves the category tags, each tag's
 * voices, the favourites, and a preview file that answers 404. show() builds a Material-themed
 * FragmentActivity, opens the dialog, and waits until the first category page and the favourites
 * page both have rows. rows() finds a page by its tag-id argument and returns the rows its
 * RecyclerView has laid out. The tests cover the tab order and using a voice, the BV-only filter
 * and adding a favourite, closing the dialog before any preview, and a preview that fails to
 * download.
 */
package com.brareto.voice_actor.ui

import com.brareto.network.LegacyServer
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brareto.speech_engine.LocalServer
import com.brareto.voice_actor.R
import com.brareto.voice_actor.bean.VoiceActorDialogData
import com.brareto.voice_actor.bean.VoiceRole
import com.google.android.material.tabs.TabLayout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class VoiceActorDialogTest {
    /**
     * Every test gets a new instance, so this list starts empty each time. It is copy-on-write
     * because the dispatcher runs on server threads.
     */
    private val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    /**
     * Wraps a JSON array in the OK envelope that the list endpoints return.
     */
    private fun list(json: String) = MockResponse().setBody("""{"status":"OK","list":$json}""")

    /**
     * Returns the activity and the dialog as found by tag once both the "7" page and the
     * favourites page "-1" show rows.
     */
    private fun show(data: VoiceActorDialogData, onUse: (VoiceRole) -> Unit): Pair<FragmentActivity, VoiceActorDialog> {
        LegacyServer.use(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val url = request.requestUrl!!
                // Only voice 101 has a voice_url, and it points here, so its preview download
                // fails.
                if (url.encodedPath == "/voice/101.mp3") return MockResponse().setResponseCode(404)
                return when (url.queryParameter("a")) {
                    "vataglist" -> list("""[{"id":"7","name":"解说"},{"id":"8","name":"情感"}]""")
                    "valist" -> if (url.queryParameter("tag") == "7")
                        list("""[{"id":"101","name":"小明","remain":"BV001","voice_url":"${LegacyServer.server.url("/voice/101.mp3")}"},{"id":"102","name":"小红","remain":"ali_x"}]""")
                    else list("""[{"id":"103","name":"老王","remain":"BV002"}]""")
                    "favList" -> list("""[{"id":"102","name":"小红","remain":"ali_x"},{"id":"104","name":"阿杰","remain":"BV009"}]""")
                    else -> MockResponse().setBody("""{"status":"OK","data":"ok"}""")
                }
            }
        })
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() inflates anything, because the dialog's Material widgets
        // need a Material theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        VoiceActorDialog.getInstance(data, onUse).show(activity.supportFragmentManager, "voice")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("voice") as VoiceActorDialog
        // Waits on the main thread until both pages have rows.
        LocalServer.awaitMain { rows(dialog, "7").isNotEmpty() && rows(dialog, "-1").isNotEmpty() }
        return activity to dialog
    }

    /** The rows of the page of [tagId]. */
    private fun rows(dialog: VoiceActorDialog, tagId: String): List<View> {
        // Idles first, so pending adapter updates are laid out before the rows are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Returns an empty list while the page is not yet added or has no view, so callers can
        // keep polling.
        val page = dialog.childFragmentManager.fragments
            .firstOrNull { it.arguments?.getString(VoiceActorFragment.ARG_STR_TAG_ID) == tagId } ?: return emptyList()
        val list = page.view?.findViewById<RecyclerView>(R.id.list) ?: return emptyList()
        // These are the rows currently attached to the RecyclerView, not the adapter's full count.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun names(dialog: VoiceActorDialog, tagId: String) =
        rows(dialog, tagId).map { it.findViewById<TextView>(R.id.name).text.toString() }

    @Test
    fun categoriesBecomeTabsAfterFavouritesAndUsingAVoiceHandsItBack() {
        var used: VoiceRole? = null
        val (activity, dialog) = show(VoiceActorDialogData()) { used = it }

        val tabs = dialog.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // The favourites tab comes first, then the categories in the order the server sent them.
        assertEquals(listOf("收藏", "解说", "情感"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Page 1 is the first category, so the dialog does not open on favourites.
        assertEquals(1, dialog.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertEquals(listOf("小明", "小红"), names(dialog, "7"))

        // The second row of tag 7 is voice 102.
        rows(dialog, "7")[1].findViewById<View>(R.id.use).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("102", used?.id)
        // Using a voice also closes the dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("voice"))
    }

    @Test
    fun bvOnlyDialogHidesOtherVoicesAndAFavouriteReloadsTheFavouritesPage() {
        val (_, dialog) = show(VoiceActorDialogData(limitBV = true)) {}
        // With limitBV set, the voices whose remain is "ali_x" drop out, leaving 101 on page "7"
        // and 104 on favourites.
        assertEquals(listOf("小明"), names(dialog, "7"))
        assertEquals(listOf("阿杰"), names(dialog, "-1"))

        // The number of favList requests so far, so a reload shows up as an increase.
        val favLists = requests.count { it.requestUrl!!.queryParameter("a") == "favList" }
        rows(dialog, "7")[0].findViewById<View>(R.id.favor).performClick()
        LocalServer.awaitMain { requests.count { it.requestUrl!!.queryParameter("a") == "favList" } > favLists }
        // single() requires exactly one addFav request, which must name voice 101 with type 1.
        val add = requests.single { it.requestUrl!!.queryParameter("a") == "addFav" }.requestUrl!!
        assertEquals(listOf("101", "1"), listOf("mid", "type").map { add.queryParameter(it) })
    }

    @Test
    fun openingAndClosingTheDialogBeforeAnyPreviewLeavesThePlayerUntouched() {
        // as on a device, a player asked to pause before anything was loaded fails
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT }
        val (activity, dialog) = show(VoiceActorDialogData()) {}
        // The dialog is closed without any preview having been played.
        dialog.requireView().findViewById<View>(R.id.cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("voice"))
    }

    @Test
    fun aPreviewWhoseDownloadFailsSaysSoAndShowsThePlayIconAgain() {
        val (_, dialog) = show(VoiceActorDialogData()) {}
        // The first row is voice 101, whose preview URL answers 404.
        rows(dialog, "7")[0].findViewById<View>(R.id.playOrPause).performClick()
        LocalServer.awaitMain { ShadowToast.getTextOfLatestToast() == "资源异常，播放失败" }
        val icon = rows(dialog, "7")[0].findViewById<ImageView>(R.id.playOrPause).drawable
        // The row's icon must again be the play drawable, identified by its resource id.
        assertEquals(R.mipmap.voice_actor_circle_play, shadowOf(icon).createdFromResId)
    }
}
