/*
 * Lays a TextStickerView out at 1000x1000, adds a 200x100 placeholder sticker at (300, 300) scaled
 * 1.5, then drags it by (+50, -20). It checks the content rect, the position, the rotate handle
 * and the frame that was drawn. LEGACY graphics mode lets the canvas shadow record the last round
 * rect drawn.
 */
package com.brareto.sticker_controller

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class TextStickerViewTest {

    /**
     * Goes through dispatchTouchEvent, so the view's full touch handling runs. The event is
     * recycled afterwards.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun stickerIsDrawnWhereItWasDraggedAndScaled() {
        val context = RuntimeEnvironment.getApplication()
        val view = TextStickerView(context)
        view.setAutoRefresh(false)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1000, 1000)
        val sticker = PlaceHolderController(context, 200, 100)
        sticker.setLayoutPos(300, 300)
        sticker.scale = 1.5f
        view.addTextController(sticker)
        val bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The content rect is 200x100 centred on (300, 300), so 200..400 by 250..350. The 1.5
        // scale does not change it.
        assertEquals(Rect(200, 250, 400, 350), sticker.getmTextRect())

        // Drag from inside the box: the view switches to moving 100 ms after the finger goes down.
        touch(view, MotionEvent.ACTION_DOWN, 300f, 300f)
        // 150 ms passes the 100 ms delay before the view switches to moving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        // The move is +50 in x and -20 in y from the down point.
        touch(view, MotionEvent.ACTION_MOVE, 350f, 280f)
        touch(view, MotionEvent.ACTION_UP, 350f, 280f)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        assertEquals(350, sticker.layoutX)
        assertEquals(280, sticker.layoutY)
        // The content rect moves by the same +50 and -20.
        assertEquals(Rect(250, 230, 450, 330), sticker.getmTextRect())
        // The frame is the content plus 16 px padding, scaled 1.5 about its centre: 348 x 198
        // around (350, 280); the rotate handle sits on its bottom-right corner.
        assertEquals(524f, sticker.rotateDstRect.centerX(), 0.01f)
        assertEquals(379f, sticker.rotateDstRect.centerY(), 0.01f)
        // Half-sizes of 174 and 99 around (350, 280) give 176..524 by 181..379, matching the
        // handle's corner at (524, 379).
        val frame = (shadowOf(canvas) as ShadowLegacyCanvas).lastDrawnRoundRect
        assertEquals(android.graphics.RectF(176f, 181f, 524f, 379f), frame.rect)
    }
}
