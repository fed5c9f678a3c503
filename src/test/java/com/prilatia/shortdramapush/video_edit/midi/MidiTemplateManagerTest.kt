/*
 * Checks MidiTemplateManager's reading of template folders and its import of .jttgq zip packs.
 * buildBeanByFiles returns a pair: a label, which is empty on success, and a bean, which is null
 * on failure. A folder needs original.txt, accompaniment.mp3 and original.mid. insert unpacks a
 * pack and stores a bean that queryById later finds by its id.
 */
package com.prilatia.shortdramapush.video_edit.midi

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class MidiTemplateManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun templateFolderNeedsItsThreeFilesAndTakesItsIdFromTheName() {
        // The name before the underscore becomes the bean's name, and the number after it becomes
        // the id.
        val dir = tmp.newFolder("love_1700000000123")
        listOf("original.txt", "accompaniment.mp3").forEach { java.io.File(dir, it).writeText("x") }
        val (missing, none) = MidiTemplateManager.buildBeanByFiles(dir)
        // With original.mid missing, the label carries an error code and no bean is built.
        assertEquals("资源包无效:-1004", missing)
        assertNull(none)

        java.io.File(dir, "original.mid").writeText("x")
        val (label, bean) = MidiTemplateManager.buildBeanByFiles(dir)
        // With all three files present, the label is empty.
        assertEquals("", label)
        assertEquals(1700000000123L, bean!!.id)
        assertEquals("love", bean.name)
        assertEquals("", bean.adapterSrt)
        // A path that doesn't exist gives a different label from the missing-file case.
        assertEquals("目录不存在", MidiTemplateManager.buildBeanByFiles(java.io.File(dir, "nope")).first)
    }

    @Test
    fun aTemplateWhoseNameHasAnUnderscoreImportsAndIsFoundByItsId() {
        // The pack's name itself has an underscore. The imported bean keeps "my_song" whole as its
        // name.
        val pack = java.io.File(tmp.root, "my_song.jttgq")
        ZipOutputStream(pack.outputStream()).use { zip ->
            listOf("original.txt", "accompaniment.mp3", "original.mid").forEach {
                zip.putNextEntry(ZipEntry(it)); zip.write("x".toByteArray()); zip.closeEntry()
            }
        }
        val bean = runBlocking { MidiTemplateManager.insert(pack.path) }!!
        assertEquals("my_song", bean.name)
        // The bean found by id must point at the same unpacked folder as the one insert returned.
        assertEquals(bean.rootPath, runBlocking { MidiTemplateManager.queryById(bean.id) }!!.rootPath)
    }
}
