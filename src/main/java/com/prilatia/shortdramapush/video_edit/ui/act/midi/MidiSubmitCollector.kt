/*
 * Handles a successful submit. The emitted value is taken as the task id and a toast is shown. The
 * video-edit provider is then found or created, the task detail screen is opened for that id, and
 * the activity finishes. The lookup runs while locked on ProviderManager, so two calls cannot both
 * create and register an instance.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider

import kotlinx.coroutines.flow.FlowCollector

class MidiSubmitCollector(private val activity: MidiSelectMultiMediaActivity) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // A value that is not a String throws ClassCastException here, before any toast or
        // navigation.
        val taskId = value as String

        ToastUtils.showShort("任务提交成功，如果制作失败积分将原路返还")
        // 取已注册的实现，没有则按注册的类创建并初始化
        val provider: ModuleProvider? = synchronized(ProviderManager) {
            var found: ModuleProvider? =
                ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[VideoEditProvider::class.java]
                if (clazz != null) {
                    found = try {
                        val created = clazz.newInstance() as VideoEditProvider
                        // Registered before init runs, so if init throws, the general catch
                        // removes the half-set-up entry.
                        ProviderManager.providers[VideoEditProvider::class.java] = created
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
                        ProviderManager.providers.remove(VideoEditProvider::class.java)
                        null
                    }
                }
            }
            found
        }
        if (provider == null) {
            throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
        }
        val videoEditProvider = provider as VideoEditProvider
        videoEditProvider.toMidiTaskDetailActivity(taskId)

        // Reached only after navigation starts, so a missing provider leaves this screen open.
        activity.finish()
    }
}
