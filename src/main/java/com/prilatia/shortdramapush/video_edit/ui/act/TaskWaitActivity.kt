/*
 * Shows a waiting screen for one editing task and moves on to the next page once the task's state
 * is known. On start it makes sure the video-edit provider exists and asks TaskWaitViewModel to
 * query the task, passing in the shared wait view model. It then copies in the reCreate and reEdit
 * flags and collects four navigation event flows. Each of those flows opens a page or the publish
 * flow and then finishes this activity. The back button leaves the screen and, if a Flutter
 * provider is available, opens the task list.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.common.ui.BaseWaitActivity
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.vm.TaskWaitViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 页面加载
 */
class TaskWaitActivity : BaseWaitActivity() {

    private val taskId by stringArg()
    private val reEdit by boolArg()
    private val reCreate by boolArg()
    private val taskWaitViewModel by viewModels<TaskWaitViewModel>()

    // 从缓存中取 Provider，没有时按注册的实现类创建、缓存并初始化
    private inline fun <reified T : ModuleProvider> findProvider(): T? = synchronized(ProviderManager) {
        // The lock on ProviderManager stops two callers from both creating an instance: the first
        // call builds and caches the provider, and later calls return the cached one.
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val clazz = ProviderManager.providerClassMap[T::class.java]
            if (clazz != null) {
                provider = try {
                    val instance = clazz.newInstance() as T
                    // The instance is cached before init runs, so if init throws, the general
                    // Exception branch removes it again and a later call can retry.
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
        provider
    }

    /**
     * A missing registration and a failed creation both end up here as a NullPointerException that
     * names the provider type.
     */
    private inline fun <reified T : ModuleProvider> requireProvider(): T =
        findProvider<T>()
            ?: throw NullPointerException("not found provider impl : " + T::class.java.simpleName + " , please check @Provider")

    override fun initData() {
        super.initData()

        // 确保 VideoEditProvider 已注册并初始化
        requireProvider<VideoEditProvider>()

        taskWaitViewModel.queryTask(taskId, waitViewModel)
        // Both flags are nullable, so comparing with true turns null into false.
        taskWaitViewModel.reCreate = reCreate == true
        taskWaitViewModel.reEdit = reEdit == true
        attachBaseVMEvent(taskWaitViewModel)

        // Collecting a flow suspends until the flow ends, so each of the four flows gets its own
        // coroutine; otherwise the first collect would block the rest.
        lifecycleScope.launch {
            taskWaitViewModel.toSelectSubtitlePageEvent.collect {
                toActivity(SelectSubtitleActivity::class.java, bundleOf("taskId" to taskId))
                finish()
            }
        }
        lifecycleScope.launch {
            taskWaitViewModel.toEditPageEvent.collect { enableEdit ->
                toActivity(EditVideoActivity::class.java, bundleOf("taskId" to taskId, "enableEdit" to enableEdit))
                finish()
            }
        }
        lifecycleScope.launch {
            taskWaitViewModel.toLocalComposePageEvent.collect {
                toActivity(EditVideoActivity::class.java, bundleOf("taskId" to taskId, "enableEdit" to false))
                finish()
            }
        }
        lifecycleScope.launch {
            taskWaitViewModel.toPreviewPageEvent.collect { videoId ->
                requireProvider<FlutterProvider>().toPublish(videoId,"短剧解说",taskId ?: "","NARRATION_RECREATION")
                finish()

            }
        }

        waitViewModel.msgTitleText.value = "请稍等"
        waitViewModel.backText.value = "返回任务列表等待"
        binding.tvBack.onClick {
            onBackPressed()
            // This uses findProvider rather than requireProvider, so going back still works when
            // no Flutter provider is available.
            findProvider<FlutterProvider>()?.toTaskListPage()

        }
    }


}
