/*
 * Runs two encoding sessions on one encoder, stopping the first and starting the second straight
 * away. It checks that the completion callback fires once per output file and in start order, so a
 * new start must not swallow the end of the run before it.
 */
package com.brareto.del.subtitle.compose

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BitmapToVideoEncoderTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aRunStartedRightAfterAStopLeavesTheFirstItsEndSoBothFilesAreReported() {
        val reported = CopyOnWriteArrayList<String>()
        // One count per run; the await below times out if either completion never arrives.
        val done = CountDownLatch(2)
        val encoder = BitmapToVideoEncoder(object : BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {
            override fun onEncodingComplete(outputFile: File) {
                reported.add(outputFile.name)
                done.countDown()
            }
        })

        encoder.startEncoding(16, 16, 30, 100_000, File(folder.root, "first.mp4"))
        encoder.stopEncoding()
        encoder.startEncoding(16, 16, 30, 100_000, File(folder.root, "second.mp4"))
        encoder.stopEncoding()

        assertTrue("a run never ended", done.await(10, TimeUnit.SECONDS))
        // Order matters as well as count: the first file must be reported before the second.
        assertEquals(listOf("first.mp4", "second.mp4"), reported)
    }
}
