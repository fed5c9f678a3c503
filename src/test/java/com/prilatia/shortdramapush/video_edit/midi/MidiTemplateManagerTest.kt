package com.prilatia.shortdramapush.video_edit.midi

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class MidiTemplateManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun templateFolderNeedsItsThreeFilesAndTakesItsIdFromTheName() {
        val dir = tmp.newFolder("love_1700000000123")
        listOf("original.txt", "accompaniment.mp3").forEach { java.io.File(dir, it).writeText("x") }
        val (missing, none) = MidiTemplateManager.buildBeanByFiles(dir)
        assertEquals("资源包无效:-1004", missing)
        assertNull(none)

        java.io.File(dir, "original.mid").writeText("x")
        val (label, bean) = MidiTemplateManager.buildBeanByFiles(dir)
        assertEquals("", label)
        assertEquals(1700000000123L, bean!!.id)
        assertEquals("love", bean.name)
        assertEquals("", bean.adapterSrt)
        assertEquals("目录不存在", MidiTemplateManager.buildBeanByFiles(java.io.File(dir, "nope")).first)
    }
}
