/*
 * Bridges a Flutter method call to FFmpeg: it reads either one command string or a list of
 * arguments from the call, runs it through a lazily created FFmpegProvider, and reports the
 * outcome on the MethodChannel result. Log text from the run is buffered so it can be sent back as
 * error details when the run fails.
 */
package com.elroro.bridge

import com.elroro.tools.getArgMap
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 执行ffmpeg命令
 */
suspend fun executeCommand(
    call: MethodCall,
    result: MethodChannel.Result
) {
    val argMap = getArgMap(call)
    val cmd = argMap["cmd"]?.toString()
    // Entries of cmds that are not strings are dropped, so ["-i", 5, "a.mp4"] becomes ["-i",
    // "a.mp4"].
    val cmds = (argMap["cmds"] as? List<*>)?.filterIsInstance<String>()

    var execResult: Result<String>? = null
    // StringBuffer appends are synchronized, so log collection stays consistent even if the
    // callback runs on another thread.
    val ffmpegLogs = StringBuffer()
    // A non-empty cmd takes priority; cmds is used only when cmd is null or empty, and if both are
    // empty nothing runs and execResult stays null.
    if (cmd.isNullOrEmpty()) {
        if (!cmds.isNullOrEmpty()) {
            val provider = requireFFmpegProvider()
            execResult = provider.execute(cmds.toTypedArray(), {}) {
                if (it != null) {
                    ffmpegLogs.append(it)
                }
            }
        }
    } else {
        val provider = requireFFmpegProvider()
        execResult = provider.execute(cmd, {}) {
            if (it != null) {
                ffmpegLogs.append(it)
            }
        }
    }
    when {
        execResult == null -> {
            result.error("-1", "cmd,cmds都为空", null)
        }

        execResult.isSuccess -> {
            result.success("1")
        }

        else -> {
            // On failure the exception message, or an empty string, becomes the error message, and
            // the collected log text goes in the details.
            result.error("-1", execResult.exceptionOrNull()?.message ?: "", ffmpegLogs.toString())
        }
    }
}

/**
 * 获取FFmpegProvider，未创建时实例化、缓存并初始化，获取不到时抛出异常
 */
private fun requireFFmpegProvider(): FFmpegProvider {
    // Lookup and creation happen under a lock on ProviderManager, so two concurrent callers of
    // this function cannot both create an instance.
    val ffmpegProvider: FFmpegProvider? = synchronized(ProviderManager) {
        var provider = ProviderManager.providers[FFmpegProvider::class.java] as? FFmpegProvider
        if (provider == null) {
            val providerClass = ProviderManager.providerClassMap[FFmpegProvider::class.java]
            if (providerClass != null) {
                try {
                    provider = providerClass.newInstance() as FFmpegProvider
                    // The instance is cached before init runs; if init throws an exception that
                    // reaches the general catch, the entry is removed again so a later call
                    // retries creation.
                    ProviderManager.providers[FFmpegProvider::class.java] = provider
                    provider.init(application.applicationContext)
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                    provider = null
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    provider = null
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProviderManager.providers.remove(FFmpegProvider::class.java)
                    provider = null
                }
            }
        }
        provider
    }
    // A missing class or failed creation surfaces as an exception that propagates to the
    // suspending caller.
    return ffmpegProvider
        ?: throw NullPointerException("not found provider impl : " + "FFmpegProvider" + " , please check @Provider")
}
