/*
 * Shows a waiting screen for a task identified by taskId, asks MidiTaskWaitViewModel to query that
 * task, and leaves for the next screen once the view model emits a navigation event. A local
 * helper looks up module providers in ProviderManager, creating and initializing each one on first
 * request under a lock on ProviderManager. The VideoEditProvider must resolve before the query
 * starts. Each navigation event opens another screen or the Flutter publish flow and then finishes
 * this activity.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.content.Context
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.common.ui.BaseWaitActivity
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiTaskWaitViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Returns the registered provider implementation of [T], creating and initializing it on first use.
 */
private inline fun <reified T : ModuleProvider> serviceProvider(): T? = synchronized(ProviderManager) {
    // A cached instance is returned as is, so init runs only once per provider type.
    var provider = ProviderManager.providers[T::class.java] as? T
    if (provider == null) {
        val clazz = ProviderManager.providerClassMap[T::class.java]
        if (clazz != null) {
            provider = try {
                (clazz.newInstance() as T).also {
                    // The instance is cached before init runs, so a failing init must undo that
                    // caching.
                    ProviderManager.providers[T::class.java] = it
                    val applicationContext: Context = application.applicationContext
                    it.init(applicationContext)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Removing the entry means a later call retries creation instead of receiving a
                // provider whose init failed.
                ProviderManager.providers.remove(T::class.java)
                null
            }
        }
    }
    provider
}

class MidiTaskWaitActivity : BaseWaitActivity() {

    internal val taskId: String? by stringArg()

    private val taskWaitViewModel: MidiTaskWaitViewModel by viewModels()

    override fun initData() {
        super.initData()

        // The result is unused; the call only forces the provider to exist and aborts with an
        // exception when none is registered.
        serviceProvider<VideoEditProvider>()
            ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")

        // The query reports its progress through the base class's waitViewModel.
        taskWaitViewModel.queryTask(taskId, waitViewModel)
        attachBaseVMEvent(taskWaitViewModel)

        lifecycleScope.launch {
            // Every collector passes the same taskId on and finishes, so the waiting screen does
            // not stay on the back stack.
            taskWaitViewModel.toSelectSubtitlePageEvent.collect {
                toActivity(MidiEditSubtitleRoleActivity::class.java, bundleOf("taskId" to taskId))
                finish()
            }
        }

        lifecycleScope.launch {
            taskWaitViewModel.toDubPageEvent.collect {
                toActivity(EditMidiVideoDubActivity::class.java, bundleOf("taskId" to taskId))
                finish()
            }
        }

        lifecycleScope.launch {
            taskWaitViewModel.toEditPageEvent.collect {
                toActivity(EditMidiVideoActivity::class.java, bundleOf("taskId" to taskId))
                finish()
            }
        }

        lifecycleScope.launch {
            // A local compose event leads to the same editor screen as toEditPageEvent.
            taskWaitViewModel.toLocalComposePageEvent.collect {
                toActivity(EditMidiVideoActivity::class.java, bundleOf("taskId" to taskId))
                finish()
            }
        }

        lifecycleScope.launch {
            // The emitted value is passed to toPublish.
            taskWaitViewModel.toPreviewPageEvent.collect{
                (serviceProvider<FlutterProvider>()
                    ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")).toPublish(it,"音乐解说","","")
                finish()
            }
        }

        waitViewModel.msgTitleText.value = "请稍等"
        waitViewModel.backText.value = "返回任务列表等待"

        binding.tvBack.onClick {
            // A missing FlutterProvider is skipped here rather than thrown.
            onBackPressed()
            serviceProvider<FlutterProvider>()?.toTaskListPage()
        }
    }
}
