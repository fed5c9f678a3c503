/*
 * Loads a stored task by id and drives the compose pipeline for it in a fixed order: build the
 * timeline, compose a standard clip, run mode-based de-duplication, run effect-based
 * de-duplication, then save the result and emit it for preview. It first waits two seconds and
 * gets the LocalTaskProvider from ProviderManager under a lock. When only the provider's class is
 * registered, it creates and initializes one there. A missing or unparseable task shows a toast
 * and closes the page, and a null from the timeline or compose step stops the job silently. A
 * failed de-duplication step emits the task id with the last good video path.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.google.gson.Gson
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LoadTaskJob constructor(
    private val taskId: String,
    private val viewModel: OriginalComposeViewModel,
    private val waitViewModel: WaitViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 等待2秒
        delay(2000)
        // 取已注册的provider，没有则按注册的实现类创建并初始化
        val impl: LocalTaskProvider? = synchronized(ProviderManager) {
            // Lookup, creation and init all run inside one synchronized block, so two jobs running
            // this block at once cannot both create an instance.
            var provider: LocalTaskProvider? =
                ProviderManager.providers[LocalTaskProvider::class.java] as? LocalTaskProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[LocalTaskProvider::class.java]
                if (providerClass != null) {
                    try {
                        // newInstance needs an accessible no-argument constructor. Its reflection
                        // failures land in the first two catches before anything is registered.
                        provider = providerClass.newInstance() as LocalTaskProvider
                        // Registered before init; if init throws, the catch below removes it
                        // again and this job gets null.
                        ProviderManager.providers[LocalTaskProvider::class.java] = provider
                        provider.init(application.applicationContext)
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(LocalTaskProvider::class.java)
                        provider = null
                    }
                }
            }
            provider
        }
        // This throws instead of closing the page, so the failure goes out of the job to whatever
        // launched it.
        if (impl == null) {
            // 没有对应的provider
            throw java.lang.NullPointerException("not found provider impl : LocalTaskProvider , please check @Provider")
        } else {
            //查询任务数据
            val task = impl.findLocalTask(taskId)
            if (task == null) {
                toast("任务数据丢失，请稍后重试")
                // 关闭当前页面
                viewModel.closePageEvent.value = event(true)
                return
            }
            val detailBean =
                kotlin.runCatching { Gson().fromJson(task.detail, TaskDetailBean::class.java) }
                    .getOrNull()
            if (detailBean == null){
                toast("任务解析失败，请稍后重试")
                // 关闭当前页面
                viewModel.closePageEvent.value = event(true)
                return
            }
            // The parsed detail is published before the pipeline runs, and the same object is
            // passed to both de-duplication steps.
            viewModel.taskDetail.value = detailBean
            /*必要数据准备完毕*/
            // 创建编辑时间线
            val timeline = viewModel.initTimeline(taskId, detailBean, waitViewModel) ?: return
            // 根据任务数据，合成一个标准的视频切片
            val timelineVideoPath = viewModel.composeVideo(timeline, taskId, waitViewModel) ?: return
            // 根据 模式去重 处理
            val rdmVideoPath = viewModel.removeDuplicatesProcessByMode(timelineVideoPath,taskId,detailBean,waitViewModel)
            // On failure, the event pairs the task id with the timeline clip, which is the input
            // this step received.
            if (rdmVideoPath.isNullOrEmpty()){
                viewModel.rdmProcessFailEvent.emit(taskId to timelineVideoPath)
                return
            }
            // 根据 附加项 处理
            val rdeVideoPath = viewModel.removeDuplicatesProcessByEffect(rdmVideoPath,taskId,detailBean,waitViewModel)
            // The event carries the mode-processed path here, not the timeline clip.
            if (rdeVideoPath.isNullOrEmpty()){
                viewModel.rdeProcessFailEvent.emit(taskId to rdmVideoPath)
                return
            }
            // 前两项处理完毕，保存合成结果，响应给界面
            val resultBean = viewModel.saveComposeResult(rdeVideoPath,taskId,waitViewModel)
            viewModel.toPreviewPageEvent.emit(resultBean)
        }
    }
}
