/*
 * Checks the video SDK wrapper against real media that ffmpeg makes at test time. Each test first
 * initialises the SDK, then builds clips or zipped asset packages in a temporary folder. It then
 * drives TimelineHelper or MeisheAssetLoader and reads the results back from the SDK's own
 * objects. An ffmpeg binary must be on the path, because clip() asserts a zero exit code and
 * otherwise fails with ffmpeg's output as the message.
 */
package com.brareto.meishe

import org.robolectric.RuntimeEnvironment
import com.meicam.sdk.NvsStreamingContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class MeisheTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun init() {
        // Runs before every test, because the timelines and the asset package manager used below
        // are read from the SDK instance that this call sets up.
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
    }

    private fun clip(name: String, seconds: Int): File {
        val out = File(tmp.root, name)
        // Makes a 160x120, 25 fps test-pattern video of the given length, and -y overwrites any
        // earlier file. Stderr is merged into stdout so that one read drains all of ffmpeg's
        // output before waitFor.
        val process = ProcessBuilder(
            "ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=$seconds:s=160x120:r=25",
            "-pix_fmt", "yuv420p", out.path
        ).redirectErrorStream(true).start()
        // The assertion message is ffmpeg's own output, so a failed run shows the reason.
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        return out
    }

    @Test
    fun timelineFromTwoClipsHasTheirOrderAndSummedDuration() {
        val first = clip("first.mp4", 1)
        val second = clip("second.mp4", 2)
        // 1082x1925 is rounded down to 1080x1920
        val timeline = TimelineHelper(1082, 1925, 25).createTimeline()
        assertEquals(1080, timeline.videoRes.imageWidth)
        assertEquals(1920, timeline.videoRes.imageHeight)
        val track = timeline.appendVideoTrack()
        track.appendClip(first.path)
        track.appendClip(second.path)

        // Durations are in microseconds: 1 s + 2 s gives 3,000,000, with 50,000 us allowed either
        // way.
        assertEquals(3_000_000.0, timeline.duration.toDouble(), 50_000.0)
        assertEquals(listOf(first.path, second.path), (0 until track.clipCount).map { track.getClipByIndex(it).filePath })
        // Appended clips sit back to back, so the second clip starts exactly where the first ends.
        assertEquals(track.getClipByIndex(0).outPoint, track.getClipByIndex(1).inPoint)
        // a size that rounds to 0 gives no timeline
        assertNull(TimelineHelper.createTimeline(3, 1920, 25))
    }

    /**
     * The tests vary only the entry names, so each entry holds a single byte.
     */
    private fun zip(name: String, vararg entries: String): File {
        val zip = File(tmp.root, name)
        ZipOutputStream(zip.outputStream()).use { out ->
            entries.forEach { out.putNextEntry(ZipEntry(it)); out.write(1); out.closeEntry() }
        }
        return zip
    }

    @Test
    fun loadAssetInstallsOnceUpgradesNewerAndExplainsFailures() {
        val id = "F0A1-fx"
        // The entries sit in a folder, with a hidden .lic beside the real one. The number between
        // the id and the suffix is the version, 1 here, as the check below reads back.
        val v1 = zip("v1.zip", "pkg/.hidden.lic", "pkg/$id.1.videofx", "pkg/$id.lic")
        var reason = StringBuilder()
        assertTrue(MeisheAssetLoader.loadAsset(0, id, v1, reason))
        // loading the same version again counts as loaded
        assertTrue(MeisheAssetLoader.loadAsset(0, id, v1, reason))
        val assets = NvsStreamingContext.getInstance().assetPackageManager
        assertEquals(1, assets.getAssetPackageVersion(id, 0))
        // A zip carrying version 3 at its top level replaces the installed version 1, and the next
        // line confirms it.
        assertTrue(MeisheAssetLoader.loadAsset(0, id, zip("v3.zip", "$id.3.videofx", "$id.lic"), reason))
        assertEquals(3, assets.getAssetPackageVersion(id, 0))
        // The successful loads left the reason builder empty.
        assertEquals("", reason.toString())

        // the same zip under another type looks for another suffix
        assertFalse(MeisheAssetLoader.loadAsset(3, id, v1, reason))
        assertEquals("读取资源包异常", reason.toString())
        // A fresh builder, so that the next message is compared on its own.
        reason = StringBuilder()
        assertFalse(MeisheAssetLoader.loadAsset(5, id, v1, reason))
        assertEquals("资源类型未定义", reason.toString())
        var failed: String? = null
        // The listener overload reports through onLoadFailed. A zip with no .lic entry fails with
        // the same text as a missing asset file.
        MeisheAssetLoader.loadAsset(0, "x", zip("nolic.zip", "x.1.videofx"), object : MeisheAssetLoader.OnAssetLoadListener {
            override fun onLoadFailed(r: String) { failed = r }
            override fun onLoadSuccess(id: String) {}
        })
        assertEquals("读取资源包异常", failed)
    }
}
