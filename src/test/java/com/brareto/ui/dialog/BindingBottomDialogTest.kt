/*
 * Checks that a BindingBottomDialog subclass which only fills in bindView gets its layout inflated
 * from the binding type, and that a click on its background view dismisses it. The dialog is shown
 * through the activity's fragment manager. The main looper is idled after the show and after the
 * click, so each fragment transaction has run before the asserts.
 */
package com.brareto.ui.dialog

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.brareto.ui.databinding.UiDialogInputTextBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindingBottomDialogTest {

    /**
     * Sets the title inside bindView, so the title assert also shows that bindView ran after the
     * binding was inflated.
     */
    class InputDialog : BindingBottomDialog<UiDialogInputTextBinding>() {
        override fun bindView() {
            binding.title.text = "重命名"
        }
    }

    @Test
    fun layoutIsFoundFromTheBindingTypeAndTheBackgroundCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = InputDialog()
        dialog.show(activity.supportFragmentManager, "input")
        shadowOf(Looper.getMainLooper()).idle()

        // No getLayoutId override: UiDialogInputTextBinding leads to ui_dialog_input_text.
        assertSame(dialog.mView, dialog.binding.root)
        assertEquals("重命名", dialog.binding.title.text.toString())

        dialog.mBg.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("input"))
    }
}
