/*
 * Handles a successful task submission. It takes the emitted task id, shows a toast, resolves the
 * video edit provider and opens the original task detail screen for that id. Then it closes the
 * selection activity. A missing provider here is thrown as an error rather than skipped.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * 任务提交成功后回调，跳转至任务详情
 */
class TaskSubmitCollector(
    private val activity: SelectMultiMediaActivity
) : FlowCollector<@ParameterName(name = "value") Any?> {
    /**
     * 提交成功返回提交的任务id
     */
    override suspend fun emit(value: Any?) {
        // Any value that is not a String, including null, makes this cast throw before the toast
        // is shown.
        val makeTaskId = value as String

        ToastUtils.showShort("任务提交成功，如果制作失败积分将原路返还")

        // 先取已注册的实例，没有时按注册的类创建并初始化
        val provider: VideoEditProvider? = synchronized(ProviderManager) {
            // Lookup and creation run under one lock on ProviderManager, so at most one instance
            // is created and registered. The instance is registered before init runs. If init
            // throws, it is removed again and this call gets null.
            var found = ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[VideoEditProvider::class.java]
                if (clazz != null) {
                    found = try {
                        val instance = clazz.newInstance() as VideoEditProvider
                        ProviderManager.providers[VideoEditProvider::class.java] = instance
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
                        ProviderManager.providers.remove(VideoEditProvider::class.java)
                        null
                    }
                }
            }
            found
        }
        // Throwing here ends emit before navigation and finish, so the activity stays open and the
        // exception reaches whoever collects the flow.
        if (provider == null) {
            throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
        }

        provider.toOriginalTaskDetailActivity(makeTaskId)

        // Finishing comes after starting the detail screen, so going back from the task detail
        // does not return to this selection screen.
        activity.finish()
    }
}
