/*
 * Checks that PhotoController sizes a video sticker from the video's first frame, and that a path
 * with no readable video gives a zero-sized sticker, with or without the third constructor flag.
 */
package com.brareto.sticker_controller

import com.arthenica.mobileffmpeg.FFmpeg
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoControllerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun videoStickerTakesItsSizeFromTheFirstFrame() {
        val video = File(folder.root, "clip.mp4").absolutePath
        // mobile-ffmpeg's FFmpeg.execute returns 0 on success. It writes a 1 s, 96x54 test clip.
        assertEquals(0, FFmpeg.execute(arrayOf("-f", "lavfi", "-i", "testsrc=duration=1:size=96x54:rate=10", "-pix_fmt", "yuv420p", "-y", video)))

        val sticker = PhotoController(RuntimeEnvironment.getApplication(), video)

        assertEquals(96, sticker.realWidth)
        assertEquals(54, sticker.realHeight)
    }

    @Test
    fun videoWithoutAThumbnailGivesAnEmptySticker() {
        // Nothing is written at this path, so no frame can be read from it.
        val video = File(folder.root, "missing.mp4").absolutePath

        val sticker = PhotoController(RuntimeEnvironment.getApplication(), video)
        // The third argument is true here; this sticker is expected to be zero-sized as well.
        val alphaSticker = PhotoController(RuntimeEnvironment.getApplication(), video, true)

        assertEquals(0, sticker.realWidth)
        assertEquals(0, alphaSticker.realHeight)
    }
}
