/*
 * Runs one stored task from start to finish. It finds the local task provider, loads and parses
 * the task's JSON detail, builds the timeline and merges the clips. It then applies mode-based and
 * effect-based deduplication before saving the result and opening the preview. Each stage returns
 * early on failure: missing or unparsable data shows a toast and closes the page, and a failed
 * deduplication stage emits an event with the video it received.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.google.gson.Gson
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import kotlinx.coroutines.CoroutineScope

internal suspend fun runLoadTask(taskId: String, model: ComposeViewModel, waitViewModel: WaitViewModel)  {

	/**
	 * 加载任务对应实体数据
	 */
	run {
		// 查找已注册的 LocalTaskProvider 实现，尚未创建时实例化、登记并初始化
		val localTaskProvider: LocalTaskProvider? = synchronized(ProviderManager) {
			// Lookup and lazy creation share one lock on ProviderManager, so two callers of this
			// function never both create the provider.
			var provider = ProviderManager.providers[LocalTaskProvider::class.java] as? LocalTaskProvider
			if (provider == null) {
				val providerClass = ProviderManager.providerClassMap[LocalTaskProvider::class.java]
				if (providerClass != null) {
					provider = try {
						val instance = providerClass.newInstance() as LocalTaskProvider
						// Registered before init; if init throws, the catch below removes it again
						// and makes this call yield null.
						ProviderManager.providers[LocalTaskProvider::class.java] = instance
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
						ProviderManager.providers.remove(LocalTaskProvider::class.java)
						null
					}
				}
			}
			provider
		}
		// A missing provider is treated as a setup error, so it throws instead of closing the page
		// the way the data errors below do.
		if (localTaskProvider == null) {
			throw NullPointerException("not found provider impl : ${LocalTaskProvider::class.java.simpleName} , please check @Provider")
		}
		val localTask = localTaskProvider.findLocalTask(taskId)
		if (localTask == null) {
			"任务数据丢失，请稍后重试".toast()
			model.closePageEvent.value = event(true)
			return
		}

		// 解析任务
		val taskDetail = runCatching {
			// Parse exceptions are turned into null, so malformed detail takes the same exit as a
			// null result.
			Gson().fromJson(localTask.detail, TaskDetailBean::class.java)
		}.getOrNull()
		if (taskDetail == null) {
			"任务解析失败，请稍后重试".toast()
			model.closePageEvent.value = event(true)
			return
		}
		model.taskDetail.value = taskDetail

		// 初始化 timeline
		val composition = model.initTimeline(taskId, taskDetail, waitViewModel) ?: return

		// 视频合并
		val composeVideo = model.composeVideo(composition, taskId, waitViewModel) ?: return

		val modeProcessVideo = model.removeDuplicatesProcessByMode(composeVideo, taskId, taskDetail, waitViewModel)
		// Both null and empty count as failure. The event pairs the task id with the merged video
		// that this stage was given.
		if (modeProcessVideo.isNullOrEmpty()) {
			model.rdmProcessFailEvent.emit(taskId to composeVideo)
			return
		}

		// 对合并后的视频，进行效果去重处理，得到结果视频
		val videoComposeResult = model.removeDuplicatesProcessByEffect(modeProcessVideo, taskId, taskDetail, waitViewModel)
		// A failed effect pass reports the mode-processed video it started from.
		if (videoComposeResult.isNullOrEmpty()) {
			model.rdeProcessFailEvent.emit(taskId to modeProcessVideo)
			return
		}

		// saveComposeResult finishes before the emit, and its return value becomes the preview
		// event's payload.
		model.toPreviewPageEvent.emit(
			model.saveComposeResult(videoComposeResult, taskId, waitViewModel)
		)
	}
}
