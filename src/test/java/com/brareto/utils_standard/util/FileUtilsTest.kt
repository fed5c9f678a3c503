/*
 * Runs FileUtils, FileIOUtils and ZipUtils against a temporary folder. It covers copying over an
 * existing target, renaming within a folder, moving across folders, name and extension parsing,
 * deleting at three depths, size reporting, zip extraction and text file writes. Each step checks
 * the file system afterwards, not just the returned flag.
 */
package com.brareto.utils_standard.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun copyReplacesTheTargetAndMoveRenameKeepTheirFolders() {
        val src = File(tmp.root, "a/clip.v1.mp4").apply { parentFile!!.mkdirs(); writeText("new") }
        val dest = File(tmp.root, "out/deep/clip.mp4")
        // createOrExistsFile makes the missing out/deep folders, so the target already exists when
        // copy runs and copy must replace it.
        assertTrue(FileUtils.createOrExistsFile(dest))
        dest.writeText("old content")
        assertTrue(FileUtils.copy(src.path, dest.path))
        assertEquals("new", dest.readText())
        // A missing source and a copy of a file onto itself both return false.
        assertFalse(FileUtils.copy(File(tmp.root, "missing"), File(tmp.root, "x")))
        assertFalse(FileUtils.copy(src, src))

        // rename takes a bare name (BookDraft) and refuses to overwrite
        assertTrue(FileUtils.rename(dest.path, "renamed.mp4"))
        assertTrue(File(tmp.root, "out/deep/renamed.mp4").isFile)
        File(tmp.root, "out/deep/other.mp4").writeText("other")
        assertFalse(FileUtils.rename(File(tmp.root, "out/deep/other.mp4").path, "renamed.mp4"))
        val moved = File(tmp.root, "moved/clip.mp4")
        // The moved folder does not exist yet, so move creates it and then removes the source.
        assertTrue(FileUtils.move(src.path, moved.path))
        assertFalse(src.exists())
        assertEquals("new", moved.readText())

        // Only the last dot splits off the extension, so clip.v1 keeps its inner dot. A dot in a
        // folder name, with none in the file name, gives no extension.
        assertEquals("clip.v1", FileUtils.getFileNameNoExtension(src))
        assertEquals("mp4", FileUtils.getFileExtension("https://h/x/clip.v1.mp4"))
        assertEquals("", FileUtils.getFileExtension("/a.b/name"))
        assertEquals("clip.v1.mp4", FileUtils.getFileName("https://h/x/clip.v1.mp4"))
        // getDirName keeps the trailing separator.
        assertEquals("/x/y/", FileUtils.getDirName("/x/y/z.png"))
    }

    @Test
    fun deleteHelpersAndSize() {
        val dir = File(tmp.root, "task")
        File(dir, "sub").mkdirs()
        File(dir, "a.mp4").writeBytes(ByteArray(1536))
        File(dir, "sub/b.txt").writeBytes(ByteArray(512))
        // getLength returns -1 for a folder rather than summing its files.
        assertEquals(512L, FileUtils.getLength(File(dir, "sub/b.txt").path))
        assertEquals(-1L, FileUtils.getLength(dir.path))
        // getSize counts files in the sub-folder too: 1536 + 512 = 2048 bytes, shown as 2.000KB.
        assertEquals("2.000KB", FileUtils.getSize(dir))

        // deleteFilesInDir: the compose output folder loses its files, keeps sub-folders
        assertTrue(FileUtils.deleteFilesInDir(dir.path))
        assertFalse(File(dir, "a.mp4").exists())
        assertTrue(File(dir, "sub/b.txt").exists())
        // deleteAllInDir: empties the folder but keeps it
        assertTrue(FileUtils.deleteAllInDir(dir.path))
        assertTrue(dir.isDirectory)
        assertEquals(0, dir.list()!!.size)
        // delete: a whole tree, and a missing path counts as deleted
        File(dir, "sub/c").mkdirs()
        // The sub-folder c is empty, so the tree holds a nested empty folder that must also go.
        assertTrue(FileUtils.delete(dir))
        assertFalse(dir.exists())
        assertTrue(FileUtils.delete(dir.path))
        // a plain file in the way of a folder
        val plain = File(tmp.root, "plain").apply { writeText("x") }
        // A plain file where the folder should be makes createOrExistsDir return false, and the
        // file stays a file.
        assertFalse(FileUtils.createOrExistsDir(plain))
        assertFalse(FileUtils.isDir(plain))
    }

    @Test
    fun zipRoundTripAndTextFiles() {
        val zip = File(tmp.root, "pack.zip")
        // The archive holds a folder entry for pack but none for pack/res, so extraction must
        // create res itself before writing a.png.
        ZipOutputStream(FileOutputStream(zip)).use { zos ->
            zos.putNextEntry(ZipEntry("pack/"))
            zos.putNextEntry(ZipEntry("pack/info.json"))
            zos.write("{\"n\":1}".toByteArray())
            zos.putNextEntry(ZipEntry("pack/res/a.png"))
            zos.write(byteArrayOf(1, 2, 3))
            zos.closeEntry()
        }
        val out = File(tmp.root, "unzipped")
        ZipUtils.unzipFile(zip.path, out.path)
        assertEquals("{\"n\":1}", FileIOUtils.readFile2String(File(out, "pack/info.json")))
        assertEquals(listOf<Byte>(1, 2, 3), FileIOUtils.readFile2BytesByChannel(File(out, "pack/res/a.png").path)!!.toList())

        // writeFileFromString replaces the old text and makes the folder; a missing file reads as null
        val json = File(tmp.root, "draft/data.json")
        assertTrue(FileIOUtils.writeFileFromString(json.path, "a longer first text"))
        // The second text is shorter than the first, so any leftover bytes from the first write
        // would show up in the read.
        assertTrue(FileIOUtils.writeFileFromString(json, "短"))
        assertEquals("短", FileIOUtils.readFile2String(json.path))
        assertEquals(null, FileIOUtils.readFile2String(File(tmp.root, "none.json")))
    }
}
