/*
 * Checks the WebP frame source on files that ffmpeg writes at test time: an animated sticker, a
 * simple still, and a file that is not a real WebP. For the bad file, the decoder has to report
 * not ready instead of throwing from its constructor.
 */
package com.brareto.ms_compose.impl.manager.webp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TransByWebpDeccoderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** A WebP made by ffmpeg from the lavfi [source], with the [output] options. */
    private fun webp(name: String, source: String, vararg output: String): String {
        val webp = File(tmp.root, name)
        val process = ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source) + output + webp.path)
                .redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        return webp.path
    }

    @Test
    fun animatedWebpGivesItsFramesOverItsTotalTime() {
        // Three frames at 10 fps make 300 ms, and -loop 0 makes the animation loop without end.
        val sticker = TransByWebpDeccoder(webp("sticker.webp", "testsrc=d=0.3:s=32x24:r=10", "-loop", "0"))
        assertTrue(sticker.isDecoderReady())
        assertEquals(300L, sticker.getTotalMills())
        // a time before 0 counts back from the end
        assertNotNull(sticker.getBitmap(-50))
        // 250 ms falls in the third frame.
        assertNotNull(sticker.getBitmap(250))

        // A RIFF header with junk after it must leave the decoder not ready.
        val notWebp = File(tmp.root, "bad.webp").apply { writeText("RIFF0000JUNK") }
        assertFalse(TransByWebpDeccoder(notWebp.path).isDecoderReady())
    }

    @Test
    fun stillWebpInTheSimpleFormatGivesItsPicture() {
        // A single frame of solid red, written with no animation chunks.
        val still = TransByWebpDeccoder(webp("still.webp", "color=red:s=32x24", "-frames:v", "1"))
        assertTrue(still.isDecoderReady())
        assertEquals(listOf(32, 24), still.getBitmap(0)!!.let { listOf(it.width, it.height) })
    }
}
