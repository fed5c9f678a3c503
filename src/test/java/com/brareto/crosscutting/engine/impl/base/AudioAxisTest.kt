/*
 * Checks that AudioAxis converts a Meishe audio clip's trim and position into in and out points in
 * milliseconds, bounded by the video track it is given. The test lays a 3 s sine tone over a 2 s
 * test video, both generated with ffmpeg.
 */
package com.brareto.crosscutting.engine.impl.base

import com.brareto.meishe.MeisheHelper
import com.brareto.meishe.TimelineHelper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AudioAxisTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Writes the lavfi source to tmp with ffmpeg, and if the exit code is not 0 the merged output
     * becomes the failure message.
     */
    private fun media(name: String, source: String): File {
        val out = File(tmp.root, name)
        val process = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source, out.path)
            .redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        return out
    }

    @Test
    fun audioAxisCapsAtTheVideoAndTurnsAnInPointBeforeTheSourceIntoAMove() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val timeline = TimelineHelper(1080, 1920, 25).createTimeline()
        val videoTrack = timeline.appendVideoTrack()
        videoTrack.appendClip(media("v.mp4", "testsrc=d=2:s=160x120:r=25").path)
        val audioTrack = timeline.appendAudioTrack()
        val clip = audioTrack.addClip(media("a.wav", "sine=d=3").path, 0)
        val axis = AudioAxis(clip, audioTrack, videoTrack)

        // 3 s of audio over 2 s of video ends where the video ends
        assertEquals(2000, axis.getOutPointMills())
        assertEquals(2000, axis.getMaxDurationMills())
        axis.setOutPointMills(1500)
        // trimOut is in microseconds, so 1_500_000 / 1000 reads as 1500.
        assertEquals(1500, clip.trimOut / 1000)

        // an in point 600 ms before the source start keeps trim in at 0 and moves the clip instead
        axis.moveMills(1000)
        assertEquals(1000, axis.getInPointMills())
        axis.setInPointMills(400)
        assertEquals(0, axis.getTrimInMills())
        assertEquals(400, axis.getInPointMills())
        // Trim out grows from 1500 by the 600 ms to 2100, so the out point stays at 400 + 2100 =
        // 2500.
        assertEquals(2100, axis.getTrimOutMills())
    }
}
