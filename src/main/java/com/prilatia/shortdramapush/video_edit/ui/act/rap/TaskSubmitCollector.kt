/*
 * Runs when task submission emits its result string. It shows a toast, then gets the registered
 * VideoEditProvider, or creates one and initialises it if none is registered. It then opens the
 * rap task detail screen with that string and finishes the activity.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提交任务结束后的收集者
 */
class TaskSubmitCollector(
    private val activity: RapSelectMultiMediaActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        ToastUtils.showShort("任务提交成功，如果制作失败积分将原路返还")
        // 取已注册的实现，没有则按登记的类创建并初始化
        val provider = synchronized(ProviderManager) {
            var found = ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[VideoEditProvider::class.java]
                if (clazz != null) {
                    found = try {
                        (clazz.newInstance() as VideoEditProvider).also {
                            ProviderManager.providers[VideoEditProvider::class.java] = it
                            it.init(application.applicationContext)
                        }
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
        } ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
        provider.toRapTaskDetailActivity(value)
        activity.finish()
    }
}
