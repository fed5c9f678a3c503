/*
 * Shows a ChangeTextDialog with a title and a starting text, types padded input and presses
 * confirm. It expects the callback to get the input without its surrounding spaces, and the dialog
 * to be gone from the fragment manager.
 */
package com.brareto.ui.dialog

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brareto.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChangeTextDialogTest {

    @Test
    fun showsTitleAndOldTextAndHandsBackTheTrimmedInput() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var confirmed: String? = null
        val dialog = ChangeTextDialog.getInstance("修改名称", "草稿1") { confirmed = it }
        dialog.show(activity.supportFragmentManager, "change")
        shadowOf(Looper.getMainLooper()).idle()

        val root = dialog.requireView()
        assertEquals("修改名称", root.requireViewById<TextView>(R.id.title).text.toString())
        val input = root.requireViewById<EditText>(R.id.et_input)
        assertEquals("草稿1", input.text.toString())

        // The spaces on both sides must be gone from the value passed to the lambda. Confirm also
        // dismisses, so the tag no longer finds a fragment.
        input.setText("  新草稿 ")
        root.requireViewById<TextView>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("新草稿", confirmed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("change"))
    }
}
