/*
 * Covers the timeline bar widgets: MeasureTime's mapping between milliseconds and pixels, the
 * ruler that DrawTimeLine draws, click handling in BarDrawView, and transition markers in
 * BarGroupView. The bars are plain views carrying stub IBarData, so the test exercises only the
 * widgets' layout and event code. The ruler is read through a Canvas subclass that records each
 * drawText call instead of drawing.
 */
package com.brareto.ms_tl.bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import com.brareto.ms_tl.R
import com.brareto.ms_tl.bar.axis.EmptyAxis
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.IdBase
import com.brareto.ms_tl.bar.data.NULL_ID
import com.brareto.ms_tl.bar.data.TransitionData
import com.brareto.ms_tl.bar.draw.DrawTimeLine
import com.brareto.ms_tl.bar.intef.IBarData
import com.brareto.ms_tl.bar.intef.IBarGroup
import com.brareto.ms_tl.bar.intef.IBarItem
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.ms_tl.bar.intef.IDrawContainer
import com.brareto.ms_tl.bar.intef.ITouchProxy
import com.brareto.ms_tl.bar.intef.ITransition
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TimelineBarTest {

    @Test
    fun timeAndPixelsMapBothWaysAndTheRulerLabelsEverySecond() {
        val measure = MeasureTime()
        val screen = ScreenUtils.getScreenWidth()
        // one screen shows 12 s; zooming in twice shows 6 s
        assertEquals(screen, measure.timeMillsToWidth(12_000))
        assertEquals(12_000L, measure.widthToTimeMills(screen))
        measure.offsetRatio = 2f
        assertEquals(screen, measure.timeMillsToWidth(6_000))
        assertEquals(6_000L, measure.widthToTimeMills(screen))
        assertEquals(screen / 2, measure.getStartMarginLeft())

        // 4.3 s: labels up to 5 s, each centred on its time
        val labels = mutableListOf<Pair<String, Float>>()
        val canvas = object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                // Records each label's centre as x plus half the width of a five-character label
                // in the paint in use.
                labels.add(text to x + paint.measureText("00:00") / 2)
            }
        }
        // The lambda supplies the total length. At 4.3 s, the labels run up to 5 s.
        DrawTimeLine(measure) { 4_300L }.draw(View(RuntimeEnvironment.getApplication()), canvas, Paint(), Paint())
        assertEquals(listOf("00:00", "00:01", "00:02", "00:03", "00:04", "00:05"), labels.map { it.first })
        // Label i must be centred i seconds to the right of the start margin.
        labels.forEachIndexed { i, (_, center) ->
            assertEquals((measure.getStartMarginLeft() + measure.timeMillsToWidth(i * 1000L)).toFloat(), center, 0.01f)
        }
    }

    /**
     * The event is at y 5, inside the 0-10 rows of both items.
     */
    private fun touch(view: View, action: Int, x: Float) =
        view.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5f, 0))

    @Test
    fun drawViewClicksOnlyWhenTheFingerLiftsInTheSameItem() {
        val view = BarDrawView(RuntimeEnvironment.getApplication(), null)
        val clicked = mutableListOf<String>()
        fun item(name: String, area: Rect) = object : IDraw {
            override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {}
            override fun clickArea() = area
            override fun clicked() { clicked.add(name) }
        }
        // Two items on the same row, with a 10 px gap between them on x.
        view.addDrawItem(item("a", Rect(0, 0, 10, 10)))
        view.addDrawItem(item("b", Rect(20, 0, 30, 10)))

        touch(view, MotionEvent.ACTION_DOWN, 5f)
        // A press in a and a lift in b click neither item.
        touch(view, MotionEvent.ACTION_UP, 25f)
        assertEquals(emptyList<String>(), clicked)
        touch(view, MotionEvent.ACTION_DOWN, 25f)
        // A press and a lift both inside b click b.
        touch(view, MotionEvent.ACTION_UP, 26f)
        assertEquals(listOf("b"), clicked)
    }

    /** A plain bar item: a view carrying its data. */
    private class Item(context: Context, override val barData: IBarData) : FrameLayout(context), IBarItem {
        override val itemMainView: View get() = this
        /**
         * Throws if anything asks for the thumb container.
         */
        override val drawThumbContainer: IDrawContainer get() = throw UnsupportedOperationException()
        override fun setBarChangeListener(listener: IBarItem.IBarChangeListener) {}
        override fun setOnItemClickProxy(proxy: OnClickListener?) {}
        override fun setLongClickProxy(proxy: ITouchProxy) {}
        override fun setBarHeight(px: Int) {}
        override fun setBarData(curIdObserver: MutableLiveData<out IdBase>, data: IBarData) {}
        override fun refreshUi() {}
        override fun release() {}
        override fun invalidateDraw() {}
        override fun setSelectStatus(isSelect: Boolean) {}
        override fun getDrawMaskContainer(): IDrawContainer = throw UnsupportedOperationException()
    }

    /**
     * Stub bar data with a fixed id and times, plus a transition whose only meaningful answer is
     * isHasTransition.
     */
    private fun data(id: String, inMs: Long, outMs: Long, hasTransition: Boolean, measure: MeasureTime) = object : IBarData {
        override fun getId() = IdBase(id)
        override fun getTimeAxis() = EmptyAxis(AxisData(inMs, outMs))
        override fun getMeasureTime() = measure
        override fun getTransition() = object : ITransition {
            override fun changeTransition(id: String, assetZip: String) {}
            override fun changeTransitionDurationMs(duration: Long) {}
            override fun loadTransitionData(data: TransitionData) {}
            override fun isHasTransition() = hasTransition
            override fun getTransitionData(): TransitionData? = null
            override fun getPreviewTimeRangeUs(): Array<Long?> = arrayOf()
        }
    }

    @Test
    fun groupPutsATransitionMarkerBetweenBarsAndHidesThemWhileOneIsSelected() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        val measure = MeasureTime()
        // NULL_ID is the "nothing selected" value that the group observes.
        val selected = MutableLiveData<IdBase>(NULL_ID)
        val group = BarGroupView(activity)
        group.initData(selected, measure, IdBase("group"))
        val clickedItems = mutableListOf<IBarItem>()
        // Receives the bar whose marker was tapped.
        group.setTransiteCallBack(object : IBarGroup.ITransiteCallBack {
            override fun onClick(item: IBarItem) { clickedItems.add(item) }
        })
        // added out of time order: markers follow time
        val third = Item(activity, data("3", 3000, 4000, false, measure))
        val first = Item(activity, data("1", 0, 1000, true, measure))
        val second = Item(activity, data("2", 1000, 3000, false, measure))
        listOf(third, first, second).forEach { group.addItem(it) }
        // Lays out the markers from the current items.
        group.refreshTransiteView()

        // One marker sits at each cut between adjacent bars, 1000 and 3000 ms, in time order.
        val markers = group.findViewById<FrameLayout>(R.id.layout_transition)!!.children.map { it as ImageView }.toList()
        // Each marker is 20 dp wide and is centred on its cut, hence half its width is subtracted.
        val half = SizeUtils.dp2px(20f) / 2
        assertEquals(
            listOf(1000L, 3000L).map { measure.timeMillsToWidth(it) - half + measure.getStartMarginLeft() },
            markers.map { (it.layoutParams as FrameLayout.LayoutParams).leftMargin })
        // The marker at 1000 ms reports the bar that ends at that cut.
        markers[0].performClick()
        assertEquals(listOf<IBarItem>(first), clickedItems)

        // selecting a bar brings it to the top and hides the markers; "-1" shows them again
        selected.value = second.barData.getId()
        val items = group.findViewById<FrameLayout>(R.id.layout_items)!!
        // The selected bar becomes the last child, so it is drawn on top.
        assertEquals(second, items.getChildAt(items.childCount - 1))
        assertEquals(0, group.findViewById<FrameLayout>(R.id.layout_transition)!!.childCount)
        selected.value = NULL_ID
        // After deselection, both markers are back.
        assertEquals(2, group.findViewById<FrameLayout>(R.id.layout_transition)!!.childCount)
    }
}
