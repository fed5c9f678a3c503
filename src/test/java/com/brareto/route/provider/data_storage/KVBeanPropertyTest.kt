/*
 * Checks that a KVBeanProperty value stored under one fixed group outlives the owner that wrote
 * it, and reads back as null once set to null.
 */
package com.brareto.route.provider.data_storage

import com.brareto.architecture.base.LibApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

class Drafts(val list: ArrayList<String>)

class DraftOwner : KVOwner {
    /**
     * Fixed, so each new DraftOwner reads the same stored bean.
     */
    override val groupName = "duplicate"
    var drafts by KVBeanProperty(Drafts::class.java)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class KVBeanPropertyTest {
    @Test
    fun beanSurvivesANewOwnerUntilCleared() {
        assertNull(DraftOwner().drafts)
        DraftOwner().drafts = Drafts(arrayListOf("a", "b"))
        assertEquals(listOf("a", "b"), DraftOwner().drafts?.list)
        DraftOwner().drafts = null
        assertNull(DraftOwner().drafts)
    }
}
