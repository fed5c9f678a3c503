/*
 * Exercises the caption editing dialog and two of its pages inside Robolectric activities, with
 * the caption server answering 404 to every request. Captions are dynamic proxies of
 * CaptionPropertyChangeListener that record each method name, keep one text value and return zero
 * or null for everything else. The tests cover an edit reaching the caption and the dismiss flag,
 * a dialog recreated without its caption being removed, an animation page staying resumed after
 * recreation without its listener, and the rich-word list settling after a failed page request.
 * The main looper is idled after each show or recreate so pending fragment work runs before the
 * assertions.
 */
package com.brareto.caption_property

import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brareto.caption_property.adapter.CaptionRichWordAdapter
import com.brareto.caption_property.font.CaptionAnimationFragment
import com.brareto.caption_property.font.CaptionRichWordFragment
import com.brareto.caption_property.font.changelistener.CaptionPropertyChangeListener
import com.brareto.speech_engine.LocalServer
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ChangeCaptionDialogTest {

    /** A caption that keeps its text; every other property answers its type's zero value. */
    private fun caption(calls: MutableList<String>): CaptionPropertyChangeListener {
        // The proxy's handler captures this var, so getText returns whatever setText stored last.
        var text = "old words"
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CaptionPropertyChangeListener::class.java)) { _, m, args ->
            calls += if (m.name == "setText") "setText:${args[0]}" else m.name
            when {
                m.name == "getText" -> text
                m.name == "setText" -> { text = args[0] as String; null }
                // Primitive return types need a non-null value, because a proxy that returns null
                // for a primitive throws NullPointerException.
                m.returnType == Boolean::class.javaPrimitiveType -> false
                m.returnType == Int::class.javaPrimitiveType -> 0
                m.returnType == Long::class.javaPrimitiveType -> 0L
                m.returnType == Float::class.javaPrimitiveType -> 0f
                else -> null
            }
        } as CaptionPropertyChangeListener
    }

    /**
     * Each call builds a new activity and dialog, and resets the server answer to 404.
     */
    private fun open(calls: MutableList<String>, changes: MutableList<Boolean>): ChangeCaptionDialog {
        CaptionServer.answer { MockResponse().setResponseCode(404) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val param = ChangeCaptionDialog.CaptionParam().setCanChangeText(true).setSelectItem("")
        val dialog = ChangeCaptionDialog.getNewInstance(param, caption(calls))
        // The dismiss listener gets a Boolean, collected here so the test can check what was
        // reported.
        dialog.setOnDismissListener { changes += it }
        dialog.show(activity.supportFragmentManager, "caption")
        // Idling runs the pending show transaction, so the dialog's view exists when it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun typedTextReachesTheCaptionAndDismissReportsWhetherAnythingChanged() {
        val calls = mutableListOf<String>()
        val changes = mutableListOf<Boolean>()
        val dialog = open(calls, changes)
        val content = dialog.requireView().findViewById<EditText>(R.id.content)
        assertEquals("old words", content.text.toString())
        // The dialog's pager is expected to hold five pages.
        assertEquals(5, dialog.requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count)

        // The surrounding spaces are expected to be trimmed away before the text reaches setText.
        content.setText("  new words ")
        dialog.dismiss()
        // One dismiss gives exactly one report, true because the text changed.
        assertEquals(listOf(true), changes)
        assertEquals(listOf("setText:new words"), calls.filter { it.startsWith("setText") })

        // Opened and closed untouched: no change is reported.
        val untouched = mutableListOf<Boolean>()
        // A fresh caption still holds "old words", and closing without an edit reports false.
        open(mutableListOf(), untouched).dismiss()
        assertEquals(listOf(false), untouched)
    }

    @Test
    fun aDialogRecreatedWithoutItsCaptionCloses() {
        CaptionServer.answer { MockResponse().setResponseCode(404) }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val param = ChangeCaptionDialog.CaptionParam().setCanChangeText(true).setSelectItem("")
        ChangeCaptionDialog.getNewInstance(param, caption(mutableListOf()))
            .show(controller.get().supportFragmentManager, "caption")
        shadowOf(Looper.getMainLooper()).idle()

        // e.g. after a rotation: the system rebuilds the dialog, whose caption is not kept
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // No fragment under the tag means the rebuilt dialog removed itself.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("caption"))
    }

    @Test
    fun anAnimationPageRecreatedWithoutItsListenerOpens() {
        CaptionServer.answer { MockResponse().setResponseCode(404) }
        val listener = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(CaptionAnimationFragment.OnAnimationItemSelectListener::class.java)
        ) { _, m, _ -> if (m.returnType == Int::class.javaPrimitiveType) 0 else null }
            as CaptionAnimationFragment.OnAnimationItemSelectListener
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The page is added straight into the activity's content view, with commitNow so it is
        // attached at once.
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CaptionAnimationFragment.getInstance("1", "in", listener), "anim").commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // e.g. after a rotation: the system rebuilds the page, whose listener is not kept
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val page = controller.get().supportFragmentManager.findFragmentByTag("anim") as CaptionAnimationFragment
        // isResumed shows that the rebuilt page came up without its listener.
        assertEquals(true, page.isResumed)
    }

    @Test
    fun aRichWordPageWhosePageRequestFailsStillGetsItsList() {
        CaptionServer.answer { MockResponse().setResponseCode(404) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The page is built with false, an empty string and no listener.
        val page = CaptionRichWordFragment.getInstance(false, "", null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val adapter = page.requireView().findViewById<RecyclerView>(R.id.grid).adapter as CaptionRichWordAdapter
        // The first list is kept by reference, and the wait below compares by identity, not
        // content.
        val placeholder = adapter.currentList

        // The list shown first stands in until the first page answers; a failed page still ends it.
        LocalServer.awaitMain { adapter.currentList !== placeholder }
        // The failed request leaves an empty list, yet it still replaces the first one.
        assertEquals(0, adapter.currentList!!.size)
    }
}
