/*
 * Robolectric tests, drawing with native graphics, that load a scene into the shared SceneManager
 * singleton and then render frames of a SubtitleDrawer onto a black bitmap, counting pixels by
 * colour in horizontal bands. Each test first calls scene, which sets the global app context and
 * the AV and style the drawer reads. It then calls prepare on a new drawer, and then render for
 * chosen frame numbers. The assertions check where section text and the title land, when a section
 * stops showing, that nothing is drawn for the app's own package, and that a nine-patch background
 * is stretched behind the text.
 */
package com.android.anima.scene.subtitle

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.android.anima.api.SceneManager
import com.android.anima.model.AV
import com.android.anima.model.ShotImage
import com.android.anima.model.ShotImageTextStyle
import com.android.anima.model.ShotTxtAppStyle
import org.json.JSONObject
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubtitleDrawerTest {

    /** The app context as the subtitle SDK sees it inside the named application package. */
    private fun contextOf(packageName: String): Context =
        object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            // Only getApplicationInfo is overridden, so the package name the drawer sees can
            // change per test while everything else comes from the Robolectric application.
            override fun getApplicationInfo() = ApplicationInfo().also { it.packageName = packageName }
        }

    private fun section(text: String, wordColor: String? = null) = ShotImageTextStyle().apply {
        photoDesc = text
        if (wordColor != null) {
            // There is one style per character of the text, each with the given colour; "AAAA"
            // gets four red styles, which the red predicate later finds.
            wordStyles = text.map { ShotImageTextStyle().apply { color = wordColor } }
        }
    }

    private fun scene(
        packageName: String,
        sections: List<Pair<ShotImage, ShotImageTextStyle>>,
        extra: JSONObject,
        background: String? = null
    ) {
        SceneManager.GlobalAppContext = contextOf(packageName)
        // A ShotImage(0f, 0f) with a blank style is put before the given sections, so both lists
        // passed to AV are one entry longer than sections and the real sections start at index 1.
        SceneManager.getInstance().setAV(
            AV(
                listOf(ShotImage(0f, 0f)) + sections.map { it.first },
                listOf(ShotImageTextStyle()) + sections.map { it.second },
                3f,
                extra
            )
        )
        // The style gives white text of size 40 and a bottom margin of 0.1, which the first test
        // expects as 100 px on the 1000 px canvas; txtBgPath stays null unless a background file
        // is given.
        SceneManager.getInstance().globalSetStyle = ShotTxtAppStyle().apply {
            size = 40f
            color = "#FFFFFF"
            marginBottom = 0.1f
            txtBgPath = background
        }
    }

    /** Draws frame [frame] on a black 600x1000 canvas and returns it. */
    private fun render(drawer: SubtitleDrawer, frame: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888)
        // The black fill is the baseline notBlack compares against, so any other pixel was drawn
        // by the drawer.
        bitmap.eraseColor(Color.BLACK)
        drawer.draw(Canvas(bitmap), Paint(), frame)
        return bitmap
    }

    private fun countPixels(bitmap: Bitmap, top: Int, bottom: Int, match: (Int) -> Boolean): Int {
        var n = 0
        // The scan covers rows top until bottom, with bottom excluded, across the full width; a
        // 100-row band of the 600 px canvas checks 60000 pixels.
        for (y in top until bottom) for (x in 0 until bitmap.width) if (match(bitmap.getPixel(x, y))) n++
        return n
    }

    private val notBlack: (Int) -> Boolean = { it != Color.BLACK }
    /**
     * Thresholds are used instead of an exact match, so strongly red pixels count even when they
     * are not pure red.
     */
    private val red: (Int) -> Boolean = { Color.red(it) > 200 && Color.green(it) < 60 && Color.blue(it) < 60 }

    @Test
    fun sectionTextIsDrawnAboveTheBottomMarginDuringItsFramesAndTheTitleWhereItsStyleSays() {
        // The title comes through the extra JSON under key_video_title as a JSON string, and the
        // test expects its y of 0.1 to put it in the 60 to 140 band.
        scene(
            "com.example.subtitle.demo",
            listOf(ShotImage(0f, 2f) to section("字幕 Subtitle")),
            JSONObject().put("key_video_title", """{"text":"TITLE","size":30,"color":"#FFFFFF","x":0.5,"y":0.1}""")
        )
        val drawer = SubtitleDrawer()
        drawer.prepare()

        // Frame 30 lies inside the section's span of 0 to 2 s.
        val shown = render(drawer, 30)
        // Bottom margin 0.1 of 1000: the text ends 100 px above the bottom edge.
        assertEquals(-100f, drawer.offsetY, 0.01f)
        // The text must sit in the 100 rows just above the margin line at row 900, and nothing may
        // appear below that line.
        assertTrue(countPixels(shown, 800, 900, notBlack) > 100)
        assertEquals(0, countPixels(shown, 900, 1000, notBlack))
        assertTrue(countPixels(shown, 60, 140, notBlack) > 50)
        // The rows between the title and the subtitle stay black, so neither is drawn anywhere
        // else.
        assertEquals(0, countPixels(shown, 200, 800, notBlack))

        // The section spans frames 0 until 120 (2 s at 60 fps); the title stays.
        val after = render(drawer, 150)
        // Frame 150 is past frame 120, so the section text is gone while the title remains.
        assertEquals(0, countPixels(after, 800, 1000, notBlack))
        assertTrue(countPixels(after, 60, 140, notBlack) > 50)
    }

    @Test
    fun aSectionEndsWhereTheNextBeginsAndNothingIsDrawnOutsideTheListedPackages() {
        val sections = listOf(
            ShotImage(0f, 3f) to section("AAAA", wordColor = "#FF0000"),
            ShotImage(1f, 2f) to section("BBBB")
        )
        scene("com.example.studio", sections, JSONObject())
        val drawer = SubtitleDrawer()
        drawer.prepare()
        // Section 1 is cut to the frames before section 2 (which starts at frame 59).
        assertTrue(countPixels(render(drawer, 30), 0, 1000, red) > 20)
        // Frame 70 is inside section 2. The red words of section 1 must be gone and section 2's
        // white text must show, even though section 1's own span would run to 3 s.
        val second = render(drawer, 70)
        assertEquals(0, countPixels(second, 0, 1000, red))
        assertTrue(countPixels(second, 0, 1000, notBlack) > 20)

        // This is the Robolectric app's own package name; with the same sections, the drawer is
        // expected to draw nothing at all.
        scene(RuntimeEnvironment.getApplication().packageName, sections, JSONObject())
        val outside = SubtitleDrawer()
        outside.prepare()
        assertFalse(countPixels(render(outside, 30), 0, 1000, notBlack) > 0)
    }

    @Test
    fun aNinePatchFileIsStretchedBehindTheText() {
        // 12x12 green patch with a 1 px border: the middle 2 px stretch both ways
        val patch = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888)
        patch.eraseColor(Color.TRANSPARENT)
        // Green fills the inner 10x10 pixels and leaves the 1 px border for the nine-patch
        // markers.
        for (x in 1 until 11) for (y in 1 until 11) patch.setPixel(x, y, Color.GREEN)
        for (i in 5 until 7) {
            // In the nine-patch format, black on the top row marks the columns that stretch
            // horizontally and black on the left column marks the rows that stretch vertically.
            patch.setPixel(i, 0, Color.BLACK)
            patch.setPixel(0, i, Color.BLACK)
        }
        val file = File.createTempFile("subtitle_bg", ".9.png")
        file.outputStream().use { patch.compress(Bitmap.CompressFormat.PNG, 100, it) }

        scene("com.example.editor", listOf(ShotImage(0f, 2f) to section("Subtitle")), JSONObject(), file.path)
        val drawer = SubtitleDrawer()
        drawer.prepare()
        val green: (Int) -> Boolean = { Color.green(it) > 200 && Color.red(it) < 60 && Color.blue(it) < 60 }
        // The next assertion needs more than 12*12*4 = 576 green pixels in rows 750 to 900. That
        // is four times the whole file's area, so an unstretched patch cannot pass.
        val shown = render(drawer, 30)
        // the background is wider than the 12 px file and sits with the text above the margin
        assertTrue(countPixels(shown, 750, 900, green) > 12 * 12 * 4)
        assertEquals(0, countPixels(shown, 0, 700, green))
        // release runs after the pixel checks, and the temp file is deleted last.
        drawer.release()
        file.delete()
    }
}
