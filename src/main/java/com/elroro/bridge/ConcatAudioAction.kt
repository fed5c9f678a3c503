/*
 * Joins a list of audio file paths from a Flutter method call into one output file through the
 * FFmpeg provider and answers the call with the output path. run reads the "files" argument, then
 * finds or creates the provider while holding a lock on ProviderManager, and then calls
 * concatAudio. It answers with success or with error code "-1". The Flutter side expects one reply
 * per call, so run should be invoked only once for each call.
 */
package com.elroro.bridge

import com.elroro.tools.argMap
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ConcatAudioAction(
    private val call: MethodCall,
    private val result: MethodChannel.Result
) {
    suspend fun run() {
        // A missing "files" argument or one that is not a list becomes empty, and entries that are
        // not strings are dropped, so ["a.mp3", 5] gives ["a.mp3"].
        val audios = (call.argMap["files"] as? List<*>)?.filterIsInstance<String>() ?: emptyList<String>()
        if (audios.isEmpty()) {
            result.error("-1", "列表为空", null)
            return
        }
        // Look up the registered provider, creating and initialising it on first use
        val provider: ModuleProvider? = synchronized(ProviderManager) {
            // Holding the lock makes the check and the creation one step, so two concurrent runs
            // of this code cannot both create a provider.
            var found: ModuleProvider? = ProviderManager.providers[FFmpegProvider::class.java] as? FFmpegProvider
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[FFmpegProvider::class.java]
                if (clazz != null) {
                    found = try {
                        val created = clazz.newInstance() as FFmpegProvider
                        // The instance is registered before init runs. If init throws, the generic
                        // catch removes the entry so that a half-initialised provider does not
                        // stay registered.
                        ProviderManager.providers[FFmpegProvider::class.java] = created
                        created.init(application.applicationContext)
                        created
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(FFmpegProvider::class.java)
                        null
                    }
                }
            }
            found
        }
        if (provider == null) {
            // This throws out of run, and result is left unanswered here when no implementation
            // class is registered or its creation failed.
            throw NullPointerException("not found provider impl : " + "FFmpegProvider" + " , please check @Provider")
        }
        // A null or empty path from concatAudio counts as failure and is reported below.
        val outPath = (provider as FFmpegProvider).concatAudio(ArrayList(audios))
        if (outPath.isNullOrEmpty()) {
            result.error("-1", "合成失败：音频为空", null)
            return
        }
        result.success(outPath)
    }
}
