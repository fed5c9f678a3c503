/*
 * Checks how DownloadManager fetches to a file with the standard template. A HEAD request comes
 * first, then the body is fetched whole, resumed with a range, or not fetched at all. Each test
 * gets its own MockWebServer with queued replies. download() waits on the callback while idling
 * the main looper and returns the reported error, or null.
 */
package com.brareto.network.optional.transmit

import android.os.Looper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Started and shut down around each test, so queued replies never carry over between tests.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    /** Downloads with the standard template and returns the error, or null on success. */
    private fun download(file: File): Exception? {
        val request = DownloadRequest.downloadToFile(server.url("/media/a.mp3").toString(), file.absolutePath)
        DownloadRequestTemplate.configStandardTemplate(request)
        var done = false
        var error: Exception? = null
        // Both outcomes set done, and only onError leaves an exception behind.
        request.setCallback(object : SimpleTransmitCallback() {
            override fun onSuccess(request: DownloadRequest) {
                done = true
            }

            override fun onError(e: Exception) {
                error = e
                done = true
            }
        })
        DownloadManager.getInstance().startDownload(request)
        // Waits up to 10 s, idling the main looper so callbacks posted there run.
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("download did not finish", done)
        return error
    }

    /**
     * A reply carrying only Content-Length, used to answer the HEAD check.
     */
    private fun head(length: Int) = MockResponse().setHeader("Content-Length", length)

    @Test
    fun recordedFileIsKeptOrResumedAndAMissingOneFails() {
        val file = File(folder.root, "a.mp3")

        // Unknown file: the HEAD check fails, so the whole file is fetched and recorded.
        server.enqueue(head(10))
        server.enqueue(MockResponse().setBody("0123456789"))
        assertNull(download(file))
        assertEquals("HEAD", server.takeRequest(5, TimeUnit.SECONDS)!!.method)
        assertNull(server.takeRequest(5, TimeUnit.SECONDS)!!.getHeader("Range"))
        assertEquals("0123456789", file.readText())

        // Same URL and length as recorded: nothing is fetched again.
        server.enqueue(head(10))
        assertNull(download(file))
        assertEquals("HEAD", server.takeRequest(5, TimeUnit.SECONDS)!!.method)
        // Three requests in all: HEAD and GET from the first download, then only the second HEAD.
        assertEquals(3, server.requestCount)

        // A file cut short is continued from its end.
        file.writeText("0123")
        server.enqueue(head(10))
        server.enqueue(MockResponse().setResponseCode(206).setBody("456789"))
        assertNull(download(file))
        // Drops this round's HEAD.
        server.takeRequest(5, TimeUnit.SECONDS)
        // The resume starts at byte 4, the length left on disk, and the 206 body fills bytes 4 to
        // 9.
        assertEquals("bytes=4-", server.takeRequest(5, TimeUnit.SECONDS)!!.getHeader("Range"))
        assertEquals("0123456789", file.readText())

        // A 404 body request is reported as FileNotFoundException.
        val other = File(folder.root, "b.mp3")
        server.enqueue(head(10))
        server.enqueue(MockResponse().setResponseCode(404))
        // Named in full to mean the package's own exception class.
        assertTrue(download(other) is com.brareto.network.optional.transmit.exception.FileNotFoundException)
    }

    @Test
    fun aServerThatIgnoresTheRangeRewritesTheCutShortFile() {
        val file = File(folder.root, "c.mp3")
        server.enqueue(head(10))
        server.enqueue(MockResponse().setBody("0123456789"))
        assertNull(download(file))

        // The resume asks for bytes=4-, but the reply is a plain 200 with the whole file.
        file.writeText("0123")
        server.enqueue(head(10))
        server.enqueue(MockResponse().setBody("0123456789"))
        // Had the plain 200 been appended, the file would hold 14 bytes. Instead it is written
        // over, leaving the 10 bytes sent.
        assertNull(download(file))
        assertEquals("0123456789", file.readText())
    }
}
