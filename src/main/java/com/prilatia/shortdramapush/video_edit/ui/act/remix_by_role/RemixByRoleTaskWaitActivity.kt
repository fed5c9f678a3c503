/*
 * Waiting screen for a remix-by-role task. It asks the view model to query the task by its id,
 * then collects two events that each open a follow-up screen with the same task id and close this
 * one. It also sets the wait screen's labels, and makes the back button open the task list through
 * a provider looked up in the shared registry.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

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
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleTaskWaitViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RemixByRoleTaskWaitActivity : BaseWaitActivity() {

    val taskId by stringArg()

    private val taskWaitViewModel by viewModels<RemixByRoleTaskWaitViewModel>()


    override fun initData() {
        super.initData()
        // Throws NullPointerException when neither a registered instance nor a mapped class gives
        // a VideoEditProvider; the returned provider itself is not used.
        findProvider<VideoEditProvider>()
            ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")

        taskWaitViewModel.queryTask(taskId, waitViewModel)


        attachBaseVMEvent(taskWaitViewModel)
        // Both collectors run in lifecycleScope, so collection ends when the activity is
        // destroyed; finish() after navigating removes this wait screen from the back stack.
        lifecycleScope.launch {
            taskWaitViewModel.toSelectSubtitlePageEvent.collect {
                toActivity(RemixByRoleSelectSceneActivity::class.java, bundleOf(
                    "taskId" to taskId
                ))
                finish()
            }
        }
        lifecycleScope.launch {
            taskWaitViewModel.toEditPageEvent.collect {
                toActivity(RemixByRoleEditVideoActivity::class.java, bundleOf(
                    "taskId" to taskId
                ))
                finish()
            }
        }

        waitViewModel.msgTitleText.value = "请稍等"
        waitViewModel.backText.value = "返回任务列表等待"

        // Back runs onBackPressed first, then asks FlutterProvider for the task list; if that
        // provider cannot be found or created, only the back action happens.
        binding.tvBack.onClick {
            onBackPressed()
            findProvider<FlutterProvider>()?.toTaskListPage()
        }
    }

    // Returns the registered provider, creating and initialising it from the class map on first use.
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // Holding the lock on ProviderManager makes check, create and register one step, so
        // concurrent callers cannot create two instances for the same type.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[T::class.java]
                if (providerClass != null) {
                    provider = try {
                        (providerClass.newInstance() as T).also {
                            // The instance is registered before init, so a failing init is undone
                            // by the remove in the catch block and the method returns null.
                            ProviderManager.providers[T::class.java] = it
                            it.init(application.applicationContext)
                        }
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


}
