/*
 * Checks the font picker's tag and font lists retrying after a failed request. The dispatcher's
 * two counters make the first fontTagList request and the first fontLibraryList request for tag 9
 * answer 500, and every later one succeed. The test seeds two recent fonts, waits for the tag
 * error view, taps retry, and expects three pages with the recent page selected. It then checks
 * that the recent page drops the font whose file is missing, and that the tag page's own font list
 * recovers after its retry. The local awaitMain idles the main looper until each step shows up.
 */
package com.brareto.caption_property.font

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brareto.caption_property.CaptionServer
import com.brareto.caption_property.R
import com.brareto.caption_property.bean.FontDTO
import com.brareto.caption_property.font.changelistener.CaptionFontStyleChangedListener
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class ChangeFontTagFragmentTest {
    private val server = CaptionServer.server
    /**
     * The counters are atomic because they are incremented on the mock server's thread.
     */
    private val tagCalls = AtomicInteger()
    private val fontCalls = AtomicInteger()

    @Before
    fun start() {
        // Each list fails once, then answers.
        CaptionServer.answer { request ->
            when {
                request.path!!.contains("a=fontTagList") ->
                    if (tagCalls.getAndIncrement() == 0) MockResponse().setResponseCode(500)
                    else MockResponse().setBody("""{"status":"OK","list":[{"id":"9","name":"手写","pre_img":""}]}""")
                // Fonts are served only for the tag id that the tag list returns.
                request.path!!.contains("a=fontLibraryList") && request.path!!.contains("tag=9") ->
                    if (fontCalls.getAndIncrement() == 0) MockResponse().setResponseCode(500)
                    else MockResponse().setBody("""{"status":"OK","list":[{"id":"21","font_name":"Kai","pre_img":""}]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /**
     * There is a 10-second limit, and the assertTrue after the loop fails the test on timeout.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * A caption that ignores every change and has no current font.
     */
    private val noCaption = object : CaptionFontStyleChangedListener {
        override fun fontChanged(fontDTO: FontDTO?) {}
        override fun getCurrentFontPath(): String? = null
        override fun fontChanged(font: File?) {}
        override fun bold(boldEnable: Boolean) {}
        override fun italic(italicEnable: Boolean) {}
        override fun shadow(shadowEnable: Boolean) {}
    }

    @Test
    fun fontLibraryTagsAndFontsRetryAfterFailureBehindRecentAndFavouritePages() {
        // A real file under the cache dir, so this recent entry passes any file-exists check.
        val kept = File(RuntimeEnvironment.getApplication().cacheDir, "kept.ttf").apply { writeText("ttf") }
        TxtFontLatestUtil().addLatelyList(FontDTO().apply { setId("k"); localFilePath = kept.path })
        // This entry's path does not exist, so it should be filtered out.
        TxtFontLatestUtil().addLatelyList(FontDTO().apply { setId("gone"); localFilePath = "/no/such.ttf" })

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ChangeFontTagFragment.getInstance(false, noCaption)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val tagEmpty = root.findViewById<View>(R.id.include_empty_layout_label)
        // The first tag request got 500, so the empty layout with its retry button shows.
        awaitMain { tagEmpty.visibility == View.VISIBLE }

        // The retry makes the second tag request, which succeeds.
        tagEmpty.findViewById<View>(R.id.tryAgainBt).performClick()
        val pager = root.findViewById<ViewPager>(R.id.vp_font_list)
        // Three pages: favourites, recent, and tag 9.
        awaitMain { pager.adapter?.count == 3 }
        // 收藏 and 最近 come before the server's tags, and 最近 is shown first.
        assertEquals(1, pager.currentItem)

        val pages = fragment.childFragmentManager.fragments.filterIsInstance<ChangeFontFragment>()
        // This local listOf shadows Kotlin's. For 1 it finds the page whose type argument is 1;
        // for 0 it finds a page with type 0 or tagId "9".
        fun listOf(page: Int) = pages.first { it.requireArguments().getInt("type") == page || page == 0 &&
            it.requireArguments().getString("tagId") == "9" }.requireView()
        // The child pages are created lazily, so the test waits until all three have views.
        awaitMain { pages.size == 3 && pages.all { it.view != null } }
        // Recent fonts whose file is gone are not offered.
        assertEquals(1, listOf(1).findViewById<RecyclerView>(R.id.rv_content).adapter!!.itemCount)

        val tagPage = listOf(0)
        val fontEmpty = tagPage.findViewById<View>(R.id.include_empty_layout_label)
        // The tag page's first font request got 500, so its own empty layout shows.
        awaitMain { fontEmpty.visibility == View.VISIBLE }
        fontEmpty.findViewById<View>(R.id.tryAgainBt).performClick()
        val fonts = tagPage.findViewById<RecyclerView>(R.id.rv_content)
        // After the retry, the single font Kai is listed.
        awaitMain { fonts.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, fontEmpty.visibility)
    }
}
