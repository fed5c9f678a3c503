/*
 * Imported MIDI templates are kept as extracted folders under one root directory, with one folder
 * for each zip package. insert checks the zip's entry paths, unzips the package into a folder
 * named after the package plus a timestamp, and turns that folder into a bean with
 * buildBeanByFiles. If any step fails, it alerts the user and removes the folder. queryAll,
 * queryById and deleteById rescan the root on every call, and the by-id calls find folders by the
 * suffix that insert writes, so they rely on that naming. selectFile produces a local path that
 * can then be passed to insert.
 */
package com.prilatia.shortdramapush.video_edit.midi

import android.content.Intent
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.logger.logE
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.UriUtils
import com.brareto.utils_standard.util.ZipUtils
import com.prilatia.shortdramapush.common.ext.alert
import com.prilatia.shortdramapush.common.ext.limit
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean
import com.prilatia.shortdramapush.video_edit.midi.intf.DataInterface
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no cached state, so every query reflects what is currently on disk.
 */
object MidiTemplateManager : DataInterface<MidiTemplateBean> {
    override suspend fun insert(packageFile: String): MidiTemplateBean? {
        val packageName = FileUtils.getFileNameNoExtension(packageFile)
        // The millisecond timestamp after the underscore becomes the template id, which queryById
        // and deleteById match against the part of the folder name after its last "_".
        val folderName = packageName.limit(10) + "_" + System.currentTimeMillis()
        val extractedDirPath = FileManager.getMidiTemplateDirPath(folderName)
        return kotlin.runCatching {
            val extractedDirFile = withContext(Dispatchers.IO) {
                // Runs before unzipping so that no file is written outside the target folder. The
                // IOException it throws reaches onFailure, which alerts and deletes.
                requireEntriesInside(packageFile, extractedDirPath)
                ZipUtils.unzipFile(packageFile, extractedDirPath)
                File(extractedDirPath)
            }
            // An empty label comes with a bean. A null bean comes with the label to show, and the
            // extracted folder is then removed so an unusable template is not left under the root.
            val (errorLabel, bean) = buildBeanByFiles(extractedDirFile)
            if (bean == null) {
                errorLabel.alert()
                kotlin.runCatching {
                    FileUtils.delete(extractedDirFile)
                }
            }
            bean
        }.onFailure {
            "资源包无效:-1000".alert()
            kotlin.runCatching {
                FileUtils.delete(extractedDirPath)
            }
        }.getOrNull()
    }

    private fun requireEntriesInside(zipPath: String, destDirPath: String) {
        // Canonical paths resolve ".." and links. For example, with destDir /r/a_1, the entry
        // "../x" resolves to /r/x and fails the check. Adding the separator stops /r/a_1x from
        // passing as a child of /r/a_1.
        val destDir = File(destDirPath).canonicalFile
        ZipFile(zipPath).use { zip ->
            zip.entries().asSequence().forEach { entry ->
                val target = File(destDir, entry.name).canonicalFile
                if (target != destDir && !target.path.startsWith(destDir.path + File.separator)) {
                    throw IOException("Invalid zip entry: ${entry.name}")
                }
            }
        }
    }

    override suspend fun queryAll(): List<MidiTemplateBean> {
        return withContext(Dispatchers.IO) {
            val midiTemplateRootDir = FileManager.getMidiTemplateRootDir()
            val midiTemplates = mutableListOf<MidiTemplateBean>()
            // A missing root gives null here and so an empty list. Folders that fail to parse are
            // only logged and stay on disk.
            midiTemplateRootDir.listFiles()?.forEach { file ->
                val (errorLabel, bean) = buildBeanByFiles(file)
                if (bean == null) {
                    errorLabel.logE()
                } else {
                    midiTemplates.add(bean)
                }
            }
            if (midiTemplates.size > 1) {
                // Ids are creation milliseconds, so this puts the newest imports first.
                midiTemplates.sortByDescending { it.id }
            }
            midiTemplates
        }
    }

    override suspend fun queryById(id: Long): MidiTemplateBean? {
        return withContext(Dispatchers.IO) {
            val midiTemplateRootDir = FileManager.getMidiTemplateRootDir()
            // Ids are compared as text, and the first matching folder wins.
            val file = midiTemplateRootDir.listFiles()?.find { file ->
                file.name.substringAfterLast("_") == id.toString()
            }
            if (file == null) {
                return@withContext null
            }
            // Returns null when the folder lacks a required file.
            buildBeanByFiles(file).second
        }
    }

    override suspend fun deleteById(id: Long): Boolean {
        return withContext(Dispatchers.IO) {
            val midiTemplateRootDir = FileManager.getMidiTemplateRootDir()
            val file = midiTemplateRootDir.listFiles()?.find { file ->
                file.name.substringAfterLast("_") == id.toString()
            }
            if (file == null) {
                return@withContext false
            }
            // The result is whatever FileUtils.delete reports.
            FileUtils.delete(file)
        }
    }

    override suspend fun totalSize(): String {
        return FileUtils.getSize(FileManager.getMidiTemplateRootDir())
    }

    suspend fun selectFile(): String? {
        // 选择文件并返回沙盒路径
        val activity = ActivityStack.getTopActivity() ?: return null
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false) // 单选
        val data = activity.toActivityWaitResult(intent).data
        val uri = data?.data ?: return null
        return withContext(Dispatchers.IO) {
            // Copies the picked content into the app cache so callers get a plain file path.
            UriUtils.copyUri2Cache(uri)
        }.absolutePath
    }

    fun buildBeanByFiles(dir: File): Pair<String, MidiTemplateBean?> {
        // Files are matched by path suffix, and the first match wins. Adapted.txt is optional and
        // becomes "" when absent. The required files are checked in order, and the first one
        // missing decides the error label.
        val files = dir.listFiles() ?: return "目录不存在" to null
        val originalTxt = files.find { file ->
            file.absolutePath.endsWith("original.txt")
        }?.absolutePath
        if (originalTxt.isNullOrEmpty()) {
            return "资源包无效:-1001" to null
        }
        val adaptedTxt = files.find { file -> file.absolutePath.endsWith("Adapted.txt") }?.absolutePath
            ?: ""
        val accompanimentMp3 =
            files.find { file -> file.absolutePath.endsWith("accompaniment.mp3") }?.absolutePath
        if (accompanimentMp3.isNullOrEmpty()) {
            return "资源包无效:-1003" to null
        }
        val originalMid = files.find { file -> file.absolutePath.endsWith("original.mid") }?.absolutePath
        if (originalMid.isNullOrEmpty()) {
            return "资源包无效:-1004" to null
        }
        // For a folder named "Song_1234567890123", name is "Song" and id is 1234567890123.
        val name = dir.name.substringBeforeLast("_")
        val rootPath = dir.absolutePath
        // Assumes the folder name is name_millis; a non-numeric part after the last "_" throws here.
        val id = dir.name.substringAfterLast("_").toLong()
        return "" to MidiTemplateBean(
            id,
            name,
            rootPath,
            originalTxt,
            adaptedTxt,
            accompanimentMp3,
            originalMid,
        )
    }
}
