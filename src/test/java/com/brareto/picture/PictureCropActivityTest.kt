/*
 * Crops a half-red, half-blue picture to a 1:1 ratio through PictureCropActivity and checks the
 * saved result. The source PNG's URI and the ratio go in the launch intent. The confirm view is
 * clicked and the main looper is idled until the activity finishes. Then the path in the result
 * intent is decoded.
 */
package com.brareto.picture

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.brareto.architecture.base.LibApplication
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import com.brareto.utils_standard.util.TimeCount
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LibApplication::class)
class PictureCropActivityTest {
    // TimeCount's click guard is static: the next test class must not see this test's click.
    @After
    fun forgetClick() = ReflectionHelpers.setStaticField(TimeCount::class.java, "sLastClickTime", 0L)

    @Test
    fun squareRatioCropsTheCentredSquareAndReturnsItsPngPath() {
        val context = RuntimeEnvironment.getApplication()
        // 400 x 200: left half red, right half blue.
        val source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        // Red everywhere, then columns 200 to 399 painted blue.
        source.eraseColor(Color.RED)
        for (x in 200 until 400) for (y in 0 until 200) source.setPixel(x, y, Color.BLUE)
        val file = File(context.filesDir, "source.png")
        file.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val intent = Intent(context, PictureCropActivity::class.java)
            .putExtra(PictureCropActivity.ARG_STR_RESOURCE_URI, Uri.fromFile(file).toString())
            .putExtra(PictureCropActivity.ARG_STR_IMAGE_RATIO, "1:1")
        val activity = Robolectric.buildActivity(PictureCropActivity::class.java, intent).setup().get()
        // Moves the clock on so the click comes well after any time held by the click guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        activity.findViewById<android.view.View>(R.id.iv_success).performClick()

        // Waits up to 20 s for the activity to finish, idling the looper between sleeps.
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        val path = shadowOf(activity).resultIntent.getStringExtra(PictureCropActivity.ARG_STR_IMAGE_PATH)!!
        val cropped = BitmapFactory.decodeFile(path)
        // The centred square of a 400 x 200 source spans x 100 to 299. So x 10 of the crop is
        // source x 110 (red) and x 190 is source x 290 (blue).
        assertEquals(200, cropped.width)
        assertEquals(200, cropped.height)
        assertEquals(Color.RED, cropped.getPixel(10, 100))
        assertEquals(Color.BLUE, cropped.getPixel(190, 100))
    }
}
