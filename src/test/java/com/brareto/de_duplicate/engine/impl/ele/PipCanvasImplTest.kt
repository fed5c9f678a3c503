/*
 * Writes a 32x24 PNG, adds it through pipGroup.addTestCanvas from 0 to 1000 ms, and checks that
 * getFixVideoCrop returns the very same object on each call.
 */
package com.brareto.de_duplicate.engine.impl.ele

import android.graphics.Bitmap
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.meishe.MeisheHelper
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A picture drawn on a canvas over the timeline, with the crop every caller shares. */
@RunWith(RobolectricTestRunner::class)
class PipCanvasImplTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun theCanvasPictureHasOneFixedCrop() {
        val app = RuntimeEnvironment.getApplication()
        MeisheHelper.initMeishe(app)
        val picture = tmp.newFile("pic.png")
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        picture.outputStream().use { Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val pip = MeiSheEngine(app, 320, 240).pipGroup.addTestCanvas(PipData(picture.path, 0, 1000))!!

        // assertSame compares references, so equal but separate crop objects would fail.
        assertSame(pip.getFixVideoCrop(), pip.getFixVideoCrop())
    }
}
