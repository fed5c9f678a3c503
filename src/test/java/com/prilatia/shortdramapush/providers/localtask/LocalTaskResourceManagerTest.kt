/*
 * Checks the per-task resource manager: copying a file into the task's folder under a hashed name,
 * failing for a missing source, emptying the folder, and telling whether a path lies inside that
 * folder. The manager is obtained both through getLocalTaskResourceManager(id) and through the
 * String extension, and both give the same root.
 */
package com.prilatia.shortdramapush.providers.localtask

import com.brareto.architecture.base.LibApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class LocalTaskResourceManagerTest {
    @Test
    fun resourcesAreCopiedIntoTheTaskFolderAndMissingOnesFail() = runBlocking {
        val manager = getLocalTaskResourceManager("t1")
        val src = File.createTempFile("clip", ".mp4").apply { writeText("data") }

        val copy = manager.copyResourceFrom(src.absolutePath).getOrThrow()!!
        assertTrue(manager.isInDir(copy.absolutePath))
        // The copy is named by Md5Crypt of the source's absolute path plus the source's extension,
        // so copying the same path twice gives the same name.
        assertEquals("${src.absolutePath.Md5Crypt()}.mp4", copy.name)
        assertEquals("data", copy.readText())
        assertEquals(manager.rootDir, "t1".getLocalTaskResourceManager().rootDir)

        // A missing source gives a failed Result instead of throwing.
        assertTrue(manager.copyResourceFrom("/no/such/file.mp4").isFailure)
        manager.deleteAllResFiles()
        // The folder itself remains: list() is non-null and empty.
        assertEquals(0, File(manager.rootDir).list()!!.size)
    }

    @Test
    fun aFileOfATaskWhoseIdStartsWithThisOneIsNotInThisTasksFolder() {
        val other = File(getLocalTaskResourceManager("123").rootDir, "clip.mp4").absolutePath
        // Folder '123' begins with '12', so isInDir must compare whole path components, not a
        // plain string prefix.
        assertFalse(getLocalTaskResourceManager("12").isInDir(other))
        assertTrue(getLocalTaskResourceManager("123").isInDir(other))
    }
}
