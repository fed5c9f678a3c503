/*
 * Shows a waiting screen while an original-video task is queried, then moves to whichever page the
 * view model signals next. `initData` checks that the video edit provider can be obtained and
 * starts the query, passing in the inherited wait view model. It then starts one collector per
 * navigation flow. Each collector opens its target page with the task id, or the publish page in
 * the preview case, and finishes this activity. Provider lookups go through `findProvider`, which
 * locks on `ProviderManager` while creating, registering and initialising a provider.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application as libApplication
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.common.ui.BaseWaitActivity
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.vm.original.OriginalTaskWaitViewModel
import kotlinx.coroutines.launch

class OriginalTaskWaitActivity : BaseWaitActivity() {
    private val taskId by stringArg()
    private val taskWaitViewModel by viewModels<OriginalTaskWaitViewModel>()

    // Returns the registered provider, creating and initialising it on first use; null if unavailable.
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // Holding the lock across lookup, creation and `init` lets only one thread create and
        // register an instance for a type.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                // When no class is mapped for the type, nothing is created and null is returned.
                val providerClass = ProviderManager.providerClassMap[T::class.java]
                if (providerClass != null) {
                    provider = try {
                        val instance = providerClass.newInstance() as T
                        // The instance is registered before `init` runs; if `init` throws, the
                        // generic catch removes it again so a later call retries creation.
                        ProviderManager.providers[T::class.java] = instance
                        instance.init(libApplication.applicationContext)
                        instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
            }
            return provider
        }
    }

    override fun initData() {
        super.initData()
        // The video edit module has to be registered before the task can be queried
        findProvider<VideoEditProvider>()
            ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
        taskWaitViewModel.queryTask(taskId, waitViewModel)
        attachBaseVMEvent(taskWaitViewModel)
        // `collect` suspends until the scope ends, so each flow needs its own coroutine to be
        // observed at the same time as the others.
        lifecycleScope.launch {
            taskWaitViewModel.toSelectSubtitlePageEvent.collect {
                toActivity(
                    EditSubtitleRoleActivity::class.java,
                    bundleOf("taskId" to taskId)
                )
                finish()
            }
        }
        lifecycleScope.launch {
            taskWaitViewModel.toDubPageEvent.collect {
                toActivity(EditOriginalVideoDubActivity::class.java, bundleOf("taskId" to taskId))
                finish()
            }
        }
        lifecycleScope.launch {
            taskWaitViewModel.toEditPageEvent.collect {
                toActivity(EditOriginalVideoActivity::class.java, bundleOf("taskId" to taskId))
                finish()
            }
        }
        // Local compose goes to the same edit page as the edit event.
        lifecycleScope.launch {
            taskWaitViewModel.toLocalComposePageEvent.collect {
                toActivity(EditOriginalVideoActivity::class.java, bundleOf("taskId" to taskId))
                finish()
            }
        }
        lifecycleScope.launch {
            // The preview event carries its own id, which goes to the Flutter publish page instead
            // of `taskId`; a missing `FlutterProvider` throws here.
            taskWaitViewModel.toPreviewPageEvent.collect { id ->
                val flutterProvider = findProvider<FlutterProvider>()
                    ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
                flutterProvider.toPublish(
                    id,
                    "原创解说",
                    "",
                    ""
                )
                finish()
            }
        }
        waitViewModel.msgTitleText.value = "请稍等"
        waitViewModel.backText.value = "返回任务列表等待"
        // The back button calls `onBackPressed` and then opens the task list; the safe call skips
        // the task list if `FlutterProvider` cannot be found.
        binding.tvBack.onClick {
            onBackPressed()
            findProvider<FlutterProvider>()?.toTaskListPage()
        }

    }
}
