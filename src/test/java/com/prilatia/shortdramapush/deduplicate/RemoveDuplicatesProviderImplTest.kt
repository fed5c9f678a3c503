package com.prilatia.shortdramapush.deduplicate

import android.media.MediaMetadataRetriever
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.meishe.MeisheHelper
import com.brareto.meishe.TimelineHelper
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import com.prilatia.shortdramapush.providers.deduplicate_nvs.VideoDeduplicateProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class RemoveDuplicatesProviderImplTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val provider by ModuleProviderLazy<VideoDeduplicateProvider>()

    /** A 2 s 160x120 clip; the host's media retriever is told what a device would read from it. */
    private fun clip(): String {
        val out = File(tmp.root, "clip.mp4")
        val process = ProcessBuilder(
            "ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=2:s=160x120:r=25",
            "-pix_fmt", "yuv420p", out.path
        ).redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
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
        val parts = arrayListOf(
            DuplicatesPart(path, 0, 1000, 0, 1000),
            DuplicatesPart(path, 1000, 2000, 1000, 2000)
        )
        val progress = ArrayList<Float>()

        val ids = provider.getRemoveDuplicatesFunList().map { it.id }
        assertEquals((0..8).map { "func$it" }, ids)
        val result = provider.composeByVideoPartTimeline(timeline, RenderModel(parts, arrayListOf()), "", "func4", 0, 0) {
            progress.add(it)
        }

        assertTrue(result.toString(), result.isSuccess)
        assertEquals(1f, progress.last())
        // the first part loses 5-10 % at its start, the second at its end; both keep their speed
        assertEquals(2, parts.size)
        assertTrue(parts[0].toString(), parts[0].trimIn in 50..100 && parts[0].trimOut == 1000L)
        assertTrue(parts[1].toString(), parts[1].trimIn == 1000L && parts[1].trimOut in 1900..1950)
        val track = timeline.getVideoTrackByIndex(0)
        assertEquals(2, track.clipCount)
        assertEquals(track.getClipByIndex(0).outPoint, track.getClipByIndex(1).inPoint)
        assertEquals(parts[1].endTimeMs * 1000, track.getClipByIndex(1).outPoint)
    }
}
