/*
 * Runs the video deduplicate provider on real 2 s clips that ffmpeg writes to a temporary folder,
 * with the Meishe engine initialised in each test. A DuplicatesPart gives a file, its trim in and
 * out in ms, then its start and end on the timeline in ms. Each test runs
 * composeByVideoPartTimeline or the no-method processor and checks how parts and timeline clips
 * (in microseconds) were trimmed, shifted or dropped. Two tests run the call on the IO dispatcher
 * and pump the main looper until it completes.
 */
package com.prilatia.shortdramapush.deduplicate

import android.media.MediaMetadataRetriever
import android.os.Looper
import android.os.Parcel
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.meishe.MeisheHelper
import com.brareto.meishe.TimelineHelper
import com.prilatia.shortdramapush.deduplicate.processors_nv.FuncProcessorNull_Nv
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import com.prilatia.shortdramapush.providers.deduplicate_nvs.VideoDeduplicateProvider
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class RemoveDuplicatesProviderImplTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val provider by ModuleProviderLazy<VideoDeduplicateProvider>()

    /**
     * Writes a 1 s sine tone as WAV with the host's ffmpeg, which must be on the PATH; a non-zero
     * exit fails the test.
     */
    private fun tone(): String {
        val out = File(tmp.root, "voice.wav")
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=1", out.path).start().waitFor())
        return out.path
    }

    /** A 2 s 160x120 clip; the host's media retriever is told what a device would read from it. */
    private fun clip(): String {
        val out = File(tmp.root, "clip.mp4")
        // A 25 fps test pattern; stderr is merged into stdout so that a failing ffmpeg's output
        // becomes the assertion message.
        val process = ProcessBuilder(
            "ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=2:s=160x120:r=25",
            "-pix_fmt", "yuv420p", out.path
        ).redirectErrorStream(true).start()
        // The output is read to its end before waitFor, so ffmpeg cannot block on a full pipe.
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        // These values must match the ffmpeg arguments above: 160x120, no rotation, 2000 ms.
        ShadowMediaMetadataRetriever.addMetadata(out.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160")
        ShadowMediaMetadataRetriever.addMetadata(out.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120")
        ShadowMediaMetadataRetriever.addMetadata(out.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0")
        ShadowMediaMetadataRetriever.addMetadata(out.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        return out.path
    }

    @Test
    fun frameCutMethodTrimsThePartsOnTheTimelineAndReportsCompletion() = runBlocking {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val path = clip()
        val timeline = TimelineHelper.createTimeline(160, 120, 25)!!
        // Two 1 s parts back to back: source 0..1000 ms placed at 0..1000, and source 1000..2000
        // placed at 1000..2000.
        val parts = arrayListOf(
            DuplicatesPart(path, 0, 1000, 0, 1000),
            DuplicatesPart(path, 1000, 2000, 1000, 2000)
        )
        val progress = ArrayList<Float>()

        val ids = provider.getRemoveDuplicatesFunList().map { it.id }
        // Nine methods, func0 to func8, which is why func9 counts as unknown later.
        assertEquals((0..8).map { "func$it" }, ids)
        // No voice file and method func4; each reported progress value is collected.
        val result = provider.composeByVideoPartTimeline(timeline, RenderModel(parts, arrayListOf()), "", "func4", 0, 0) {
            progress.add(it)
        }

        assertTrue(result.toString(), result.isSuccess)
        assertEquals(1f, progress.last())
        // the first part loses 5-10 % at its start, the second at its end; both keep their speed
        assertEquals(2, parts.size)
        // The parts are changed in place: 5 % of 1000 ms is 50 and 10 % is 100, hence trimIn
        // 50..100 for the first part and trimOut 1900..1950 for the second.
        assertTrue(parts[0].toString(), parts[0].trimIn in 50..100 && parts[0].trimOut == 1000L)
        assertTrue(parts[1].toString(), parts[1].trimIn == 1000L && parts[1].trimOut in 1900..1950)
        val track = timeline.getVideoTrackByIndex(0)
        assertEquals(2, track.clipCount)
        // The clips abut with no gap: the first clip's out point is the second clip's in point.
        assertEquals(track.getClipByIndex(0).outPoint, track.getClipByIndex(1).inPoint)
        // Parts are in milliseconds and the timeline in microseconds, hence the factor of 1000.
        assertEquals(parts[1].endTimeMs * 1000, track.getClipByIndex(1).outPoint)
    }

    @Test
    fun voiceClipStaysOnItsShortenedVideoClip() = runBlocking {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val path = clip()
        val timeline = TimelineHelper.createTimeline(160, 120, 25)!!
        // Here the timeline already holds two 1 s clips before the call; times are in µs.
        timeline.appendVideoTrack().apply {
            appendClip(path, 0, 1_000_000)
            appendClip(path, 1_000_000, 2_000_000)
        }
        // Audio track 0 stays empty, so the voice lands on audio track 1, 0.4 s long.
        timeline.appendAudioTrack()
        // the voice starts 0.2 s into the second video clip
        timeline.appendAudioTrack().addClip(tone(), 1_200_000, 0, 400_000)
        val parts = arrayListOf(
            DuplicatesPart(path, 0, 1000, 0, 1000),
            DuplicatesPart(path, 1000, 2000, 1000, 2000)
        )

        assertTrue(provider.composeByVideoPartTimeline(timeline, RenderModel(parts, arrayListOf()), "", "func4", 0, 0).isSuccess)

        val video = timeline.getVideoTrackByIndex(0).getClipByIndex(1)
        val voice = timeline.getAudioTrackByIndex(1).getClipByIndex(0)
        val newLength = video.outPoint - video.inPoint
        // The second clip loses 5 % to 10 %: 1_000_000 µs becomes 900_000 to 950_000.
        assertTrue(newLength.toString(), newLength in 900_000..950_000)
        // it keeps its place relative to the clip, scaled with the clip's new length
        assertEquals((video.inPoint + 200_000.0 * newLength / 1_000_000).toDouble(), voice.inPoint.toDouble(), 2.0)
        assertEquals(400_000.0 * newLength / 1_000_000, (voice.outPoint - voice.inPoint).toDouble(), 2.0)
    }

    @Test
    fun partsNotToDealKeepTheirRangeAndUnknownMethodsFail() = runBlocking {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val path = clip()
        // The second part has isNeedDeal = false, so it is not deduplicated.
        val parts = arrayListOf(
            DuplicatesPart(path, 0, 1000, 0, 1000),
            DuplicatesPart(path, 1000, 2000, 1000, 2000, isNeedDeal = false)
        )
        val timeline = TimelineHelper.createTimeline(160, 120, 25)!!

        assertTrue(provider.composeByVideoPartTimeline(timeline, RenderModel(parts, arrayListOf()), "", "func4", 0, 0).isSuccess)
        // The second part keeps source 1000..2000 and its 1000 ms length but moves to start at the
        // shortened first part's end, and it comes back with isNeedDeal true.
        assertEquals(DuplicatesPart(path, 1000, 2000, parts[0].endTimeMs, parts[0].endTimeMs + 1000, true), parts[1])
        // the speed-and-filter method leaves such a part whole too (its filter download fails here)
        val whole = arrayListOf(DuplicatesPart(path, 0, 1000, 0, 1000, isNeedDeal = false))
        // func1 runs on the IO dispatcher while the loop below pumps the main looper every 10 ms
        // until the job completes.
        val job = GlobalScope.async(Dispatchers.IO) {
            provider.composeByVideoPartTimeline(timeline, RenderModel(whole, arrayListOf()), "", "func1", 0, 0)
        }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(job.await().isSuccess)
        // Its ranges are untouched; only isNeedDeal is now true.
        assertEquals(listOf(DuplicatesPart(path, 0, 1000, 0, 1000, true)), whole)

        // no method lays the parts out as they are
        val plain = arrayListOf(DuplicatesPart(path, 0, 2000, 0, 1000))
        // 2000 ms of source placed in a 1000 ms slot, with an empty method string.
        assertTrue(provider.composeByVideoPartTimeline(timeline, RenderModel(plain, arrayListOf()), "", "", 0, 0).isSuccess)
        val clip = timeline.getVideoTrackByIndex(0).getClipByIndex(0)
        // In microseconds: the whole 2 s of source is kept and fitted into the first second of the
        // timeline.
        assertEquals(listOf(0L, 2_000_000L, 0L, 1_000_000L), listOf(clip.trimIn, clip.trimOut, clip.inPoint, clip.outPoint))

        // func9 is outside func0..func8 and fails with "不支持的去重方法" (unsupported deduplicate
        // method).
        assertEquals("不支持的去重方法", provider.composeByVideoPartTimeline(timeline, RenderModel(plain, arrayListOf()), "", "func9", 0, 0).exceptionOrNull()?.message)
    }

    @Test
    fun aFirstPartShorterThanHalfASecondLosesHalfItsLength() = runBlocking {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val path = clip()
        val timeline = TimelineHelper.createTimeline(160, 120, 25)!!
        // A 400 ms first part, under half a second, followed by a 1600 ms part.
        val parts = arrayListOf(
            DuplicatesPart(path, 0, 400, 0, 400),
            DuplicatesPart(path, 400, 2000, 400, 2000)
        )

        assertTrue(provider.composeByVideoPartTimeline(timeline, RenderModel(parts, arrayListOf()), "", "func5", 0, 0).isSuccess)
        // Halving 400 ms: the first part keeps source 200..400 placed at 0..200. The second part
        // keeps its source range and moves back 200 ms to 200..1800.
        assertEquals(listOf(DuplicatesPart(path, 200, 400, 0, 200), DuplicatesPart(path, 400, 2000, 200, 1800)), parts)
    }

    @Test
    fun aPartWhoseFileCannotBeReadIsLeftOut() = runBlocking {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val path = clip()
        val timeline = TimelineHelper.createTimeline(160, 120, 25)!!
        // gone.mp4 is never created, so the second part cannot be read.
        val parts = arrayListOf(
            DuplicatesPart(path, 0, 1000, 0, 1000),
            DuplicatesPart(File(tmp.root, "gone.mp4").path, 0, 1000, 1000, 2000)
        )

        val result = provider.composeByVideoPartTimeline(timeline, RenderModel(parts, arrayListOf()), "", "func4", 0, 0)
        assertTrue(result.toString(), result.isSuccess)
        assertEquals(1, timeline.getVideoTrackByIndex(0).clipCount)
        // The unreadable part is removed from parts as well as from the timeline.
        assertEquals(listOf(path), parts.map { it.path })
    }

    @Test
    fun theOriginalAudioDoesNotFailAnEditedTimeline() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val path = clip()
        val voice = tone()
        // Robolectric's media player reports a 1000 ms duration for the voice file, with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), ShadowMediaPlayer.MediaInfo(1000, 0))
        for (method in listOf("func2", "func8")) {
            val timeline = TimelineHelper.createTimeline(160, 120, 25)!!
            // Each method runs on a fresh timeline that already holds the whole 2 s clip.
            timeline.appendVideoTrack().addClip(path, 0, 0, 2_000_000)
            val parts = arrayListOf(DuplicatesPart(path, 0, 2000, 0, 1000))

            val job = GlobalScope.async(Dispatchers.IO) {
                provider.composeByVideoPartTimeline(timeline, RenderModel(parts, arrayListOf()), voice, method, 0, 0)
            }
            while (!job.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            val result = runBlocking { job.await() }
            assertTrue(method + result, result.isSuccess)
        }
    }

    @Test
    fun theLayoutWithoutAMethodKeepsTheSourceSoundOnItsOwnTimeline() = runBlocking {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val path = clip()
        val parts = arrayListOf(DuplicatesPart(path, 0, 2000, 0, 1000))

        // With null in place of a timeline, the processor returns one at 160x120 and 25 fps.
        val timeline = FuncProcessorNull_Nv().processorTimeline(null, RenderModel(parts, arrayListOf()), 160, 120, 25)
        // the source's own sound runs under the video, sped up with it
        val sound = timeline.getAudioTrackByIndex(0).getClipByIndex(0)
        assertEquals(path, sound?.filePath)
        // 2000 ms of source in a 1000 ms slot gives 1_000_000 µs of sound.
        assertEquals(1_000_000L, sound.outPoint - sound.inPoint)
    }

    @Test
    fun aMutedPartStaysMutedThroughAParcel() {
        // Both the mute and the no-deal flags are set, so losing either through the parcel fails
        // the equality check.
        val part = DuplicatesPart("/sdcard/a.mp4", 0, 1000, 0, 1000, isNeedDeal = false, isMute = true)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(part, 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<DuplicatesPart>(DuplicatesPart::class.java.classLoader)
        parcel.recycle()
        assertEquals(part, back)
    }
}
