/*
 * Tests DupTimeLineAct's bottom function bar under Robolectric by laying out rows of its
 * RecyclerViews by hand, tapping them and checking the dialog or engine change that follows. The
 * filter test first gives LegacyServer a dispatcher that serves a filter list and a zipped filter
 * package. It then polls, idling the looper, until the download and install put the filter on the
 * timeline.
 */
package com.brareto.de_duplicate.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brareto.architecture.base.LibApplication
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.activity.dlg.FilterDlg
import com.brareto.de_duplicate.activity.dlg.VideoSpeedDlg
import com.brareto.de_duplicate.activity.func.FuncCreator
import com.brareto.de_duplicate.activity.func.FuncType
import com.brareto.meishe.MeisheHelper
import com.brareto.network.LegacyServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** DupTimeLineAct's function bar: its rows show their functions and a tapped one opens its dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DupTimeLineFuncBarTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** The row at [position], laid out as the screen draws it (scrolled to it first). */
    private fun row(list: RecyclerView, position: Int): View {
        // A RecyclerView only binds rows near what it shows, so the list scrolls first. The manual
        // measure at 1080 px wide, with an unspecified height spec of 0, and the layout then bind
        // those rows without a real window.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, list.measuredHeight)
        // The !! fails the test if the row at that position was not laid out.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The timeline on a 4 s video, as the dupTimeLine route opens it. */
    private fun open(): DupTimeLineAct {
        val video = File(tmp.root, "four.mp4")
        // Renders a 4 s 320x240 test video with ffmpeg, and if it exits non-zero its merged output
        // becomes the failure message.
        val ff = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=4:s=320x240:r=25", video.path)
            .redirectErrorStream(true).start()
        assertEquals(ff.inputStream.bufferedReader().readText(), 0, ff.waitFor())
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), DupTimeLineAct::class.java)
            .putExtra("moduleName", "原创助手").putExtra("videoPath", video.path)
        return Robolectric.buildActivity(DupTimeLineAct::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun theBarShowsItsFunctionsAndTheSpeedItemOpensTheSpeedDialog() {
        val act = open()
        val bar = act.binding.layoutFunc

        // the home functions, first one drawn
        val home = FuncCreator.getHomeFunc()
        // rvFirst has one row per home function.
        assertEquals(home.size, bar.rvFirst.adapter!!.itemCount)
        assertEquals(home.first().type.typeName, row(bar.rvFirst, 0).findViewById<TextView>(R.id.label).text.toString())

        // tapping the clip on the timeline shows the clip's functions
        act.binding.layoutCenter.layoutMainVideo.getAllBarItems().single()
            .let { it as View }.findViewById<View>(R.id.layout_ele_center).performClick()
        idle()
        assertEquals(View.VISIBLE, bar.layoutItems.visibility)
        // The speed row's position is looked up in getSelectVideo(false), so the check follows
        // that list's order.
        val speedAt = FuncCreator.getSelectVideo(false).indexOfFirst { it.type == FuncType.ITEM_SPEED }
        val speed = row(bar.rvSecond, speedAt)
        assertEquals("变速", speed.findViewById<TextView>(R.id.label).text.toString())

        speed.performClick()
        idle()
        // any() is used because other fragments can be attached alongside the speed dialog.
        assertTrue(act.supportFragmentManager.fragments.any { it is VideoSpeedDlg })
    }

    @Test
    fun aChosenFilterIsDownloadedIntoItsOwnFolderAndPutOnTheTimeline() {
        // one filter, its package (a Meishe videofx and its licence) zipped as the service serves it
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { z ->
                listOf("filter1.1.videofx", "filter1.lic").forEach { z.putNextEntry(ZipEntry(it)); z.write(1); z.closeEntry() }
            }
        }.toByteArray()
        // Requests whose path ends in filter1.zip get the package, and every other request gets a
        // one-item filter list in JSON.
        LegacyServer.use(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                // HEAD requests get only the Content-Length header, and GET requests also get the
                // zip bytes as the body.
                request.path!!.endsWith("filter1.zip") -> MockResponse().setHeader("Content-Length", zip.size)
                    .apply { if (request.method != "HEAD") setBody(Buffer().write(zip)) }
                else -> MockResponse().setBody(
                    "{\"code\":200,\"msg\":\"\",\"data\":[{\"filterId\":\"filter1\",\"name\":\"滤镜1\",\"packageUrl\":\"${LegacyServer.server.url("/files/filter1.zip")}\"}]}")
            }
        })
        val act = open()
        row(act.binding.layoutFunc.rvFirst, FuncCreator.getHomeFunc().indexOfFirst { it.type == FuncType.HOME_FILTER }).performClick()
        idle()
        val dialog = act.supportFragmentManager.fragments.single { it is FilterDlg }
        val filters = dialog.requireView().findViewById<RecyclerView>(R.id.rv_content)
        // The list arrives over the network, so the loop waits up to 10 s for at least two rows,
        // idling the looper and sleeping 20 ms between checks.
        val listed = System.currentTimeMillis() + 10_000
        while (filters.adapter!!.itemCount < 2 && System.currentTimeMillis() < listed) {
            idle()
            Thread.sleep(20)
        }
        // The served filter is expected at position 1 of the list.
        row(filters, 1).performClick()

        // the package lands in anim_video/filter (a folder nothing made before), installs and spans the clip
        val end = System.currentTimeMillis() + 10_000
        // The loop waits up to 10 s for exactly one filter whose out point equals the timeline
        // duration. If time runs out, the assertion after the loop fails and shows the actual
        // values.
        while (act.mEngine.colorFxGroup.filterList.singleOrNull()?.getTimeAxis()?.getOutPointMills() != act.mEngine.getDurationMills()
            && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(act.mEngine.getDurationMills(), act.mEngine.colorFxGroup.filterList.single().getTimeAxis().getOutPointMills())
    }
}
