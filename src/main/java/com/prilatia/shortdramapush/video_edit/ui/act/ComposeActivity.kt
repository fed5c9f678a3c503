/*
 * Shows a waiting screen while ComposeViewModel loads the task named by the taskId argument, then
 * reacts to three event flows from that view model. Either failure flow pushes the same message
 * pair into waitViewModel. The preview event resolves FlutterProvider through ProviderManager,
 * passes it the event value with taskId, and closes the activity.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.common.ui.BaseWaitActivity
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.video_edit.vm.ComposeViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ComposeActivity : BaseWaitActivity() {

    /**
     * Read from the launch arguments and may be null; loadTask gets it unchanged, while toPublish
     * gets an empty string in its place.
     */
    private val taskId by stringArg()

    private val viewModel by viewModels<ComposeViewModel>()

    override fun initData() {
        super.initData()
        attachBaseVMEvent(viewModel)
        waitViewModel.progressText.value = "正在准备资源"
        waitViewModel.msgTitleText.value = "请稍等"
        viewModel.loadTask(taskId, waitViewModel)

        // Each flow gets its own coroutine because collect suspends until its flow ends;
        // lifecycleScope cancels all three when the activity is destroyed.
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
                // Look up the FlutterProvider, creating and registering it on first use
                val provider: ModuleProvider? = synchronized(ProviderManager) {
                    // Holding the ProviderManager lock makes lookup and lazy creation one step for
                    // callers that lock it too, so they cannot each create and register an
                    // instance.
                    var found: ModuleProvider? = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
                    if (found == null) {
                        // With no implementation class mapped, found stays null and the check
                        // below throws.
                        val providerClass = ProviderManager.providerClassMap[FlutterProvider::class.java]
                        if (providerClass != null) {
                            found = try {
                                val instance = providerClass.newInstance() as FlutterProvider
                                // Registered before init and removed again
                                // if init throws and the block yields null.
                                ProviderManager.providers[FlutterProvider::class.java] = instance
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
                                ProviderManager.providers.remove(FlutterProvider::class.java)
                                null
                            }
                        }
                    }
                    found
                }
                if (provider == null) {
                    throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
                }
                val flutterProvider = provider as FlutterProvider
                // taskId.orEmpty() turns a null argument into an empty string here.
                flutterProvider.toPublish(it, "短剧解说", taskId.orEmpty(), "NARRATION_RECREATION")
                // The activity closes only after toPublish returns without throwing.
                finish()
            }
        }
    }

}
