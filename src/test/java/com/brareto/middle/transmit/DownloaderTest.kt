/*
 * Runs Downloader against a local MockWebServer under Robolectric. Each test queues responses,
 * then starts a batch with no UI and a recording callback. It then polls until the callback marks
 * the batch as ended, idling the main looper so that callbacks posted to the main thread are
 * delivered. The downloaded files land in the app's files directory.
 */
package com.brareto.middle.transmit

import android.os.Looper
import com.brareto.architecture.base.LibApplication
import com.brareto.network.optional.transmit.DownloadRequest
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DownloaderTest {
    private val server = MockWebServer()
    private val dir = RuntimeEnvironment.getApplication().filesDir

    @After
    fun stop() = server.shutdown()

    /**
     * Both onFail overloads count as failures. Only success, failure with an exception, and cancel
     * set ended, which is the flag waitFor stops on.
     */
    private class Recorder : DownloadCallback {
        var done: List<DownloadRequest>? = null
        var failures = 0
        var ended = false
        override fun onSuccess(localFiles: List<DownloadRequest>) { done = localFiles; ended = true }
        override fun onFail() { failures++ }
        override fun onFail(e: Exception) { failures++; ended = true }
        override fun onCancel() { ended = true }
        override fun onProgress(progress: Int) {}
    }

    /**
     * Polls for up to 20 s, idling the main looper every 20 ms. On timeout it returns without
     * failing and leaves the assertions to catch it.
     */
    private fun waitFor(recorder: Recorder) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!recorder.ended && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun requestsForTheSameFileKeepTheLastAndRunOneAfterAnother() {
        // Only two responses are queued for three requests. The server answers in arrival order,
        // so /b must be fetched first, then /a2, and /a1 never.
        server.enqueue(MockResponse().setBody("bbb"))
        server.enqueue(MockResponse().setBody("a2"))
        server.start()
        val a = File(dir, "a.bin").absolutePath
        val recorder = Recorder()

        Downloader.Builder(
            DownloadRequest.downloadToFile(server.url("/a1").toString(), a),
            DownloadRequest.downloadToFile(server.url("/b").toString(), File(dir, "b.bin").absolutePath),
            DownloadRequest.downloadToFile(server.url("/a2").toString(), a),
        ).setUiType(UIType.UI_TYPE_NONE).setDownloadCallback(recorder).build().startDownload(RuntimeEnvironment.getApplication())
        waitFor(recorder)

        // The port is cut off so that only paths are compared. /a1 is gone because a later request
        // targets the same file a.bin.
        assertEquals(listOf("/b", "/a2"), recorder.done!!.map { it.url.substringAfterLast(":" + server.port) })
        // Drains every recorded request in order, which shows /a1 was never sent.
        assertEquals(listOf("/b", "/a2"), List(server.requestCount) { server.takeRequest().path })
        assertEquals("bbb", File(dir, "b.bin").readText())
        assertEquals("a2", File(a).readText())
    }

    @Test
    fun aFailedRequestReportsBothFailuresAndStopsTheQueue() {
        // A 404 for the first request, and nothing is queued for the second.
        server.enqueue(MockResponse().setResponseCode(404))
        server.start()
        val recorder = Recorder()

        Downloader.Builder(
            DownloadRequest.downloadToFile(server.url("/gone").toString(), File(dir, "x.bin").absolutePath),
            DownloadRequest.downloadToFile(server.url("/next").toString(), File(dir, "y.bin").absolutePath),
        ).setUiType(UIType.UI_TYPE_NONE).setDownloadCallback(recorder).build().startDownload(RuntimeEnvironment.getApplication())
        waitFor(recorder)

        // Both onFail overloads fire for the single failure. A request count of 1 shows the second
        // download never went out.
        assertEquals(2, recorder.failures)
        assertEquals(1, server.requestCount)
    }
}
