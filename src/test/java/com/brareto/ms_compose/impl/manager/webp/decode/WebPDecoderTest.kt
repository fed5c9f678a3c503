/*
 * Builds an animated WebP byte by byte around lossless frames from ffmpeg. It checks that
 * WebPDecoder clears a frame marked dispose-to-background before drawing the next one. Native
 * graphics mode is on so that Bitmap pixels are real and getPixel returns what was drawn.
 */
package com.brareto.ms_compose.impl.manager.webp.decode

import android.graphics.Color
import com.github.penfeizhou.animation.loader.FileLoader
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebPDecoderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Little-endian bytes, as RIFF stores numbers: le(7, 3) gives 07 00 00.
     */
    private fun le(value: Int, bytes: Int) = ByteArray(bytes) { (value shr (8 * it)).toByte() }

    private fun chunk(fourCC: String, vararg parts: ByteArray): ByteArray {
        val payload = parts.fold(ByteArray(0)) { all, part -> all + part }
        // A RIFF chunk is the FourCC, a 4-byte size, the payload, and one pad byte when the size
        // is odd. The size does not count the pad.
        return fourCC.toByteArray() + le(payload.size, 4) + payload + ByteArray(payload.size % 2)
    }

    /** The VP8L chunk of an 8 x 8 still of [color] made by ffmpeg. */
    private fun vp8l(color: String): ByteArray {
        val still = File(tmp.root, "$color.webp")
        val process = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=$color:s=8x8",
                "-frames:v", "1", "-c:v", "libwebp", "-lossless", "1", still.path).redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        // Drops the 12-byte file header ('RIFF', size, 'WEBP'), which leaves the VP8L chunk with
        // its own header.
        return still.readBytes().copyOfRange(12, still.readBytes().size)
    }

    /** An ANMF chunk of an 8 x 8 frame at [x], 0; [flags] bit 0 asks to dispose it to background. */
    private fun frame(x: Int, flags: Int, image: ByteArray) =
            chunk("ANMF", le(x / 2, 3), le(0, 3), le(7, 3), le(7, 3), le(100, 3), byteArrayOf(flags.toByte()), image)

    @Test
    fun aFrameDisposedToBackgroundIsClearedBeforeTheNextOne() {
        // a 16 x 8 canvas with alpha: red on the left, disposed, then blue on the right
        val body = chunk("VP8X", byteArrayOf(0x12), ByteArray(3), le(15, 3), le(7, 3)) +
                chunk("ANIM", le(0, 4), le(0, 2)) + frame(0, 1, vp8l("red")) + frame(8, 0, vp8l("blue"))
        val file = File(tmp.root, "disposed.webp")
        // The RIFF size counts 'WEBP' plus the body, hence 4 + body.size.
        file.writeBytes("RIFF".toByteArray() + le(4 + body.size, 4) + "WEBP".toByteArray() + body)

        val second = WebPDecoder(FileLoader(file.path), null).getFrameBitmap(1)

        // Pixel (2, 2) was red in the disposed first frame and must now be transparent. Pixel (12,
        // 2) lies in the blue frame and is fully opaque.
        assertEquals(Color.TRANSPARENT, second.getPixel(2, 2))
        assertEquals(0xff, Color.alpha(second.getPixel(12, 2)))
    }
}
