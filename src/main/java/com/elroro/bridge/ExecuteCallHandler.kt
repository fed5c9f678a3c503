/*
 * Handles a Flutter method call that runs ffmpeg. invoke reads either a single command string
 * "cmd" or a list "cmds" from the call arguments. It then reuses or creates the shared
 * FFmpegProvider under a lock on ProviderManager, runs the command, and replies through result
 * with success or error. Text from the provider's second callback is collected in a buffer and
 * returned as error details when execution fails. One reply is sent per completed invoke; the only
 * exception is the case where the provider lookup throws.
 */
package com.elroro.bridge

import com.elroro.tools.getArgMap
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * flutter 传递来的 ffmpeg 命令执行处理器
 */
internal class ExecuteCallHandler(private val call: MethodCall, private val result: MethodChannel.Result) {
    suspend operator fun invoke() {
        //提取参数
        val argMap = call.getArgMap()
        // A non-empty cmd takes priority, and cmds is read only when cmd is null or empty.
        val cmd = argMap["cmd"]?.toString()
        // Non-string elements are dropped, so ["-i", 3, "out.mp4"] becomes ["-i", "out.mp4"]. An
        // argument that is not a List gives null.
        val cmds = (argMap["cmds"] as? List<*>)?.filterIsInstance(String::class.java)
        // Filled by the log callbacks and sent back as error details on failure. StringBuffer's
        // methods are synchronized.
        val error = StringBuffer()//收集日志
        // This local shadows the result property, so the replies below go through this.result.
        // Null means neither cmd nor cmds held anything to run.
        val result = when {
            cmd.isNullOrEmpty() -> {
                if (cmds.isNullOrEmpty()) null else {
                    //优先取已缓存的 ffmpeg 能力,没有则创建、缓存并初始化
                    val ffmpegProvider = synchronized(ProviderManager) {
                        var provider = ProviderManager.providers[FFmpegProvider::class.java] as? FFmpegProvider
                        if (provider == null) {
                            val providerClass = ProviderManager.providerClassMap[FFmpegProvider::class.java]
                            if (providerClass != null) {
                                try {
                                    provider = providerClass.newInstance() as FFmpegProvider
                                    // The provider is cached before init, so the catch-all below
                                    // removes it again if init throws.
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
                        // Null when no implementation class is registered or when creation failed.
                        provider
                    } ?: throw NullPointerException("not found provider impl : FFmpegProvider , please check @Provider")
                    // The first callback is ignored. The second one's text is appended only when
                    // non-null.
                    ffmpegProvider.execute(
                        cmds.toTypedArray(),
                        {},
                        {
                            if (it != null) {
                                error.append(it)//console输出的日志
                            }
                        }
                    )
                }
            }

            else -> {
                //优先取已缓存的 ffmpeg 能力,没有则创建、缓存并初始化
                val ffmpegProvider = synchronized(ProviderManager) {
                    var provider = ProviderManager.providers[FFmpegProvider::class.java] as? FFmpegProvider
                    if (provider == null) {
                        val providerClass = ProviderManager.providerClassMap[FFmpegProvider::class.java]
                        if (providerClass != null) {
                            try {
                                provider = providerClass.newInstance() as FFmpegProvider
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
                } ?: throw NullPointerException("not found provider impl : FFmpegProvider , please check @Provider")
                // Passes the whole command as one string, unlike the array form used for cmds.
                ffmpegProvider.execute(cmd,
                    {},
                    {
                        if (it != null) {
                            error.append(it)//console输出的日志
                        }
                    }
                )
            }
        }
        when {
            //返回结果
            result == null -> {
                this.result.error("-1", "cmd,cmds都为空", null)
            }

            result.isSuccess -> {
                // Success replies with the fixed string "1". Failure replies with the error's
                // message and the collected logs.
                this.result.success("1")
            }

            else -> {
                // An error without a message replies with an empty message string, and the
                // collected logs go in the details.
                this.result.error("-1", result.exceptionOrNull()?.message ?: "", error.toString())
            }
        }
    }
}
