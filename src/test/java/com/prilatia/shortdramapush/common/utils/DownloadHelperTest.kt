/*
 * Downloads through DownloadHelper from a local MockWebServer. A good response must land at the
 * save path, while a 404 or a missing URL must fail and leave neither the file nor its .tmp file
 * behind.
 */
package com.prilatia.shortdramapush.common.utils

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class DownloadHelperTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun downloadLandsAtTheSavePathAndAFailedOneLeavesNoFile() = runBlocking {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("video-bytes"))
            // Responses are served in queue order, so the first download gets the body and the
            // second gets the 404.
            server.enqueue(MockResponse().setResponseCode(404))
            // Its folder a/ does not exist yet, so the download has to create it.
            val ok = File(tmp.root, "a/ok.mp4")
            val okResult = DownloadHelper().suspendDownload(
                DownloadHelper.DownloadInfo().setDownUrl(server.url("/ok.mp4").toString()).setSavePath(ok.path))
            assertTrue(okResult is DownloadResult.Success)
            assertEquals("video-bytes", ok.readText())

            val missing = File(tmp.root, "missing.mp4")
            val failed = DownloadHelper().suspendDownload(
                DownloadHelper.DownloadInfo().setDownUrl(server.url("/missing.mp4").toString()).setSavePath(missing.path))
            assertTrue(failed is DownloadResult.Failure)
            assertFalse(missing.exists())
            assertFalse(File("${missing.path}.tmp").exists())
            // No download URL set at all also gives a Failure.
            assertTrue(DownloadHelper().suspendDownload(DownloadHelper.DownloadInfo().setSavePath(missing.path)) is DownloadResult.Failure)
        }
    }
}
