/*
 * Saves two versions of the template JSON with BookDraft. Checks that the newest is in
 * template.json and the one before it in bak_template.json.
 */
package com.brareto.route.provider.various_book

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BookDraftTest {
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun savingKeepsThePreviousVersionAsBak() {
        val path = dir.root.absolutePath
        BookDraft.saveJsonFileToDstDir(path, "v1", BookDraft.TEMPLATE_JSON)
        BookDraft.saveJsonFileToDstDir(path, "v2", BookDraft.TEMPLATE_JSON)

        assertEquals("v2", File(path, "template.json").readText())
        assertEquals("v1", File(path, "bak_template.json").readText())
        // Only the one backup name is written for this save.
        assertFalse(File(path, "bak_next_template.json").exists())
    }
}
