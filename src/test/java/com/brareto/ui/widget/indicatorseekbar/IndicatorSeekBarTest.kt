/*
 * Measures an IndicatorSeekBar at 416 px wide and drives it with raw touch events to check the
 * listener's callback order and the clamping of progress at the track's end. It then sets progress
 * and a thumb colour and reads back what was drawn. Legacy graphics mode makes the shadow canvas
 * record draw calls as circles and lines that can be queried by index.
 */
package com.brareto.ui.widget.indicatorseekbar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLegacyCanvas

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class IndicatorSeekBarTest {

    /**
     * Sends one event at the given x with y fixed at 8, the middle of the 16 px bar, so every
     * touch lands on the track.
     */
    private fun touch(view: View, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, 8f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun touchSetsTheValueAlongTheTrackAndClampsPastItsEnd() {
        val bar = IndicatorSeekBar(RuntimeEnvironment.getApplication())
        bar.measure(
            View.MeasureSpec.makeMeasureSpec(416, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        bar.layout(0, 0, bar.measuredWidth, bar.measuredHeight)
        // The thumb is 16 dp across (mdpi: 16 px), and the track runs from 8 to 408.
        assertEquals(16, bar.measuredHeight)
        val seen = mutableListOf<String>()
        bar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                seen.add("seek ${seekParams.progress}")
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                seen.add("start")
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                seen.add("stop ${seekBar.progress}")
            }
        })

        // Down at 108 is 100 px into the 400 px track, which is 25%. The two touches at 108 yield
        // a single seek 25 between them. The move to 600 lies past the track's end at 408, so
        // progress clamps to 100.
        touch(bar, MotionEvent.ACTION_DOWN, 108f)
        touch(bar, MotionEvent.ACTION_MOVE, 108f)
        touch(bar, MotionEvent.ACTION_MOVE, 600f)
        touch(bar, MotionEvent.ACTION_UP, 600f)

        assertEquals(listOf("start", "seek 25", "seek 100", "stop 100"), seen)

        bar.setProgress(40f)
        bar.thumbColor(Color.BLUE)
        val canvas = Canvas(Bitmap.createBitmap(416, 16, Bitmap.Config.ARGB_8888))
        bar.draw(canvas)
        // The thumb is drawn at 40% of the track (8 + 160), in its colour, over the filled part.
        val drawn = shadowOf(canvas) as ShadowLegacyCanvas
        val thumb = drawn.getDrawnCircle(0)
        assertEquals(168f, thumb.centerX, 0.01f)
        assertEquals(8f, thumb.centerY, 0.01f)
        assertEquals(Color.BLUE, thumb.paint.color)
        // The second recorded line ends where the thumb sits, at 168.
        assertEquals(168f, drawn.getDrawnLine(1).stopX, 0.01f)
    }
}
