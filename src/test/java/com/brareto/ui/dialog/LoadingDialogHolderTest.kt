/*
 * Drives a LoadingDialogHolder built on an activity. One dialog is reused, and its content text
 * follows the message or falls back to a default. Dismiss hides it, and after the activity is
 * destroyed a new show request leaves it hidden.
 */
package com.brareto.ui.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brareto.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoadingDialogHolderTest {

    @Test
    fun showsMessageOrDefaultTextAndIsDroppedWithItsOwner() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val holder = LoadingDialogHolder(controller.get(), controller.get())

        holder.showProgressDialog(false, "视频裁剪中-40%")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val content = dialog.findViewById<TextView>(R.id.tv_content)!!
        assertEquals("视频裁剪中-40%", content.text.toString())

        // The same TextView is read after a show with no message, so the second show updates the
        // existing dialog rather than making a new one.
        holder.showProgressDialog(false)
        assertEquals("加载中…", content.text.toString())
        holder.dismissProgressDialog()
        assertFalse(dialog.isShowing)

        controller.pause().stop().destroy()
        holder.showProgressDialog("加载中")
        assertFalse(dialog.isShowing)
    }
}
