/*
 * Checks how the trim strip's adapter maps list positions onto the frames added to it, and that
 * clearing frames doesn't recycle bitmaps still on screen. The first test binds single view
 * holders by hand. The second lays out a real horizontal RecyclerView, clears the frames and lays
 * it out again.
 */
package com.prilatia.shortdramapush.video_trim

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The thumbnail strip: list positions map to the extracted frames by proportion, clamped to the last one. */
@RunWith(RobolectricTestRunner::class)
class VideoTrimmerAdapterTest {

    @Test
    fun positionsMapToFramesByProportionAndClampToTheLast() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = VideoTrimmerAdapter(context)
        val frames = List(3) { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) }
        frames.forEach { adapter.addBitmaps(it) }
        // Before any refresh, the item count equals the number of frames added.
        assertEquals(3, adapter.itemCount)
        // The test expects the second argument to set the item count, here 8 items over 3 frames.
        adapter.refreshBitmaps(0.5f, 8)
        assertEquals(8, adapter.itemCount)

        val parent = FrameLayout(context)
        // Each call creates a fresh holder and binds it, then reads the bitmap back from the thumb
        // view, so the adapter must show frames as a BitmapDrawable.
        fun shown(position: Int): Bitmap {
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            return ((holder.itemView.findViewById<ImageView>(com.prilatia.shortdramapush.trim.R.id.thumb)).drawable as BitmapDrawable).bitmap
        }
        // assertSame checks identity, so the adapter must show the very bitmap it was given. With
        // 3 frames over 8 items, position 1 gets frame 0, position 2 gets frame 1, and positions 5
        // and 7 both land on the last frame.
        assertSame(frames[0], shown(1))
        assertSame(frames[1], shown(2))
        assertSame(frames[2], shown(5))
        assertSame(frames[2], shown(7))
        val thumb = adapter.onCreateViewHolder(parent, 0).itemView.findViewById<ImageView>(com.prilatia.shortdramapush.trim.R.id.thumb)
        // The width is rounded up, so MAX_COUNT_RANGE thumbnails together cover at least
        // VIDEO_FRAMES_WIDTH.
        assertEquals(Math.ceil(VideoTrimmerUtil.VIDEO_FRAMES_WIDTH / VideoTrimmerUtil.MAX_COUNT_RANGE.toDouble()).toInt(), thumb.layoutParams.width)
    }

    @Test
    fun clearedFramesLeaveTheShownThumbnails() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = VideoTrimmerAdapter(context)
        val frames = List(3) { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) }
        frames.forEach { adapter.addBitmaps(it) }
        val strip = RecyclerView(context)
        strip.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        strip.adapter = adapter
        fun layout() {
            // An exact 1080×200 measure and layout make the horizontal LinearLayoutManager create
            // and bind children without a window.
            strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            strip.layout(0, 0, 1080, 200)
        }
        layout()
        // Three children means each added frame got a view of its own.
        assertEquals(3, strip.childCount)

        // a new video is picked: the old frames are recycled while the strip still shows them
        adapter.clearBitmaps()
        // Laying out again after the clear lets the adapter rebind or drop the views that showed
        // the old frames.
        layout()
        for (i in 0 until strip.childCount) {
            val shown = strip.getChildAt(i).findViewById<ImageView>(com.prilatia.shortdramapush.trim.R.id.thumb).drawable
            // The safe cast and the "== true" comparison let an empty or non-bitmap drawable pass,
            // so only a recycled bitmap that is still shown fails.
            assertFalse((shown as? BitmapDrawable)?.bitmap?.isRecycled == true)
        }
    }
}
