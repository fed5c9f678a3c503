/*
 * Checks that VideoCropUtils' static cancel flag, when it is raised while no thumbnail loop is
 * running, does not cut short the next background run. The run is asked for two thumbs from a
 * one-second ffmpeg clip, and indices 0 and 1 must both arrive, in that order, within ten seconds.
 * The callback runs off the test thread, so a thread-safe list and a latch collect the results.
 */
package com.brareto.videocrop

import android.graphics.Bitmap
import android.net.Uri
import com.brareto.architecture.base.LibApplication
import com.brareto.videocrop.Utils.VideoCropUtils
import com.brareto.videocrop.thread.SingleCallback
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class VideoCropUtilsTest {

    @Test
    fun aCancelAskedForWhileNoLoopRunsDoesNotStopTheNextRun() {
        val app = RuntimeEnvironment.getApplication()
        val video = File(app.cacheDir, "thumbs.mp4")
        // This writes a one-second 96 x 54 test pattern and needs ffmpeg on the host; a non-zero
        // exit fails the test here.
        assertEquals(0, ProcessBuilder(
            "ffmpeg", "-nostdin", "-loglevel", "error", "-f", "lavfi",
            "-i", "testsrc=size=96x54:rate=10:duration=1", "-pix_fmt", "yuv420p", "-y", video.absolutePath
        ).start().waitFor())
        val uri = Uri.fromFile(video)
        // The retriever cannot read files on this host, so every thumb is delivered as null.
        VideoCropUtils.isCancelTask = true
        // This list is copy-on-write because indices are added from the worker thread while the
        // test thread reads them.
        val indices = CopyOnWriteArrayList<Int>()
        // The latch counts both deliveries, so the test waits for the second thumb and not only
        // the first.
        val delivered = CountDownLatch(2)
        // A null bitmap still counts, since the callback records only the index.
        VideoCropUtils.shootVideoThumbInBackground(app, uri, 2, 0, 500, object : SingleCallback<Bitmap?, Int> {
            override fun onSingleCallback(t: Bitmap?, v: Int) {
                indices.add(v)
                delivered.countDown()
            }
        })

        // await returns false after ten seconds, which fails the test with this message instead of
        // letting it hang.
        assertTrue("no thumbnails delivered", delivered.await(10, TimeUnit.SECONDS))
        // List equality also checks the order, so an index delivered twice or out of sequence
        // fails.
        assertEquals(listOf(0, 1), indices)
    }
}
