/*
 * Runs the video de-duplication provider's composeByVideoPartTimeline on a 2 s clip made by the
 * host's ffmpeg, with the Meishe SDK initialised in each test. One test composes without a
 * timeline using func7 and checks the output, the progress and the error messages for an unknown
 * method and an unreadable video. The others pass a hand-built timeline with different audio
 * tracks, or a voice file, and check that composing succeeds and that background music is cut to
 * the shortened video. Runs whose engine reports on the main thread go in a background coroutine
 * while the test idles the main looper.
 */
package com.brareto.lib.videoremoveduplicates

import android.media.MediaMetadataRetriever
import android.os.Looper
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.meishe.MeisheHelper
import com.brareto.meishe.TimelineHelper
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class RemoveDuplicatesProviderImplTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val provider by ModuleProviderLazy<VideoRemoveDuplicatesProvider>()

    /** A 2 s 160x120 clip; the host's media retriever is told what a device would read from it. */
    private fun clip(): String {
        val out = File(tmp.root, "clip.mp4")
        val process = ProcessBuilder(
            "ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=2:s=160x120:r=25",
            "-pix_fmt", "yuv420p", out.path
        ).redirectErrorStream(true).start()
        // If ffmpeg exits non-zero, its merged output becomes the assertion message.
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        ShadowMediaMetadataRetriever.addMetadata(out.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160")
        ShadowMediaMetadataRetriever.addMetadata(out.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120")
        return out.path
    }

    @Test
    fun blurBackgroundMethodComposesTheVideoAndBadInputFails() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val path = clip()
        // One part taking 0..2000 of the source into the slot 0..1000; against the 2 s clip these
        // read as milliseconds.
        val parts = arrayListOf(DuplicatesVideoPart(path, 0, 2000, 0, 1000))
        val progress = ArrayList<Float>()

        // Runs off the main thread, because the loop below must keep idling the main looper for
        // the composition to finish.
        val job = GlobalScope.async(Dispatchers.IO) {
            provider.composeByVideoPartTimeline(null, parts, "", "func7", 0, 0) { progress.add(it) }
        }
        // the editing engine reports on the main thread
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The job has already completed here, so await returns at once.
        val result = runBlocking { job.await() }

        assertTrue(result.toString(), result.isSuccess)
        assertTrue(File(result.getOrThrow()).length() > 0)
        // On success the last progress value is exactly 1.
        assertEquals(1f, progress.last())
        // the part now plays its 2 s of source in its 1 s slot
        assertEquals(listOf(DuplicatesVideoPart(path, 0, 2000, 0, 1000)), parts)
        // An unknown method name fails with its own message instead of composing.
        assertEquals("不支持的去重方法", runBlocking {
            provider.composeByVideoPartTimeline(null, parts, "", "func9", 0, 0, null).exceptionOrNull()?.message
        })
        // a video that can't be read fails the run instead of composing
        val missing = arrayListOf(DuplicatesVideoPart(File(tmp.root, "none.mp4").path, 0, 2000, 0, 1000))
        assertEquals("获取视频信息失败", runBlocking {
            provider.composeByVideoPartTimeline(null, missing, "", "func4", 0, 0, null).exceptionOrNull()?.message
        })
    }

    @Test
    fun aVoiceClipPastTheVideoDoesNotFailAnEditedTimeline() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val path = clip()
        // 160x120 at 25 fps, matching the clip.
        val timeline = TimelineHelper.createTimeline(160, 120, 25)
        // Clip times are in microseconds; the whole 2 s video sits at the start of the track.
        timeline.appendVideoTrack().addClip(path, 0, 0, 2_000_000)
        // background music under the video, and a voice clip that starts after the video ends
        timeline.appendAudioTrack().addClip(path, 0, 0, 2_000_000)
        // The second argument is the clip's place on the track: 2_500_000 puts this clip half a
        // second after the 2 s video ends.
        timeline.appendAudioTrack().addClip(path, 2_500_000, 0, 1_000_000)
        val parts = arrayListOf(DuplicatesVideoPart(path, 0, 2000, 0, 1000))

        // Called straight on the test thread with no looper idling, unlike the test that passes a
        // voice file.
        val result = runBlocking { provider.composeByVideoPartTimeline(timeline, parts, "", "func7", 0, 0, null) }
        assertTrue(result.toString(), result.isSuccess)
    }

    @Test
    fun backgroundMusicWithoutVoiceStaysOnAnEditedTimeline() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val path = clip()
        val timeline = TimelineHelper.createTimeline(160, 120, 25)
        timeline.appendVideoTrack().addClip(path, 0, 0, 2_000_000)
        // background music under the video, and an empty voice track
        timeline.appendAudioTrack().addClip(path, 0, 0, 2_000_000)
        // The second audio track is left with no clips.
        timeline.appendAudioTrack()
        val parts = arrayListOf(DuplicatesVideoPart(path, 0, 2000, 0, 1000))

        val result = runBlocking { provider.composeByVideoPartTimeline(timeline, parts, "", "func7", 0, 0, null) }
        assertTrue(result.toString(), result.isSuccess)
        // the music now ends with the shortened video
        val music = timeline.getAudioTrackByIndex(0)
        assertEquals(1, music.clipCount)
        // After composing, the music still has one clip, and it ends exactly where the video's
        // single clip ends.
        assertEquals(timeline.getVideoTrackByIndex(0).getClipByIndex(0).outPoint, music.getClipByIndex(0).outPoint)
    }

    @Test
    fun theOriginalAudioDoesNotFailAnEditedTimeline() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val path = clip()
        // A 2 s sine tone written as m4a is the voice file passed to the provider.
        val voice = File(tmp.root, "voice.m4a")
        val process = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=2", voice.path)
            .redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        val timeline = TimelineHelper.createTimeline(160, 120, 25)
        timeline.appendVideoTrack().addClip(path, 0, 0, 2_000_000)
        val parts = arrayListOf(DuplicatesVideoPart(path, 0, 2000, 0, 1000))

        // Runs in the background while the loop below idles the main looper, as in the first test.
        val job = GlobalScope.async(Dispatchers.IO) {
            provider.composeByVideoPartTimeline(timeline, parts, voice.path, "func3", 0, 0, null)
        }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val result = runBlocking { job.await() }
        assertTrue(result.toString(), result.isSuccess)
    }
}
