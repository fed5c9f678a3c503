/*
 * Robolectric tests for VideoSpeedDlg, opened with a clip length in milliseconds and a starting
 * ratio. The dialog shows the original length and the length divided by the ratio, to one decimal
 * with an "s". A drag is simulated by laying the speed bar out at a known track width and sending
 * one ACTION_UP at a chosen x. The ok button passes the current ratio to the callback and
 * dismisses the dialog.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgSpeedBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Changing a clip's speed: the bar runs 0.1x..4x and the dialog shows the length after the change. */
@RunWith(RobolectricTestRunner::class)
class VideoSpeedDlgTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the activity, for looking up the fragment, and the binding, found through
     * tv_after_time.
     */
    private fun show(mills: Long, ratio: Float, out: MutableList<Float>): Pair<FragmentActivity, DupDlgSpeedBinding> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dlg = VideoSpeedDlg(mills, ratio) { out.add(it) }
        dlg.show(activity.supportFragmentManager, "speed")
        idle()
        return activity to DataBindingUtil.findBinding(dlg.requireView().findViewById(R.id.tv_after_time))!!
    }

    @Test
    fun dragToTwoAndAHalfShortensTwelveSecondsToFourPointEight() {
        val ratios = mutableListOf<Float>()
        val (activity, binding) = show(12_000, 1f, ratios)
        // At 1x, 12_000 ms shows as 12.0 s both before and after the change.
        assertEquals("时长 12.0s", binding.tvOrginTime.text.toString())
        assertEquals("12.0s", binding.tvAfterTime.text.toString())

        // four segments of 100 px: 0.1x..1x, 1x..2x, 2x..3x, 3x..4x
        val bar = binding.speedBar
        // Adding the padding to 400 leaves exactly 400 px of track, so each of the four segments
        // is 100 px.
        bar.layout(0, 0, 400 + bar.paddingStart + bar.paddingEnd, 100)
        val t = SystemClock.uptimeMillis()
        // 250 px falls halfway through the third segment, 2x..3x, which gives 2.5x. Then 12.0 s /
        // 2.5 = 4.8 s.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.paddingStart + 250f, 50f, 0))
        assertEquals("4.8s", binding.tvAfterTime.text.toString())

        binding.layoutTitle.ivOk.performClick()
        idle()
        // The callback gets 2.5 exactly once, and confirm also dismisses the dialog.
        assertEquals(listOf(2.5f), ratios)
        assertNull(activity.supportFragmentManager.findFragmentByTag("speed"))
    }

    @Test
    fun withoutADragConfirmKeepsThePreviousRatio() {
        val ratios = mutableListOf<Float>()
        // the bar is set to 2x after layout; that is not the user's choice and changes nothing
        val (_, binding) = show(9_000, 2f, ratios)
        // At 2x, 9.0 s / 2 = 4.5 s.
        assertEquals("4.5s", binding.tvAfterTime.text.toString())
        binding.layoutTitle.ivOk.performClick()
        idle()
        // With no drag, the starting ratio 2f is what the callback receives.
        assertEquals(listOf(2f), ratios)
    }

    @Test
    fun dragInALocaleWithADecimalCommaStillSetsTheSpeed() {
        val before = Locale.getDefault()
        // A German default locale formats decimals with a comma. The assert checks that the text
        // still reads "4.8s" with a point. The finally block restores the locale so that later
        // tests are not affected.
        Locale.setDefault(Locale.GERMANY)
        try {
            val (_, binding) = show(12_000, 1f, mutableListOf())
            val bar = binding.speedBar
            bar.layout(0, 0, 400 + bar.paddingStart + bar.paddingEnd, 100)
            val t = SystemClock.uptimeMillis()
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.paddingStart + 250f, 50f, 0))
            assertEquals("4.8s", binding.tvAfterTime.text.toString())
        } finally {
            Locale.setDefault(before)
        }
    }
}
