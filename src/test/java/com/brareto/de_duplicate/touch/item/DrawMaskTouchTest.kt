/*
 * Tests DrawMaskTouch through proxies of IEngine, ILocationTranslator and IMaskLayer. Each proxy
 * answers only the getters listed and returns null for everything else. A real NvsLiveWindow laid
 * out at 1000x800 serves as the preview. A drag from the screen's centre shifts the mask's
 * translation by the drag distance, and a drag starting far from the mask leaves it unchanged.
 */
package com.brareto.de_duplicate.touch.item

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.bean.MaskSetParams
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.MaskType
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.utils_standard.util.ScreenUtils
import com.meicam.sdk.NvsLiveWindow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawMaskTouchTest {

    /**
     * Unlike the helper in the split test, there is no primitive fallback here. A
     * primitive-returning method left unanswered would throw when called.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun dragInsideRectMovesMaskAndTapOutsideDoesNothing() {
        val context = RuntimeEnvironment.getApplication()
        val preview = NvsLiveWindow(context).apply { layout(0, 0, 1000, 800) }
        val translator = proxy<ILocationTranslator> { if (it == "getPreviewHeight") 800 else null }
        val engine = proxy<IEngine> {
            when (it) {
                "getPrieview" -> preview
                "getLocationTranslator" -> translator
                else -> null
            }
        }
        // The layer returns this same object, so the test can read back the translation that the
        // touch handler writes into it.
        val info = MaskSetParams(MaskType.RECT, 200, 100)
        val layer = proxy<IMaskLayer> {
            when (it) {
                "getMaskType" -> MaskType.RECT
                "getMaskInfo" -> info
                "getHostMotion" -> KeyMoveData(0L)
                else -> null
            }
        }
        val touch = DrawMaskTouch(engine, layer)
        touch.onAttach(View(context))
        // The press lands at the screen's horizontal centre and at y 400, halfway down the 800 px
        // preview.
        val cx = ScreenUtils.getScreenWidth() / 2f
        fun ev(action: Int, x: Float, y: Float) = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0)

        touch.onTouch(ev(MotionEvent.ACTION_DOWN, cx, 400f))
        touch.onTouch(ev(MotionEvent.ACTION_MOVE, cx + 30f, 410f))
        touch.onTouch(ev(MotionEvent.ACTION_UP, cx + 30f, 410f))
        // The move of +30, +10 from the down point lands in the translation unchanged.
        assertEquals(30f, info.translationX, 0.01f)
        assertEquals(10f, info.translationY, 0.01f)

        // 远离蒙版的点不命中任何热区
        touch.onTouch(ev(MotionEvent.ACTION_DOWN, 2f, 790f))
        // This drag starts at the preview's bottom-left corner, so the translation stays at 30,
        // 10.
        touch.onTouch(ev(MotionEvent.ACTION_MOVE, 40f, 700f))
        assertEquals(30f, info.translationX, 0.01f)
        assertEquals(10f, info.translationY, 0.01f)
    }
}
