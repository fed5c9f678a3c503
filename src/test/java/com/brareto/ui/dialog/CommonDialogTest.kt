/*
 * Builds a message dialog through CommonDialog's chained setters and shows it with an
 * OnSureListener. It then reads the views of the shown Dialog to check that the title, the message
 * and the listener's okText landed in place, and that showCancel(false) hides the cancel view. One
 * click on the ok view must call ok exactly once and close the dialog.
 */
package com.brareto.ui.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brareto.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonDialogTest {

    @Test
    fun messageDialogShowsItsTextsAndRunsOkOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var oks = 0
        val dialog = CommonDialog.showMessageDialog("确定删除该草稿吗？").setTitle("删除草稿").showCancel(false)
        // okText supplies the ok view's label, so the ok view must read the listener's text rather
        // than a default.
        dialog.show(activity.supportFragmentManager, object : CommonMessageDialog.OnSureListener {
            override fun ok() {
                oks++
            }

            override fun okText() = "删除"
        })
        shadowOf(Looper.getMainLooper()).idle()

        val shown = dialog.dialog!!
        assertEquals("删除草稿", shown.findViewById<TextView>(R.id.tv_dialog_title)!!.text.toString())
        assertEquals("确定删除该草稿吗？", shown.findViewById<TextView>(R.id.tv_dialog_content)!!.text.toString())
        val ok = shown.findViewById<TextView>(R.id.tv_dialog_ok)!!
        assertEquals("删除", ok.text.toString())
        assertEquals(View.GONE, shown.findViewById<View>(R.id.tv_dialog_cancel)!!.visibility)

        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, oks)
        assertFalse(shown.isShowing)
    }
}
