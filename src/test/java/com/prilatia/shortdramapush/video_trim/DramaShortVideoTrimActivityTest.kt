/*
 * Runs DramaShortVideoTrimActivity under Robolectric in crop mode on a faked ten-second 1600x900
 * video. The test moves the end of the trim range, taps compose, and checks the returned start,
 * end and 9:16 crop frame. The duration and first frame come from ShadowMediaMetadataRetriever,
 * and the seek bars are found by walking the trim view's tree. The clock is moved ahead before the
 * tap.
 */
package com.prilatia.shortdramapush.video_trim

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.brareto.architecture.base.LibApplication
import com.brareto.utils_standard.util.TimeCount
import com.meicam.sdk.NvsStreamingContext
import com.prilatia.shortdramapush.trim.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DramaShortVideoTrimActivityTest {
    // TimeCount's click guard is static: the next test class must not see this test's click.
    @After
    fun forgetClick() = ReflectionHelpers.setStaticField(TimeCount::class.java, "sLastClickTime", 0L)

    /**
     * A depth-first walk that collects every SeekBar under a view in child order. The test takes
     * the first two as the start bar and the end bar.
     */
    private fun seekBars(view: View): List<SeekBar> = when (view) {
        is SeekBar -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { seekBars(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun cropModeAlwaysReturnsTheRangeAndTheCropFrameInsteadOfAVideo() {
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), null, 0)
        val path = "/sdcard/landscape_ten_seconds.mp4"
        val source = DataSource.toDataSource(path)
        // The shadow retriever answers only for this exact data source. It gives a duration of
        // 10000 ms and a 1600x900 frame at time 0, so the activity sees a 16:9 landscape video.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888))
        val intent = Intent(RuntimeEnvironment.getApplication(), DramaShortVideoTrimActivity::class.java)
            .putExtra(DramaShortVideoTrimActivity.ARG_STR_VIDEO_URI, path)
            .putExtra(DramaShortVideoTrimActivity.ARG_LONG_MAX_TIME_LIMIT, 4000L)
            .putExtra(DramaShortVideoTrimActivity.ARG_BOOL_ENABLE_CORP, true)
            .putExtra(DramaShortVideoTrimActivity.ARG_STR_CROP_MODE, DramaShortVideoTrimActivity.CropMode.AspectRatio9_16)
        val activity = Robolectric.buildActivity(DramaShortVideoTrimActivity::class.java, intent).setup().get()
        val (_, endBar) = seekBars(activity.findViewById(R.id.trimView))

        // The range starts at the longest allowed length; moving the end to 7 s drags the start to 3 s.
        assertEquals(4000, endBar.progress)
        endBar.progress = 7000
        // Moving the clock 5 s ahead keeps the tap from being caught by TimeCount's click guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        activity.findViewById<View>(R.id.compose).performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(3000L, result.resultIntent.getLongExtra(DramaShortVideoTrimActivity.RES_LONG_VIDEO_START_TRIM, -1))
        assertEquals(7000L, result.resultIntent.getLongExtra(DramaShortVideoTrimActivity.RES_LONG_VIDEO_END_TRIM, -1))
        // A 9:16 frame across the full height of a 16:9 picture, centred.
        val crop = result.resultIntent.getParcelableExtra<RectF>(DramaShortVideoTrimActivity.RES_RECTF_VIDEO_CROP_RECT)!!
        // A 9:16 frame at height 900 is 900 * 9 / 16 = 506.25 px wide, which is 0.3164 of 1600.
        // Centred, that gives left = (1 - 0.3164) / 2 ≈ 0.3418 and right ≈ 0.6582.
        assertEquals(0.3418f, crop.left, 0.001f)
        assertEquals(0.6582f, crop.right, 0.001f)
        assertEquals(0f, crop.top, 0.001f)
        assertEquals(1f, crop.bottom, 0.001f)
    }
}
