/*
 * Handles a VIEW intent that carries a file URI. If the file's path ends with the MIDI template
 * suffix, the file is copied into the cache on the IO dispatcher and passed to a
 * VideoEditProvider. That provider is taken from ProviderManager, or created and registered there
 * if none exists yet. Other files get a toast, and the activity finishes once it has handled the
 * intent.
 */
package com.prilatia.shortdramapush.file

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.fileTransfer.databinding.FileTransferActivityBinding
import com.prilatia.shortdramapush.providers.file_transfer.MidiTemplateConfig
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileTransferActivity : BaseActivity<FileTransferActivityBinding>() {
    override fun initView() = Unit

    override fun initData() {
        // Only ACTION_VIEW with a non-null URI is handled; anything else gets the ":0" toast and
        // finishes at once.
        intent.action.also { action ->
            intent.data.also { uri ->
                if (action == Intent.ACTION_VIEW && uri != null) {
                    lifecycleScope.launch {
                        // This path is used only to check the extension; the editor receives the
                        // cache copy made below.
                        UriUtils.uri2File(uri).absolutePath.also {
                            when {
                                it.endsWith(MidiTemplateConfig.suffix) -> {
                                    binding.tv.text ="正在导入模板"
                                    val cachedPath = withContext(Dispatchers.IO) {
                                        UriUtils.copyUri2Cache(uri).absolutePath
                                    }
                                    // Waits 500 ms before opening the editor, so the import text
                                    // stays on screen at least that long.
                                    delay(500)
                                    // 从 ProviderManager 取已注册的 VideoEditProvider，没有则按注册的类创建并初始化
                                    val videoEditProvider = synchronized(ProviderManager) {
                                        // Holding the ProviderManager lock means concurrent
                                        // callers cannot each create and register their own
                                        // instance.
                                        ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
                                            ?: ProviderManager.providerClassMap[VideoEditProvider::class.java]?.let { clazz ->
                                                try {
                                                    (clazz.newInstance() as VideoEditProvider).also { provider ->
                                                        ProviderManager.providers[VideoEditProvider::class.java] = provider
                                                        // The provider is stored before init runs, so the
                                                        // generic catch below must remove it if init throws.
                                                        provider.init(application.applicationContext)
                                                    }
                                                } catch (e: InstantiationException) {
                                                    // A newInstance failure happens before the map is
                                                    // written, so there is nothing to undo here.
                                                    e.printStackTrace()
                                                    null
                                                } catch (e: IllegalAccessException) {
                                                    e.printStackTrace()
                                                    null
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    ProviderManager.providers.remove(VideoEditProvider::class.java)
                                                    null
                                                }
                                            }
                                    }
                                    // If no provider was found or built, nothing opens and the
                                    // activity simply finishes.
                                    videoEditProvider?.toMidiMainActivity(cachedPath)
                                }
                                else->{
                                    toast("不支持该文件格式")
                                }
                            }
                            // Runs after either branch, so the activity never stays on screen
                            // after handling the file.
                            finish()
                        }
                    }
                } else {
                    toast("不支持该文件格式:0")
                    finish()
                }
            }
        }
    }



}
