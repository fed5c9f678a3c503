/*
 * Starts the entrance activity with a module name. Through Robolectric's record of started
 * activities, it checks that the activity launches the local removal screen with the same module
 * name extra and then finishes itself.
 */
package com.brareto.del.subtitle.ui

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EntranceActivityTest {

    @Test
    fun entranceOpensTheLocalRemovalScreenWithTheModuleNameAndCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), EntranceActivity::class.java)
            .putExtra("moduleName", "字幕消除")
        val activity = Robolectric.buildActivity(EntranceActivity::class.java, intent).create().get()
        // Robolectric only records the started intent here; the next activity is not created.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DelMarkMainAct::class.java.name, next.component!!.className)
        assertEquals("字幕消除", next.getStringExtra("moduleName"))
        assertTrue(activity.isFinishing)
    }
}
