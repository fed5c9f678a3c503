/*
 * Shows a waiting screen for a high-energy task. On setup it requires a video-edit provider, asks
 * the view model to query the task by its id, and listens for the event that leads to subtitle
 * selection. When that event arrives, its payload is turned into a DramaTaskDetailBean, passed to
 * DramaTaskUtils.handleTask2Edit, and the activity finishes.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.crosscutting.drama.DramaTaskDetailBean
import com.brareto.crosscutting.drama.DramaTaskUtils
import com.brareto.utils_standard.util.GsonUtils
import com.prilatia.shortdramapush.common.ui.BaseWaitActivity
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.vm.HighEnergyTaskWaitViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HighEnergyTaskWaitActivity: BaseWaitActivity() {

    private val taskId by stringArg()

    private val taskWaitViewModel by viewModels<HighEnergyTaskWaitViewModel>()

    /**
     * Returns the registered provider of type [T], creating, caching and initialising it
     * from the registered implementation class on first use; null if it cannot be created.
     */
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // Locking on ProviderManager stops two threads from both creating and registering the same
        // provider type.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[T::class.java]
                if (providerClass != null) {
                    provider = try {
                        val instance = providerClass.newInstance() as T
                        // The instance is stored before init runs, so a failing init is caught
                        // below and the entry is removed, letting a later call try again.
                        ProviderManager.providers[T::class.java] = instance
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
        // Only the null check uses this result; the lookup makes sure VideoEditProvider is created
        // and initialised before the task is queried.
        val videoEditProvider = findProvider<VideoEditProvider>()
        if (videoEditProvider == null) {
            throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
        }
        taskWaitViewModel.queryTask(taskId, waitViewModel)
        attachBaseVMEvent(taskWaitViewModel)
        lifecycleScope.launch {
            taskWaitViewModel.toSelectSubtitlePageEvent.collect {
                // Serialising the payload and parsing it back copies it into a DramaTaskDetailBean
                // by matching JSON field names.
                val data = GsonUtils.fromJson(GsonUtils.toJson(it), DramaTaskDetailBean::class.java)
                // The callback only clears the loading dialog, and finish() runs right after
                // handleTask2Edit returns.
                DramaTaskUtils.handleTask2Edit(data, this@HighEnergyTaskWaitActivity) {
                    setLoadingDialog(false)
                }
                finish()
            }
        }
        waitViewModel.msgTitleText.value = "请稍等"
        waitViewModel.backText.value = "返回任务列表等待"
        binding.tvBack.onClick {
            onBackPressed()
            // If no FlutterProvider can be created, the task-list page is not opened.
            findProvider<FlutterProvider>()?.toTaskListPage()
        }
    }
}
