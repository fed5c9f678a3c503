/*
 * Checks, under Robolectric, that the video bar draws thumbnail tiles shifted by the trim-in. A
 * real five-second clip is made with ffmpeg and the shadow extractor is told its format.
 * DrawBarVideo is built over a SerialTaskManager, which the test polls until the thumbnail task
 * for the clip's path has a result. A recording Canvas then captures each tile's destination, and
 * the tiles' left edges are compared with MeasureTime's widths for the thumbnail times less the
 * trim-in.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.media.MediaFormat
import android.os.Looper
import android.view.View
import com.brareto.meishe.MeisheHelper
import com.brareto.ms_tl.bar.MeasureTime
import com.brareto.ms_tl.bar.axis.EmptyAxis
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.tasklist.core.SerialTaskManager
import com.brareto.ms_tl.tasklist.thumb.ThumbParserTask
import com.brareto.ms_tl.util.CacheUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DrawBarVideoTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Generates a clip from a synthetic lavfi source. Output is read to the end before waitFor so
     * ffmpeg can't stall on a full pipe, and that output becomes the assertion message when the
     * exit code isn't 0.
     */
    private fun media(name: String, vararg input: String): File {
        val out = File(tmp.root, name)
        val process = ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y", "-f", "lavfi") + input + out.path)
            .redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        return out
    }

    @Test
    fun videoBarTilesThumbnailsTakenEveryTwoSecondsAcrossTheTrimmedPart() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        CacheUtils.clear()
        val video = media("v.mp4", "-i", "testsrc=d=5:s=160x120:r=25", "-pix_fmt", "yuv420p")
        // what the device's extractor reports for it
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.path), MediaFormat.createVideoFormat("video/avc", 160, 120).apply {
            // KEY_DURATION is in microseconds, so 5,000,000 is the clip's 5 s.
            setLong(MediaFormat.KEY_DURATION, 5_000_000L)
        }, ByteArray(0))
        val tasks = SerialTaskManager()
        val measure = MeasureTime()
        val draw = DrawBarVideo(tasks, measure, { EmptyAxis(AxisData(0, 3000, 1000, 4000)) }, { video.path })
        var waited = 0
        // Polls up to 200 times, 50 ms apart. Each round idles the main looper so results posted
        // there are delivered, and the loop ends once the manager has a result for a thumbnail
        // task on the same path.
        while (tasks.getTaskResult(ThumbParserTask(video.path)) == null && waited++ < 200) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(draw.getFirstThumb())

        val tiles = mutableListOf<Rect>()
        // Records each drawBitmap destination instead of drawing, and the 40 px height sets the
        // tile height.
        val canvas = object : Canvas(Bitmap.createBitmap(4000, 40, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) {
                tiles.add(Rect(dst))
            }
        }
        draw.draw(View(RuntimeEnvironment.getApplication()), canvas, Paint(), Paint())
        // thumbnails at 0, 2 and 4 s: inside the trim (1..4 s) are those at 0 and 2 s, each drawn from
        // its time less the trim-in, in tiles of one width
        // (a 160x120 frame at height 40 is 53 px wide; two tiles cover the 2 s interval)
        val tile = tiles[0].width()
        val a = measure.timeMillsToWidth(-1000)
        val b = measure.timeMillsToWidth(1000)
        // Sorted because drawing order isn't checked: two tiles start at a (0 s less 1 s) and two
        // at b (2 s less 1 s).
        assertEquals(listOf(a, a + tile, b, b + tile).sorted(), tiles.map { it.left }.sorted())
        assertEquals(setOf(53 to 40), tiles.map { it.width() to it.height() }.toSet())
    }
}
