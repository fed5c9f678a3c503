/*
 * Checks that TaskWaitActivity, started with task id t9, reads that task's detail from the mock
 * server. When the detail carries a local video path, the page starts SelectSubtitleActivity with
 * t9 and finishes itself. The dispatcher answers by path, so request order does not matter, and
 * every other request gets empty data. tearDown restores a queue dispatcher on the shared server
 * and clears the host property.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.content.Intent
import android.os.Looper
import com.brareto.architecture.network.NetConfig
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TaskWaitActivityTest {
    private val server = VideoEditServer.use()

    @After
    fun tearDown() {
        server.dispatcher = QueueDispatcher()
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    @Test
    fun aTaskWhoseSubtitlesAreReadyOpensTheSubtitleChoiceWithIt() {
        // A small file written in the app's files directory gives the detail a video path that
        // exists on disk.
        val video = File(RuntimeEnvironment.getApplication().filesDir, "picked.mp4").apply { writeText("v") }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                if (request.path == "/v1/task/narration/taskDetail?id=t9")
                    """{"code":"0","data":{"id":"t9","srtStatus":3,"params":{"localVideoPath":"${video.path}"}}}"""
                else """{"code":"0","data":{}}"""
            )
        }
        val activity = Robolectric.buildActivity(TaskWaitActivity::class.java, Intent().putExtra("taskId", "t9"))
            .setup().get()
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, advancing the main looper 50 ms per pass, so delayed posts run as
        // well as those already due.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        val next = shadowOf(activity).nextStartedActivity
        assertNotNull(next)
        assertEquals(SelectSubtitleActivity::class.java.name, next.component!!.className)
        assertEquals("t9", next.getStringExtra("taskId"))
        // The wait page finishes itself once it has started the subtitle choice.
        assertTrue(activity.isFinishing)
    }
}
