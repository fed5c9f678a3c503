/*
 * Runs VideoCuttingComposeHelper end to end on a real 640 x 360 clip, made by ffmpeg, with a crop
 * rectangle that overshoots the frame and a size limit of 270. The shadow MediaPlayer is given the
 * clip's length and size. The test then pumps the main looper until the success or failure
 * callback sets output, and reads the written file's dimensions with ffprobe.
 */
package com.brareto.videocrop

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import com.brareto.architecture.base.LibApplication
import com.brareto.videocrop.Utils.VideoCuttingComposeHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class VideoCuttingComposeHelperTest {

    /**
     * Prints the first video stream as "WIDTHxHEIGHT", using csv output with x as the separator
     * and no section prefix. stdout is read to the end before waitFor, so a full pipe cannot stall
     * the process.
     */
    private fun size(path: String): String {
        val probe = ProcessBuilder(
            "ffprobe", "-v", "error", "-select_streams", "v:0",
            "-show_entries", "stream=width,height", "-of", "csv=s=x:p=0", path
        ).start()
        return probe.inputStream.bufferedReader().readText().trim().also { probe.waitFor() }
    }

    @Test
    fun cropIsClampedToTheVideoAndScaledToTheLimitWithEvenSides() {
        val input = File(RuntimeEnvironment.getApplication().cacheDir, "in.mp4").absolutePath
        assertEquals(0, ProcessBuilder(
            "ffmpeg", "-nostdin", "-loglevel", "error", "-f", "lavfi",
            "-i", "testsrc=size=640x360:rate=10:duration=1", "-pix_fmt", "yuv420p", "-y", input
        ).start().waitFor())
        // MediaPlayer cannot read files on this host: it is told the video's length and size.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(input), ShadowMediaPlayer.MediaInfo(1000, 0))
        // Runs for every MediaPlayer created afterwards and sets the shadow's private size fields
        // by reflection, so each player reports 640 x 360.
        ShadowMediaPlayer.setCreateListener { _, shadow ->
            ReflectionHelpers.setField(shadow, "videoWidth", 640)
            ReflectionHelpers.setField(shadow, "videoHeight", 360)
        }

        // A plain Activity serves only as the helper's context.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var output: String? = null
        VideoCuttingComposeHelper(activity).apply {
            limitSize = 270
            setVideoPath(input, 320)
            // Reaches past the right and bottom edges: clamped to 639 x 359, so 539 x 309 at
            // (100, 50), then scaled by 270 / 539 to 270 x 154.
            setRectList(listOf(Rect(100, 50, 900, 500)))
            // onFailed also sets output, so the wait loop ends. ffprobe then prints nothing for
            // the path "failed", and the size check fails.
            setCallBack(object : VideoCuttingComposeHelper.CallBack {
                override fun onStart() {}
                override fun onProgress(progress: Float) {}
                override fun onSuccess(path: String) { output = path }
                override fun onFailed() { output = "failed" }
            })
            execute()
        }
        // Polls every 20 ms for up to 30 s, idling the main looper each time so callbacks posted
        // to it can run.
        val deadline = System.currentTimeMillis() + 30_000
        while (output == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(output)
        // 309 × 270 / 539 is about 154.8, and the even height just below it is 154.
        assertEquals("270x154", size(output!!))
    }
}
