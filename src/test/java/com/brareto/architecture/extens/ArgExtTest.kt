/*
 * Checks the fragment argument delegates, each of which reads the fragment's arguments bundle
 * using its property name as the key.
 */
package com.brareto.architecture.extens

import android.graphics.Rect
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

class ArgFragment : Fragment() {
    val musicType by intArg()
    val showVolume by boolArg()
    val startCutTime by floatArg()
    val cropRect by parcelableArg<Rect>()
}

@RunWith(RobolectricTestRunner::class)
class ArgExtTest {
    @Test
    fun fragmentArgsReadTheBundleByPropertyNameAndGiveNullWhenAbsentOrOfAnotherType() {
        val fragment = ArgFragment().apply {
            // showVolume is stored as a String, so boolArg gives null; startCutTime has no entry,
            // so floatArg gives null as well.
            arguments = bundleOf("musicType" to 1, "showVolume" to "true", "cropRect" to Rect(1, 2, 3, 4))
        }
        assertEquals(1, fragment.musicType)
        assertNull(fragment.showVolume)
        assertNull(fragment.startCutTime)
        // Rect equality compares its four coordinates.
        assertEquals(Rect(1, 2, 3, 4), fragment.cropRect)
    }
}
