/*
 * Covers SpanUtils, ToastUtils, TouchUtils, FragmentUtils, ColorUtils and ScreenUtils on the test
 * application. The span test shows that style setters apply only to the text of the latest append.
 * The toast test shows from a worker thread and idles the main looper before reading the toast.
 * The touch test feeds MotionEvents straight to the listener to trace the slop threshold and the
 * running totals.
 */
package com.brareto.utils_standard.util

import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UiUtilsTest {
    @Test
    fun spanStylesOnlyTheLastAppendAndClickSpanMakesTheViewClickable() {
        val tv = TextView(Utils.getApp())
        var clicked = 0
        // setClickSpan follows the append at offsets 2 to 4, and the colour and size follow the
        // append at 6 to 8. The text at 0 to 2 and at 4 to 6 carries no span.
        val text = SpanUtils.with(tv)
            .append("1.").append("协议").setClickSpan(0xFFF50D86.toInt(), true) { clicked++ }
            .append("查看").append("取消").setForegroundColor(Color.RED).setFontSize(30)
            .create()
        assertEquals("1.协议查看取消", tv.text.toString())
        val s = tv.text as Spanned
        val click = s.getSpans(0, s.length, ClickableSpan::class.java).single()
        assertEquals(2 to 4, s.getSpanStart(click) to s.getSpanEnd(click))
        val color = s.getSpans(0, s.length, ForegroundColorSpan::class.java).single()
        assertEquals(6 to 8, s.getSpanStart(color) to s.getSpanEnd(color))
        assertEquals(30, s.getSpans(6, 8, AbsoluteSizeSpan::class.java).single().size)
        // Adding a click span also sets LinkMovementMethod on the TextView, which a ClickableSpan
        // needs to receive touches.
        assertTrue(tv.movementMethod is LinkMovementMethod)
        click.onClick(tv)
        assertEquals(1, clicked)
        assertEquals(text.toString(), tv.text.toString())
    }

    @Test
    fun toastFromAWorkerThreadShowsOnTheMainThread() {
        val worker = Thread { ToastUtils.showShort("配音失败") }
        worker.start()
        worker.join()
        // The toast text is read only after idling the main looper, so it must have been shown
        // through the main thread's queue.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("配音失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun touchMovesBelowSlopAreNotReportedAndTotalsCountFromDown() {
        val view = View(Utils.getApp())
        val slop = ViewConfiguration.get(view.context).scaledTouchSlop
        val calls = mutableListOf<String>()
        val listener = object : TouchUtils.OnTouchUtilsListener() {
            override fun onDown(view: View, x: Int, y: Int, event: MotionEvent) = true.also { calls += "down $x" }
            override fun onMove(view: View, direction: Int, x: Int, y: Int, dx: Int, dy: Int, totalX: Int, totalY: Int, event: MotionEvent) =
                true.also { calls += "move $direction $dx $totalX" }
            override fun onStop(view: View, direction: Int, x: Int, y: Int, totalX: Int, totalY: Int, vx: Int, vy: Int, event: MotionEvent) =
                true.also { calls += "stop $direction $totalX" }
        }
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, x: Int) = MotionEvent.obtain(t, t, action, x.toFloat(), 50f, 0)
        listener.onTouch(view, ev(MotionEvent.ACTION_DOWN, 100))
        // One pixel short of the slop, this move is not reported.
        listener.onTouch(view, ev(MotionEvent.ACTION_MOVE, 100 - (slop - 1)))
        // Past the slop, dx and totalX are both -slop - 10. The next move reports only its own 5
        // px step, while totalX keeps counting from 100.
        listener.onTouch(view, ev(MotionEvent.ACTION_MOVE, 100 - slop - 10))
        listener.onTouch(view, ev(MotionEvent.ACTION_MOVE, 100 - slop - 15))
        // The up reports direction 1 and the total -slop - 15 measured from the down point.
        listener.onTouch(view, ev(MotionEvent.ACTION_UP, 100 - slop - 15))
        // 1 = left; the first reported step counts from the down point.
        assertEquals(
            listOf("down 100", "move 1 ${-slop - 10} ${-slop - 10}", "move 1 -5 ${-slop - 15}", "stop 1 ${-slop - 15}"),
            calls
        )
    }

    @Test
    fun fragmentCanBeShownAndHiddenRightAfterItIsAdded() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // DupBatchExportAct adds and shows in one go, before the add has run.
        FragmentUtils.add(activity.supportFragmentManager, fragment, android.R.id.content)
        // show and hide are both queued before the add has run. After idling, the fragment is
        // added and hidden, so the hide is applied last.
        FragmentUtils.show(fragment)
        FragmentUtils.hide(fragment)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.isAdded && fragment.isHidden)
        // With no tag given, add uses the fragment's class name as its tag.
        assertEquals(Fragment::class.java.name, fragment.tag)
    }

    @Test
    fun randomColorsAreOpaqueAndTheScreenHoldsTheAppArea() {
        // Fifty draws check that each random colour has full alpha.
        repeat(50) { assertEquals(0xFF, Color.alpha(ColorUtils.getRandomColor())) }
        assertTrue(ScreenUtils.getScreenWidth() > 0 && ScreenUtils.getScreenHeight() >= ScreenUtils.getAppScreenHeight())
    }
}
