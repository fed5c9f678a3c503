/*
 * Robolectric tests of MeiSheEngine's main line, using clips made by ffmpeg. The first checks that
 * the loop scale is created once, spans the main clip in loop periods and goes away on delete. The
 * second builds an engine on a timeline made outside it and checks that new clips join that
 * timeline's existing first track.
 */
package com.brareto.de_duplicate.engine.impl

import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.meishe.MeisheHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The engine's main line keeps one loop scale, laid over the main track's clips, until it is deleted. */
@RunWith(RobolectricTestRunner::class)
class MainGroupLineImplTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun loopScaleIsSingleAndCoversTheMainTrack() {
        val video = tmp.newFile("four.mp4")
        // The lavfi testsrc writes 4 s of 320x240 video, and -y overwrites the empty temp file.
        val ff = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=25", video.path)
            .redirectErrorStream(true).start()
        // The exit code must be 0, and ffmpeg's output serves as the failure message.
        assertEquals(ff.inputStream.bufferedReader().readText(), 0, ff.waitFor())
        val app = RuntimeEnvironment.getApplication()
        MeisheHelper.initMeishe(app)
        val engine = MeiSheEngine(app, 320, 240)
        engine.mainVideoGroup.addVideoOrPic(video.path)
        val line = engine.getMainLine()

        // 4000 ms over a 1500 ms period (1 s zoom + 0.5 s pause): two full loops and a cut-short third.
        val scale = line.createOverScale(LoopScaleData(0, 4000, scaleMax = 1.2f, durationS = 1f, intervalS = 0.5f))
        // The loop begins are the multiples of the 1500 ms period below 4000 ms: 0, 1500 and 3000.
        assertEquals(listOf(0L, 1500L, 3000L), scale.getShowDurationRange().map { it.beginMills })
        // A second create, even with different data, returns the existing scale object.
        assertSame(scale, line.createOverScale(LoopScaleData(0, 1000)))
        assertSame(scale, line.getOverscale())

        scale.delete()
        // Deleting the scale also clears the line's reference to it.
        assertNull(line.getOverscale())
    }

    @Test
    fun anEngineOnAReusedTimelineAddsToThatTimelinesTrack() {
        val video = tmp.newFile("two.mp4")
        val ff = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25", video.path)
            .redirectErrorStream(true).start()
        assertEquals(ff.inputStream.bufferedReader().readText(), 0, ff.waitFor())
        val app = RuntimeEnvironment.getApplication()
        MeisheHelper.initMeishe(app)
        val timeline = TimelineHelper.createTimeline(320, 240, 30)!!
        // The timeline already has one track holding one clip.
        timeline.appendVideoTrack().appendClip(video.path)

        // With outTimeline given, the engine works on that timeline. Its 0, 0 size arguments do
        // not stop clips being added.
        MeiSheEngine(app, 0, 0, outTimeline = timeline).getMainLine().addVideoOrPic(video.path)
        assertEquals(1, timeline.videoTrackCount())
        // The track count is still 1, and the clip count rises from 1 to 2.
        assertEquals(2, timeline.getVideoTrackByIndex(0).clipCount)
    }
}
