/*
 * Checks that KVOwner delegates keep values per groupName: a new owner with the same group reads
 * them back, while another group sees the defaults.
 */
package com.brareto.provider.center.kv

import com.brareto.architecture.base.LibApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

class Sample(val name: String)

class SampleOwner(override val groupName: String) : KVOwner {
    var count by kvInt(0)
    var first by kvBoolean(true)
    var time by kvLong(0L)
    var title by kvString("none")
    var sample by KVBeanProperty(Sample::class.java)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class KVOwnerTest {
    @Test
    fun valuesSurviveANewOwnerOfTheSameGroupOnly() {
        SampleOwner("g").apply {
            // Starts from the default 0, so 2 is read back.
            count += 2
            first = false
            time = 5L
            title = "t"
            sample = Sample("s")
        }
        val again = SampleOwner("g")
        assertEquals(2, again.count)
        assertEquals(false, again.first)
        assertEquals(5L, again.time)
        assertEquals("t", again.title)
        assertEquals("s", again.sample?.name)

        assertEquals(0, SampleOwner("other").count)
        // Setting null brings back the default for a string property and clears a bean property.
        again.title = null
        again.sample = null
        assertEquals("none", SampleOwner("g").title)
        assertNull(SampleOwner("g").sample)
    }
}
