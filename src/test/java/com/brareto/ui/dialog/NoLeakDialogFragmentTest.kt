/*
 * Shows a plain NoLeakDialogFragment and checks that its Dialog holds a cancel listener while open
 * and none after dismiss. A closed Dialog kept alive elsewhere then no longer refers back to the
 * fragment.
 */
package com.brareto.ui.dialog

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NoLeakDialogFragmentTest {

    @Test
    fun closingTheDialogLetsGoOfItsListeners() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NoLeakDialogFragment()
        fragment.show(activity.supportFragmentManager, "plain")
        shadowOf(Looper.getMainLooper()).idle()
        // Kept in a local so the same Dialog can be inspected after dismiss.
        val shown = fragment.dialog!!
        assertNotNull(shadowOf(shown).onCancelListener)

        fragment.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // the closed dialog no longer calls back into the fragment
        assertNull(shadowOf(shown).onCancelListener)
    }
}
