/*
 * Shows a waiting screen while the task named by the launch argument is loaded and queried, then
 * passes the result to a Flutter provider's publish page. initData sets the wait texts, starts
 * both view models with the same task id and wait view model, and collects three event flows. Both
 * failure events show the same message; the preview event finds or creates the provider, calls
 * toPublish and finishes the activity.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.common.ui.BaseWaitActivity
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.video_edit.vm.original.OriginalComposeViewModel
import com.prilatia.shortdramapush.video_edit.vm.original.OriginalTaskWaitViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 原创解说
 */
class OriginalComposeActivity : BaseWaitActivity() {

    /**
     * 任务编号
     */
    private val taskId: String? by stringArg()

    /**
     * 数据
     */
    private val viewModel by viewModels<OriginalComposeViewModel>()

    /**
     * 任务查询
     */
    private val taskWaitViewModel by viewModels<OriginalTaskWaitViewModel>()

    override fun initData() {
        super.initData()

        attachBaseVMEvent(viewModel)

        // These texts are set before loading and querying start, so the wait screen has text from
        // the first frame.
        waitViewModel.progressText.value = "正在准备资源"
        waitViewModel.msgTitleText.value = "请稍等"

        taskWaitViewModel.queryTask(taskId, waitViewModel)

        //加载数据
        viewModel.loadTask(taskId, waitViewModel)

        // collect suspends until its scope ends, so each flow needs its own launch; in one
        // coroutine the later collectors would never run.
        lifecycleScope.launch {
            viewModel.rdeProcessFailEvent.collect {
                waitViewModel.dispatchMsg("视频去重失败", "请联系客服或稍后重试")
            }
        }

        lifecycleScope.launch {
            viewModel.rdmProcessFailEvent.collect {
                waitViewModel.dispatchMsg("视频去重失败", "请联系客服或稍后重试")
            }
        }

        lifecycleScope.launch {
            viewModel.toPreviewPageEvent.collect {
                //查找 FlutterProvider，尚无实例时创建、注册并初始化
                val provider: ModuleProvider? = synchronized(ProviderManager) {
                    // Locking on ProviderManager keeps the check, create and register steps from
                    // interleaving with other code that locks the same object.
                    var found: ModuleProvider? =
                        ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
                    if (found == null) {
                        val clazz = ProviderManager.providerClassMap[FlutterProvider::class.java]
                        if (clazz != null) {
                            try {
                                val instance = clazz.newInstance() as FlutterProvider
                                // The instance is registered before init, so if init throws, the
                                // generic catch below removes it and no uninitialised provider
                                // stays registered.
                                ProviderManager.providers[FlutterProvider::class.java] = instance
                                instance.init(application.applicationContext)
                                found = instance
                            } catch (e: InstantiationException) {
                                e.printStackTrace()
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ProviderManager.providers.remove(FlutterProvider::class.java)
                            }
                        }
                    }
                    found
                }
                // Reached when no class is mapped for FlutterProvider or creating it failed.
                if (provider == null) {
                    throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
                }
                (provider as FlutterProvider).toPublish(it, "原创解说", "", "")
                finish()
            }
        }
    }
}
