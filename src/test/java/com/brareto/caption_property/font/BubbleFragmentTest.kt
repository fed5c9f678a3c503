/*
 * Loads the bubble picker fragment against the caption server, picks a bubble, and checks that its
 * package is downloaded and handed to the caption. The dispatcher answers the zmqpList request
 * with one bubble whose resource url points back at the same server, answers HEAD on that url with
 * a Content-Length and GET with the package text, and answers 404 to everything else. The local
 * awaitMain idles the main looper until a condition holds, and layoutNow gives the grid a fixed
 * size so view holders exist to click.
 */
package com.brareto.caption_property.font

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brareto.caption_property.CaptionServer
import com.brareto.caption_property.R
import com.brareto.caption_property.font.changelistener.CaptionBubbleChangedListener
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BubbleFragmentTest {
    /**
     * The shared server is used to build absolute urls that point back at itself.
     */
    private val server = CaptionServer.server

    @Before
    fun start() {
        CaptionServer.answer { request ->
            when {
                // The list request carries its `a` value in the query, which is part of the
                // recorded path, so it is matched with contains.
                request.path!!.contains("a=zmqpList") -> MockResponse().setBody(
                    """{"status":"OK","list":[{"id":"7","title":"Pink","pre_img":"${server.url("/pink.png")}",
                      "resource_url":"${server.url("/bubble/pink.captionstyle")}","out_id":"B-7"}]}""")
                // Any other path, the preview image among them, gets 404.
                request.path != "/bubble/pink.captionstyle" -> MockResponse().setResponseCode(404)
                // 14 is the length of "bubble-package": 6 + 1 + 7 characters.
                request.method == "HEAD" -> MockResponse().setHeader("Content-Length", 14)
                else -> MockResponse().setBody("bubble-package")
            }
        }
    }

    private fun awaitMain(done: () -> Boolean) {
        // There is a 10-second limit, and the assertTrue after the loop fails the test on timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Idling then sleeping lets background downloads post their results back to the main
            // thread.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun RecyclerView.layoutNow() {
        // Without a measure and layout pass the RecyclerView has no view holders, so
        // findViewHolderForAdapterPosition would return null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun bubbleListLoadsAndPickedBubbleIsDownloadedAndAppliedToCaption() {
        val applied = mutableListOf<Pair<String?, String?>>()
        val caption = object : CaptionBubbleChangedListener {
            override fun setBubble(url: String?, id: String?) {
                applied += url to id
            }

            // No bubble is set at the start.
            override fun getBubbleFile(): String? = null
            override fun getBubbleId(): String? = null
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BubbleFragment.getInstance(true, caption)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.grid)
        // The first cell is the "no bubble" entry put before the server's list.
        awaitMain { grid.adapter!!.itemCount == 2 }

        grid.layoutNow()
        // Position 1 is the server's bubble, after the "no bubble" cell.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        awaitMain { applied.isNotEmpty() }
        // The first slot, filled from setBubble's url parameter, holds out_id B-7; the second
        // holds the downloaded file's path.
        val (bubbleId, path) = applied.single()
        assertEquals("B-7", bubbleId)
        assertEquals("bubble-package", File(path!!).readText())

        // The first cell takes the bubble off without a download.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The clear is checked without waiting, because no download is involved.
        assertEquals(null to null, applied.last())
    }
}
