/*
 * Shows a waiting screen for a rap task. It first checks that a video-edit provider can be found,
 * then asks the view model to query the task by its id. It then moves to whichever screen the view
 * model signals. Each navigation event is collected in its own coroutine tied to the activity
 * lifecycle. The subtitle, dub, edit and local-compose events open an activity with the same task
 * id and finish this screen, while the preview event hands off to a Flutter provider. Providers
 * are found through a shared registry and created on first use under a lock.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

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
import com.prilatia.shortdramapush.video_edit.vm.rap.RapTaskWaitViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RapTaskWaitActivity : BaseWaitActivity() {

   /**
    * May be null; it is passed unchecked to queryTask and into every navigation bundle.
    */
   private val taskId: String? by stringArg()

    private val taskWaitViewModel: RapTaskWaitViewModel by viewModels()

    /** Returns the registered [T] implementation, creating and initialising it on first use. */
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // Locking on ProviderManager makes the lookup and the creation one atomic step, so two
        // callers cannot both create the same provider.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[T::class.java]
                if (providerClass != null) {
                    provider = try {
                        val created = providerClass.newInstance() as T
                        // The instance is stored before init runs, so a throwing init reaches the
                        // general catch below, which removes the entry again.
                        ProviderManager.providers[T::class.java] = created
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
        // Fails fast if no VideoEditProvider is registered, before any task query starts.
        if (findProvider<VideoEditProvider>() == null) {
            throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
        }
        taskWaitViewModel.queryTask(taskId, waitViewModel)

        attachBaseVMEvent(taskWaitViewModel)

        lifecycleScope.launch {
            taskWaitViewModel.toSelectSubtitlePageEvent.collect {
                toActivity(RapEditSubtitleRoleActivity::class.java, bundleOf("taskId" to taskId))
                finish()
            }
        }

        lifecycleScope.launch {
            taskWaitViewModel.toDubPageEvent.collect {
                toActivity(EditRapVideoDubActivity::class.java, bundleOf("taskId" to taskId))
                finish()
            }
        }

        lifecycleScope.launch {
            taskWaitViewModel.toEditPageEvent.collect {
                toActivity(EditRapVideoActivity::class.java, bundleOf("taskId" to taskId))
                finish()
            }
        }

        // Local compose opens the same activity as the edit event.
        lifecycleScope.launch {
            taskWaitViewModel.toLocalComposePageEvent.collect {
                toActivity(EditRapVideoActivity::class.java, bundleOf("taskId" to taskId))
                finish()
            }
        }

        lifecycleScope.launch {
            taskWaitViewModel.toPreviewPageEvent.collect {
                // The Flutter provider is looked up only when a preview event arrives, and its
                // absence throws inside this coroutine.
                val flutterProvider = findProvider<FlutterProvider>()
                    ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
                // The value emitted by toPreviewPageEvent is passed first; the remaining arguments
                // are fixed.
                flutterProvider.toPublish(
                    it, "\u539f\u521b\u89e3\u8bf4", "", ""
                )
                finish()
            }
        }
        waitViewModel.msgTitleText.value = "\u8bf7\u7a0d\u7b49"
        waitViewModel.backText.value = "\u8fd4\u56de\u4efb\u52a1\u5217\u8868\u7b49\u5f85"
        binding.tvBack.onClick {
            onBackPressed()
            // The safe call means a missing Flutter provider only skips opening the task list;
            // going back still happens.
            findProvider<FlutterProvider>()?.toTaskListPage()
        }
    }


}
