/*
 * Exercises the local task provider, resolved through ModuleProviderLazy against a real
 * LibApplication, in one suspending test run under runBlocking. It checks three things: saving an
 * id again replaces that row, clearing compose data affects only existing rows, and removal
 * deletes the task's resource folder while other tasks stay intact.
 */
package com.prilatia.shortdramapush.localtask

import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ModuleProviderLazy
import com.prilatia.shortdramapush.providers.localtask.LocalTaskBean
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class LocalTaskProviderImplTest {
    private val provider by ModuleProviderLazy<LocalTaskProvider>()

    @Test
    fun tasksAreKeptUpdatedInPlaceAndRemovedWithTheirFiles() = runBlocking {
        provider.createOrUpdateLocalTask("t1", detail = "d1", thumbnail = "cover.png")
        provider.createOrUpdateLocalTask("t2", detail = "other")
        // a second save of the same task rewrites its row
        provider.createOrUpdateLocalTask("t1", detail = "d2", localCompose = "out.mp4")
        // Fields left out of the second save come back null, so the thumbnail 'cover.png' is gone;
        // the row is replaced, not merged.
        assertEquals(LocalTaskBean("t1", "d2", null, "out.mp4"), provider.findLocalTask("t1"))

        assertTrue(provider.clearLocalComposeData("t1"))
        assertEquals(LocalTaskBean("t1", "d2", null, null), provider.findLocalTask("t1"))
        // Clearing an unknown id returns false and creates no row, as the next line checks.
        assertFalse(provider.clearLocalComposeData("missing"))
        assertNull(provider.findLocalTask("missing"))

        // The file is written into the folder the resource manager gives for t1, so its removal
        // shows that removeLocalTask also clears that folder.
        val res = File(getLocalTaskResourceManager("t1").rootDir, "a.png").apply { writeText("x") }
        provider.removeLocalTask("t1")
        assertNull(provider.findLocalTask("t1"))
        assertFalse(res.exists())
        assertEquals("other", provider.findLocalTask("t2")?.detail)
    }
}
