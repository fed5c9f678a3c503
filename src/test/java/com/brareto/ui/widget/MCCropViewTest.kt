package com.brareto.ui.widget

import android.app.Activity
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MCCropViewTest {

    private fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val down = SystemClock.uptimeMillis()
        for ((action, x, y) in listOf(
            Triple(MotionEvent.ACTION_DOWN, fromX, fromY),
            Triple(MotionEvent.ACTION_MOVE, toX, toY),
            Triple(MotionEvent.ACTION_UP, toX, toY)
        )) {
            val event = MotionEvent.obtain(down, down + 100, action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Measures and lays the view out at 1000 x 2000. */
    private fun layOut(view: MCCropView) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1000, 2000)
    }

    @Test
    fun boxMovesAndResizesWithinTheViewAndIsReportedInSourcePixels() {
        val view = MCCropView(RuntimeEnvironment.getApplication(), null)
        layOut(view)
        view.setSourceSize(2000, 4000)
        val reported = mutableListOf<RectF>()
        view.setCropListener(object : ICropListener {
            override fun cropChanged(cropResultList: MutableList<MCCropItem>) {
                reported.add(cropResultList.single().area)
            }
        })
        // Laid out with no box, the view centres one, 30% of the width by 15% of the height:
        // (350, 850, 650, 1150) in the view, twice that in the source.
        assertEquals(RectF(700f, 1700f, 1300f, 2300f), view.cropResultList.single().area)

        // Dragging the inside moves the box; it stops at the top edge.
        drag(view, 500f, 1000f, 600f, 100f)
        // Dragging the bottom-right corner grows it up to the full width and 34% of the height.
        drag(view, 750f, 300f, 1750f, 2300f)

        assertEquals(listOf(RectF(900f, 0f, 1500f, 600f), RectF(900f, 0f, 2000f, 1360f)), reported)
        assertEquals(1, view.cropNum)
    }

    @Test
    fun aLayoutPassOfTheSameSizeKeepsTheMovedBox() {
        val view = MCCropView(RuntimeEnvironment.getApplication(), null)
        layOut(view)
        drag(view, 500f, 1000f, 600f, 100f)

        // a parent's pass: measured and laid out again at the same size
        view.requestLayout()
        layOut(view)

        assertEquals(RectF(450f, 0f, 750f, 300f), view.cropResultList.single().area)
    }

    @Test
    fun aResetBeforeTheFirstLayoutGivesOneBox() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = MCCropView(activity, null)
        // not measured yet: the box waits for the view's size
        view.reset()
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        assertEquals(1, view.cropNum)
    }
}
