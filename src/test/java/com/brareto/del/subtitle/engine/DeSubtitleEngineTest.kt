/*
 * Two Robolectric tests of the Meishe-based subtitle removal engine, each initialising the SDK
 * first. The first builds an engine for 1083x1921 and checks that drawn rectangles become blur
 * effects on the main video track in normalised coordinates. The second opens the area-selection
 * screen on a real clip and checks that closing it takes its timeline out of the streaming
 * context.
 */
package com.brareto.del.subtitle.engine

import android.content.Intent
import android.graphics.RectF
import android.media.MediaFormat
import com.brareto.del.subtitle.ui.SelectSubtitleAreaAct
import com.meicam.sdk.NvsStreamingContext
import org.robolectric.RuntimeEnvironment
import com.brareto.meishe.MeisheHelper
import com.brareto.ui.widget.MCCropItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeSubtitleEngineTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun drawnAreasBecomeBlurRegionsOnTheRoundedFrameAndAreReplacedAsAWhole() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val engine = DeSubtitleEngine(RuntimeEnvironment.getApplication(), 1083, 1921)
        // 1083x1921 comes back as 1080x1920, the rounded frame that the blur regions below are
        // measured on.
        assertEquals(1080, engine.getWidth())
        assertEquals(1920, engine.getHeight())
        val blur = engine.getMainBlurTrack()!!
        // the first blur getter fixes the effect for both
        assertEquals(blur, engine.getMainAutoBlurTrack())

        blur.setBlurRadius(50f)
        blur.addOrReplace(listOf(MCCropItem(RectF(270f, 480f, 810f, 1440f)), MCCropItem(RectF(0f, 0f, 540f, 960f))))
        val track = engine.mMainVideoTrack!!
        val first = track.firstTrackVideoFx!!
        // The rect 270..810 x 480..1440 on 1080x1920 maps x by x/540-1 to -0.5 and 0.5, and y by
        // 1-y/960 to 0.5 and -0.5 (flipped). The eight values are the corners in the order
        // top-left, bottom-left, bottom-right, top-right.
        assertArrayEquals(floatArrayOf(-0.5f, 0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f), first.region, 1e-6f)
        assertEquals(50.0, first.getFloatVal("Radius"), 1e-6)
        // The second rect becomes the next effect on the track, so effects follow list order; the
        // top-left quarter 0..540 x 0..960 maps to x -1..0 and y 1..0.
        assertArrayEquals(floatArrayOf(-1f, 1f, -1f, 0f, 0f, 0f, 0f, 1f), track.getNextTrackVideoFx(first)!!.region, 1e-6f)

        // a new set replaces the old; an empty one clears all blur
        blur.addOrReplace(listOf(MCCropItem(RectF(0f, 960f, 1080f, 1920f))))
        // The bottom half 960..1920 gives y from 0 down to -1, and it is now the only effect on
        // the track.
        assertArrayEquals(floatArrayOf(-1f, 0f, -1f, -1f, 1f, -1f, 1f, 0f), track.firstTrackVideoFx!!.region, 1e-6f)
        assertNull(track.getNextTrackVideoFx(track.firstTrackVideoFx))
        blur.addOrReplace(emptyList())
        assertNull(track.firstTrackVideoFx)
    }

    @Test
    fun theAreaScreenClosedWithCloseTakesItsTimelineOutOfTheStreamingContext() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val video = File(tmp.root, "v.mp4")
        // Needs an ffmpeg binary on the host's path; if ffmpeg exits non-zero, its merged output
        // becomes the assertion message.
        val process = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=2:s=160x120:r=25",
            "-pix_fmt", "yuv420p", video.path).redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        // what the device's extractor reports for it
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.path), MediaFormat.createVideoFormat("video/avc", 160, 120).apply {
            setLong(MediaFormat.KEY_DURATION, 2_000_000L)
        }, ByteArray(0))
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectSubtitleAreaAct::class.java)
            .putExtras(SelectSubtitleAreaAct.Builder().setVideoPath(video.path).useDelSubtitleStyle().bundle)
        val controller = Robolectric.buildActivity(SelectSubtitleAreaAct::class.java, intent).setup()
        val timeline = (controller.get().mEngine as DeSubtitleEngine).mTimeLine!!

        // The close button is clicked before the lifecycle ends, so this close path is the one the
        // removal is tied to.
        controller.get().binding.ivClose.performClick()
        controller.pause().stop().destroy()
        // already removed when the screen went away
        assertFalse(NvsStreamingContext.getInstance().removeTimeline(timeline))
    }
}
