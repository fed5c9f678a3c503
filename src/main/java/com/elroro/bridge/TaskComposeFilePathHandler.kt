/*
 * Returns to Flutter the path of a task's composed video, or "" when none is found. Tasks whose
 * businessType is "HIGH_ENERGY" ask VideoEditProvider, and all others look in the compose output
 * directory given by getLocalTaskResourceManager. A missing id answers "" before either lookup
 * runs.
 */
package com.elroro.bridge

import com.elroro.tools.getArgMap
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File

internal class TaskComposeFilePathHandler(
    private val call: MethodCall,
    private val result: MethodChannel.Result
) {
    suspend fun handle() {
        val args = call.getArgMap()
        val taskId = args["id"]?.toString()
        val businessType = args["businessType"]?.toString()
        // The branches are tested in order, so an empty id gives "" even when businessType is
        // "HIGH_ENERGY".
        val filePath = when {
            taskId.isNullOrEmpty() -> ""
            businessType == "HIGH_ENERGY" -> {
                // Use the cached provider, or create, register and init it on first use
                val provider = synchronized(ProviderManager) {
                    ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
                        ?: ProviderManager.providerClassMap[VideoEditProvider::class.java]?.let { providerClass ->
                            try {
                                val instance = providerClass.newInstance() as VideoEditProvider
                                @Suppress("UNCHECKED_CAST")
                                (ProviderManager.providers as MutableMap<Class<*>, Any>)[VideoEditProvider::class.java] = instance
                                instance.init(application.applicationContext)
                                instance
                            } catch (e: InstantiationException) {
                                e.printStackTrace()
                                null
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                                null
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }
                } ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
                // A missing provider throws above and sends no reply. Here orEmpty turns a null
                // path into "".
                provider.getCrossCuttingComposeVideo(taskId)
                    .orEmpty()
            }
            else -> {
                val composeOutputDir = getLocalTaskResourceManager(taskId).composeOutputDir
                val fileDir = File(composeOutputDir)
                // File.list returns null when the path is not a readable directory. Its order is
                // not guaranteed, so lastOrNull takes whatever name the file system lists last,
                // for example "b.mp4" from ["a.mp4", "b.mp4"].
                val fileName = fileDir.list()?.lastOrNull()
                // An empty directory gives a null name, and either a null name or a non-directory
                // path yields "".
                if (fileDir.isDirectory && fileName != null) {
                    // The path is rebuilt from the directory and the name without checking whether
                    // that entry is a file or a subdirectory.
                    val fileExists = File(composeOutputDir, fileName)
                    fileExists.absolutePath
                } else ""
            }
        }
        result.success(filePath)
    }
}
