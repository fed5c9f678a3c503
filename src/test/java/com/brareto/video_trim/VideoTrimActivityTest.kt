/*
 * Drives the trim screen under Robolectric against a ten-second video that exists only as shadow
 * metadata, then drags its two seek bars and checks the clamped start and end that come back in
 * the result intent. The duration is registered before the activity is built. The bars are found
 * by walking the trim view's tree. The static click time is reset after each test so the compose
 * click here cannot block a click in a later class.
 */
package com.brareto.video_trim

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.brareto.architecture.base.LibApplication
import java.time.Duration
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.util.DataSource

/**
 * Uses LibApplication as the application, so the activity starts under that class rather than a
 * default one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class VideoTrimActivityTest {
    // TimeCount's click guard is static: the next test class must not see this test's click.
    @After
    fun forgetClick() = ReflectionHelpers.setStaticField(TimeCount::class.java, "sLastClickTime", 0L)

    /**
     * Walks the tree depth first and returns bars in child order, which the destructuring below
     * relies on (first is the start, second the end); fewer than two bars makes that destructuring
     * throw.
     */
    private fun seekBars(view: View): List<SeekBar> = when (view) {
        is SeekBar -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { seekBars(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun rangeKeepsItsMinAndMaxLengthInsideTheVideoAndIsReturnedInInfoMode() {
        // No real file is needed, because the shadow retriever answers by data source alone.
        val path = "/sdcard/ten_seconds.mp4"
        // The duration is registered before the activity is built, so any read of it during setup
        // sees 10000 ms.
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000"
        )
        // The limits are 1000 ms and 3000 ms of trimmed length, and the info-only flag makes the
        // activity return the times instead of a trimmed file.
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity::class.java)
            .putExtra(VideoTrimActivity.ARG_STR_VIDEO_URI, path)
            .putExtra(VideoTrimActivity.ARG_LONG_MIN_TIME_LIMIT, 1000L)
            .putExtra(VideoTrimActivity.ARG_LONG_MAX_TIME_LIMIT, 3000L)
            .putExtra(VideoTrimActivity.ARG_BOOL_ONLY_INFO_RESULT, true)
        // setup() runs create, start, resume and makes the window visible, so the trim view is
        // laid out before the bars are moved.
        val activity = Robolectric.buildActivity(VideoTrimActivity::class.java, intent).setup().get()
        val (startBar, endBar) = seekBars(activity.findViewById(R.id.trimView))

        // At most 3 s long: moving the end to 8 s drags the start to 5 s.
        endBar.progress = 8000
        // 8000 − 3000 = 5000: the start is pulled along to keep the 3 s maximum.
        assertEquals(5000, startBar.progress)
        // At least 1 s long and inside the video: a start at 9.5 s stops at 9 s, the end at 10 s.
        startBar.progress = 9500
        // Moves the shadow clock on by 5 s so the time-based click guard sees enough time since
        // its last recorded click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        activity.findViewById<View>(R.id.compose).performClick()

        // 9500 is more than 10000 − 1000, so the start falls back to 9000, and the end stays at
        // the video's 10000.
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // -1 as the default tells a missing extra apart from a real start of zero.
        assertEquals(9000L, result.resultIntent.getLongExtra(VideoTrimActivity.RES_LONG_VIDEO_START_TRIM, -1))
        assertEquals(10000L, result.resultIntent.getLongExtra(VideoTrimActivity.RES_LONG_VIDEO_END_TRIM, -1))
    }
}
