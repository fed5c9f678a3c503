/*
 * Checks that GifBitmapController, given a 500x200 image wider than half a 600x1000 canvas, scales
 * it down to half the canvas width when drawn. The check uses detectInHelpBox on points inside and
 * outside the framed box.
 */
package com.brareto.sticker_controller

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GifBitmapControllerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aWideImageOverHalfTheCanvasIsFittedIntoHalfOfIt() {
        val image = File(folder.root, "wide.png")
        image.outputStream().use {
            // A blank 500x200 PNG; only its size matters here.
            Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // decoded for a 1080 canvas it keeps its 500 x 200, wider than half the 600 x 1000 canvas
        val sticker = GifBitmapController(RuntimeEnvironment.getApplication(), 1080, image.path, false)
        sticker.setLayoutPos(300, 500)
        // Drawing on the 600x1000 canvas is what fits the sticker to it.
        sticker.drawText(Canvas(Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888)))

        // 300 x 120 about (300, 500), framed 16 px around: x from 134 to 466
        assertTrue(sticker.detectInHelpBox(300f, 500f))
        // x = 500 lies past the frame's right edge at 466. At the unfitted 500 px width the frame
        // would reach 300 + 250 + 16 = 566 and include that point.
        assertFalse(sticker.detectInHelpBox(500f, 500f))
    }
}
