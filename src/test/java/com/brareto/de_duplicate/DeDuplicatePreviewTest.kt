/*
 * Builds a 320x240 timeline with one ffmpeg-generated 2 s clip and applies DeDuplicatePreview's
 * mirror flip to that clip's video track through the Meishe SDK, then reads the track effect back.
 */
package com.brareto.de_duplicate

import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.meishe.MeisheHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Mirror flip on a reused timeline: one shared "Transform 2D" track effect, flipped and restored. */
@RunWith(RobolectricTestRunner::class)
class DeDuplicatePreviewTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun mirrorFlipAddedTwiceThenRemoved() {
        val video = tmp.newFile("two.mp4")
        // ffmpeg writes a 2 s 320x240 test pattern at 25 fps, and if it exits non-zero its merged
        // output becomes the failure message.
        val ff = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25", video.path)
            .redirectErrorStream(true).start()
        assertEquals(ff.inputStream.bufferedReader().readText(), 0, ff.waitFor())
        val app = RuntimeEnvironment.getApplication()
        MeisheHelper.initMeishe(app)
        // The timeline is created at 30 fps even though the clip is 25 fps.
        val timeline = TimelineHelper.createTimeline(320, 240, 30)!!
        val track = timeline.appendVideoTrack()
        track.appendClip(video.path)

        val preview = DeDuplicatePreview(app, timeline)
        // runBlocking runs both addEffect calls in a coroutine and waits for them before the
        // checks.
        runBlocking {
            preview.addEffect(FuncSecondSort.MirrorFlip)
            preview.addEffect(FuncSecondSort.MirrorFlip)
        }
        val fx = preview.getVideoFxByName(track, "Transform 2D")!!
        // Scale X of -1 mirrors the picture horizontally. No second track effect follows the
        // first, so the second add reused the existing effect instead of stacking another.
        assertEquals(-1.0, fx.getFloatVal("Scale X"), 0.0)
        assertEquals(null, track.getNextTrackVideoFx(track.firstTrackVideoFx))

        preview.removeEffect(FuncSecondSort.MirrorFlip)
        // Removing the flip sets Scale X back to 1 on the same fx object rather than deleting it.
        assertEquals(1.0, fx.getFloatVal("Scale X"), 0.0)
    }
}
