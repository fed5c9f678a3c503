package com.prilatia.shortdramapush

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import java.io.File

/**
 * What a user sees of a window on a phone of 360 by 740 dp (run with native graphics): each shown view's
 * place and size, the faults of a control or text that code looks up (it has an id) — 0 px, off the
 * screen, or a tap on its middle that another view takes — and a picture of the window.
 */
object ScreenCheck {
    /** The faults of the shown controls and texts with an id under [root], as "name: fault". */
    fun faults(root: View): List<String> {
        val screen = Rect(0, 0, root.rootView.width, root.rootView.height)
        return views(root).filter { it.id != View.NO_ID && it.isShown && shows(it) && !inScroller(it, root) }.mapNotNull { view ->
            val box = box(view)
            when {
                view.width == 0 || view.height == 0 -> "0 px"
                !Rect.intersects(box, screen) || !screen.contains(box.centerX(), box.centerY()) -> "off the screen at $box"
                (view.isClickable || view is TextView) && !reaches(root.rootView, view, box.centerX(), box.centerY()) ->
                    "covered by ${name(target(root.rootView, box.centerX(), box.centerY()))}"
                else -> null
            }?.let { "${name(view)}: $it" }
        }
    }

    /** Saves [root]'s window as DIR/NAME.png and its views' places as DIR/NAME.txt (DIR from -Dshots). */
    fun save(name: String, root: View) {
        val dir = System.getProperty("shots")?.let(::File) ?: return
        dir.mkdirs()
        val window = root.rootView
        if (window.width == 0 || window.height == 0) return
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.GRAY)
        window.draw(android.graphics.Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val faults = faults(window)
        File(dir, "$name.txt").writeText((views(window).filter { it.isShown }.map { view ->
            val depth = generateSequence(view.parent as? View) { it.parent as? View }.count()
            "${"  ".repeat(depth)}${name(view)} ${box(view).toShortString()}" +
                    ((view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"${it.toString().replace('\n', ' ').take(30)}\"" } ?: "")
        } + faults.map { "FAULT $it" }).joinToString("\n"))
        faults.forEach { println("  FAULT $it") }
    }

    /** A control (it takes taps), a text, a picture or a list with rows. */
    private fun shows(view: View) = view.isClickable || (view as? TextView)?.text?.isNotBlank() == true ||
            (view as? ImageView)?.drawable != null || ((view as? RecyclerView)?.adapter?.itemCount ?: 0) > 0

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The view's bounds in its window after its own and its parents' transforms (a mirrored view keeps its place). */
    private fun box(view: View): Rect {
        val bounds = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
        for (v in generateSequence(view) { it.parent as? View }) {
            v.matrix.mapRect(bounds)
            bounds.offset(v.left.toFloat(), v.top.toFloat())
            (v.parent as? View)?.let { bounds.offset(-it.scrollX.toFloat(), -it.scrollY.toFloat()) }
        }
        return Rect().also { bounds.round(it) }
    }

    /** A view inside a list, pager or scroller moves into sight by scrolling: only its size counts there. */
    private fun inScroller(view: View, root: View) = generateSequence(view.parent as? View) { it.parent as? View }
            .takeWhile { it !== root.parent }
            .any { it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is RecyclerView || it is AbsListView || it is ViewPager || it is ViewPager2 }

    /** Whether a tap at (x, y) reaches [view]: the view that takes it is [view], in it, or the clickable parent that [view] hands it to. */
    private fun reaches(window: View, view: View, x: Int, y: Int): Boolean {
        val taker = target(window, x, y) ?: return !view.isClickable
        if (generateSequence(taker) { it.parent as? View }.any { it === view }) return true
        return generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } === taker
    }

    /** The view that takes a tap at (x, y), as dispatch does: the top child first, a clickable one takes it. */
    private fun target(view: View, x: Int, y: Int): View? {
        if (!view.isShown || !box(view).contains(x, y)) return null
        (view as? ViewGroup)?.let { group -> (group.childCount - 1 downTo 0).forEach { i -> target(group.getChildAt(i), x, y)?.let { return it } } }
        return view.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun name(view: View?): String = view?.let {
        "${it.javaClass.simpleName}${if (it.id != View.NO_ID) "#" + (runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() ?: it.id) else ""}"
    } ?: "nothing"
}
