/*
 * Polls the server for a midi task's detail every two seconds and turns its stage statuses into
 * wait-screen text or one-shot navigation events. queryTask runs a single loop job in
 * viewModelScope. Each round, checkLocalTask first makes sure the task's local video is present
 * and saved in the local task store. resolveTaskStatus then checks the dubbing, optimization and
 * subtitle-extraction stages in that order and returns whether polling should stop. Display text
 * goes into the WaitViewModel passed in by the caller, and page changes go out through the
 * MutableSharedFlow events, which a screen must already be collecting to receive.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.providers.localtask.LocalTaskBean
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.DubStatus
import com.prilatia.shortdramapush.video_edit.bean.OptimizeStatus
import com.prilatia.shortdramapush.video_edit.bean.SrtStatus
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MidiTaskWaitViewModel: BaseViewModel()
{
	/**
	 * These codes are only compared inside dispatchTaskFailed's when. The per-stage codes 1 to 3
	 * also set the credit-refund hint there, while the status and resource codes leave hintText as
	 * it was.
	 */
	companion object
	{
		/**
		 * 失败类型 - 任务状态异常
		 */
		private const val FAILED_TYPE_STATUS = 1000
		/**
		 * 资源丢失
		 */
		private const val FAILED_TYPE_RESOURCE_LOST = 1001
		/**
		 * 失败类型 - 配音
		 */
		private const val FAILED_TYPE_DUB = 1
		/**
		 * 失败类型 - 解说优化
		 */
		private const val FAILED_TYPE_OPTIMIZE = 2
		/**
		 * 失败类型 - 提取解说文案
		 */
		private const val FAILED_TYPE_SRT = 3
	}

	/**
	 * 轮询任务
	 */
	private var loopJob: Job? = null

	/**
	 * 跳转到 本地合成界面
	 */
	val toLocalComposePageEvent = MutableSharedFlow<Unit>()
	/**
	 * 跳转到 合成配音界面
	 */
	val toDubPageEvent = MutableSharedFlow<Unit>()

	/**
	 * 任务完成，跳转到 编辑预览页
	 */
	val toEditPageEvent = MutableSharedFlow<Unit>()

	/**
	 * 跳转到 字幕选择界面
	 */
	val toSelectSubtitlePageEvent = MutableSharedFlow<Unit>()
	/**
	 * 跳转到 预览界面
	 */
	val toPreviewPageEvent = MutableSharedFlow<String>()

	fun queryTask(taskId: String?, baseWaitViewModel: WaitViewModel)
	{
		// A null or empty id closes the page and returns before loopJob is touched.
		if (taskId.isNullOrEmpty())
		{
			toast("任务ID错误")
			closePageEvent.value = true.event()
			return
		}

		// Cancelling first keeps at most one polling loop per view model when queryTask is called
		// again.
		loopJob?.cancel()
		loopJob = viewModelScope.launch {
			while (true)
			{
				// A failed request and a null data field both give a null detail, which closes the
				// page instead of retrying.
				val resp = suspendVideoEditApi {
					return@suspendVideoEditApi getMidiTaskDetail(taskId).data
				}
				val detailBean = resp.getOrNull()
				if (detailBean == null)
				{
					toast("获取任务数据失败，请稍后重试")
					closePageEvent.value = true.event()
					return@launch
				}

				// The loop stops only on a true result. False means a stage is still queued or
				// running, and the next query follows after 2*1000 ms, which is two seconds.
				if (resolveTaskStatus(taskId, detailBean, baseWaitViewModel))
				{
					break
				}
				delay(2*1000L)
			}
		}
	}

	/**
	 * 根据任务状态更新提示或跳转页面
	 *
	 * @param taskId
	 * @param taskDetailBean
	 * @param baseWaitViewModel
	 * @return 是否结束轮询
	 */
	private suspend fun resolveTaskStatus(
		taskId: String,
		taskDetailBean: TaskDetailBean,
		baseWaitViewModel: WaitViewModel
	): Boolean
	{
		// This runs on every poll, so the local task record is rewritten each round. A false
		// result has already put an expiry message on screen, and returning true stops polling.
		if (!checkLocalTask(taskId, taskDetailBean, baseWaitViewModel))
		{
			//本地资源有丢失
			return true
		}

		/*************************************
		 * 配音
		 *************************************/
		val dubbingStatus = taskDetailBean.dubbingStatus
		// Stages are tried latest first: dubbing, then optimization, then subtitle extraction.
		// With no else branch, any status value not matched here falls through to the next stage.
		when (dubbingStatus) {
			DubStatus.SUCCESS -> {
				//已完成，跳转到编辑页面
				viewModelScope.launch {
					toEditPageEvent.emit(Unit)
				}
				return true
			}

			DubStatus.FAILURE -> {
				//失败
				if (!taskDetailBean.statusDesc.isNullOrEmpty()
					&& !taskDetailBean.failReason.isNullOrEmpty())
				{
					baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
					baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
					baseWaitViewModel.progressText.value = "任务失败"
					baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
				}else
				{
					dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_DUB)
				}
				return true
			}

			// Returning false keeps the loop polling, and msgContentText is cleared so that text
			// from an earlier state does not linger.
			DubStatus.MAKING -> {
				//进行中
				baseWaitViewModel.progressText.value = "正在给解说文案配音"
				baseWaitViewModel.msgTitleText.value = "请耐心等待..."
				baseWaitViewModel.msgContentText.value = ""
				return false
			}

			DubStatus.IN_THE_LINE -> {
				//排队中
				baseWaitViewModel.progressText.value = "正在排队制作中"
				baseWaitViewModel.msgTitleText.value = "请耐心等待..."
				baseWaitViewModel.msgContentText.value = ""
				return false
			}
		}

		/*************************************
		 * 解说文案优化
		 *************************************/
		val optimizeStatus = taskDetailBean.optimizeStatus
		when (optimizeStatus) {
			// This is reached only when the dubbing status matched none of the branches above, and
			// success here opens the dubbing page.
			OptimizeStatus.SUCCESS -> {
				//已完成，跳转到配音页面
				viewModelScope.launch {
					toDubPageEvent.emit(Unit)
				}
				return true
			}
			OptimizeStatus.FAILURE -> {
				//失败
				if (!taskDetailBean.statusDesc.isNullOrEmpty()
					&& !taskDetailBean.failReason.isNullOrEmpty())
				{
					baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
					baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
					baseWaitViewModel.progressText.value = "任务失败"
					baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
				}else
				{
					dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_OPTIMIZE)
				}
				return true
			}
			OptimizeStatus.MAKING -> {
				//进行中
				baseWaitViewModel.progressText.value = "解说文案优化中"
				baseWaitViewModel.msgTitleText.value = "请耐心等待..."
				baseWaitViewModel.msgContentText.value = ""
				return false
			}

			OptimizeStatus.IN_THE_LINE -> {
				//排队中
				baseWaitViewModel.progressText.value = "正在排队制作中"
				baseWaitViewModel.msgTitleText.value = "请耐心等待..."
				baseWaitViewModel.msgContentText.value = ""
				return false
			}
		}

		/*************************************
		 * 提取解说文案
		 *************************************/
		val srtStatus = taskDetailBean.srtStatus
		when (srtStatus) {
			// Subtitle extraction is the last stage checked, and its success opens subtitle
			// selection.
			SrtStatus.SUCCESS -> {
				//已完成，跳转到字幕选择界面
				viewModelScope.launch {
					toSelectSubtitlePageEvent.emit(Unit)
				}
				return true
			}
			SrtStatus.FAILURE -> {
				//失败
				if (!taskDetailBean.statusDesc.isNullOrEmpty()
					&& !taskDetailBean.failReason.isNullOrEmpty())
				{
					baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
					baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
					baseWaitViewModel.progressText.value = "任务失败"
					baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
				}else
				{
					dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_SRT)
				}
				return true
			}
			SrtStatus.MAKING -> {
				//进行中
				baseWaitViewModel.progressText.value = "正在识别解说文案"
				baseWaitViewModel.msgTitleText.value = "请耐心等待..."
				baseWaitViewModel.msgContentText.value = ""
				return false
			}
			SrtStatus.IN_THE_LINE -> {
				//排队中
				baseWaitViewModel.progressText.value = "正在排队制作中"
				baseWaitViewModel.msgTitleText.value = "请耐心等待..."
				baseWaitViewModel.msgContentText.value = ""
				return false
			}
		}

		//状态错误
		if (!taskDetailBean.statusDesc.isNullOrEmpty()
			&& !taskDetailBean.failReason.isNullOrEmpty())
		{
			baseWaitViewModel.msgTitleText.value = taskDetailBean.statusDesc
			baseWaitViewModel.msgContentText.value = taskDetailBean.failReason
			baseWaitViewModel.progressText.value = "任务失败"
			baseWaitViewModel.hintText.value = "积分将自动返还到您的账户"
		}else
		{
			dispatchTaskFailed(baseWaitViewModel, FAILED_TYPE_STATUS)
		}
		return true
	}

	/**
	 * 跳转到预览或者合成页面
	 *
	 * @param taskId
	 */
	private suspend fun toComposeOrPreview(taskId: String)
	{
		// Takes the first name from listing the compose output directory. If the path is a
		// directory with at least one entry, the preview page gets that file's absolute path;
		// otherwise the local compose page opens. File.list returns null for a missing or
		// non-directory path and does not guarantee order, so with several outputs the chosen file
		// is arbitrary.
		val resourceManager = getLocalTaskResourceManager(taskId)
		val outputDir = resourceManager.composeOutputDir
		val dirFile = File(outputDir)
		val listFiles = dirFile.list()?.firstOrNull()
		viewModelScope.launch {
			if (dirFile.isDirectory && listFiles != null)
			{
				toPreviewPageEvent.emit(File(outputDir, listFiles).absolutePath)
			}else
			{
				toLocalComposePageEvent.emit(Unit)
			}
		}
	}

	/**
	 * 将本地资源 copy 到任务目录，缓存新的本地资源路径并保存本地任务
	 *
	 * @param taskId
	 * @param taskDetailBean
	 * @param baseWaitViewModel
	 * @return 本地资源是否可用
	 */
	private suspend fun checkLocalTask(
		taskId: String,
		taskDetailBean: TaskDetailBean,
		baseWaitViewModel: WaitViewModel
	): Boolean
	{
		// An absent params object, an empty path and a missing file all count as expired
		// resources. dispatchMsg shows the message, and the false result ends polling.
		val localVideoPath = taskDetailBean.params?.localVideoPath
		if (localVideoPath.isNullOrEmpty())
		{
			baseWaitViewModel.dispatchMsg("本地资源已过期", "请重新提交制作")
			return false
		}

		if (File(localVideoPath).exists().not())
		{
			baseWaitViewModel.dispatchMsg("本地资源已过期", "请重新提交制作")
			return false
		}

		//资源在沙箱内，不需要copy了
		var resourceVideoPath: String = localVideoPath
		val resourceManager = getLocalTaskResourceManager(taskId)
		// Only a path outside the task's resource directory is copied. If the copy fails,
		// resourceVideoPath keeps the original path and the server params are left unchanged.
		if (resourceManager.isInDir(localVideoPath).not())
		{
			val copyResult = resourceManager.copyResourceFrom(localVideoPath)
			copyResult.getOrNull().also {
				if (it != null)
				{
					resourceVideoPath = it.absolutePath
					// The bean is changed in place so that the JSON saved below and the server
					// params both carry the copied path.
					taskDetailBean.params?.localVideoPath = it.absolutePath

					//任务参数更新
					suspendVideoEditApi(showToast = false) {
						return@suspendVideoEditApi midiModifyParams(
							JsonBody()
								.putParam("id", taskId)
								.putParam("params", taskDetailBean.params))
					}
				}
			}
		}

		// The LocalTaskProvider is looked up under a lock on ProviderManager, so concurrent
		// lookups here create at most one instance. A missing instance is built from
		// providerClassMap and registered before init runs. A general Exception removes that
		// registration, while the InstantiationException and IllegalAccessException catches leave
		// it as is. If no provider results, the NullPointerException propagates out of
		// checkLocalTask and the polling loop.
		val localTaskProvider = synchronized(ProviderManager) {
			var provider = ProviderManager.providers[LocalTaskProvider::class.java] as? LocalTaskProvider
			if (provider == null)
			{
				val providerClass = ProviderManager.providerClassMap[LocalTaskProvider::class.java]
				if (providerClass != null)
				{
					provider = try
					{
						(providerClass.newInstance() as LocalTaskProvider).also {
							ProviderManager.providers[LocalTaskProvider::class.java] = it
							it.init(application.applicationContext)
						}
					} catch (e: InstantiationException)
					{
						e.printStackTrace()
						null
					} catch (e: IllegalAccessException)
					{
						e.printStackTrace()
						null
					} catch (e: Exception)
					{
						e.printStackTrace()
						ProviderManager.providers.remove(LocalTaskProvider::class.java)
						null
					}
				}
			}
			provider
		} ?: throw NullPointerException("not found provider impl : " + "LocalTaskProvider" + " , please check @Provider")

		// An existing record is reused so that its thumbnail is kept; otherwise a new
		// LocalTaskBean is built from the id. On every call, detail is overwritten with the latest
		// server detail.
		val localTaskBean = localTaskProvider.findLocalTask(taskId)?: LocalTaskBean(taskId)
		localTaskBean.detail = Gson().toJson(taskDetailBean)
		// The thumbnail is made only once, from the possibly copied video. A failed extraction
		// leaves it empty, so a later call tries again.
		if (localTaskBean.thumbnail.isNullOrEmpty())
		{
			val thumbnailResult = resourceManager.saveThumbnailFromVideoResource(resourceVideoPath)
			thumbnailResult.getOrNull().also {
				if (it != null)
				{
					localTaskBean.thumbnail = it
				}
			}
		}
		localTaskProvider.createOrUpdateLocalTask(localTaskBean)
		return true
	}

	/**
	 * 处理失败问题
	 *
	 * @param waitViewModel
	 * @param failedType
	 */
	private fun dispatchTaskFailed(waitViewModel: WaitViewModel, failedType: Int)
	{
		// Progress and content are reset first. The per-stage branches then add only a title and
		// the refund hint, while the status, resource and unknown branches set their own content
		// and leave hintText untouched.
		waitViewModel.progressText.value = "任务失败"
		waitViewModel.msgContentText.value = ""
		when (failedType)
		{
			FAILED_TYPE_DUB -> {
				waitViewModel.msgTitleText.value = "配音任务失败"
				waitViewModel.hintText.value = "积分将自动返还到您的账户"
			}

			FAILED_TYPE_OPTIMIZE -> {
				waitViewModel.msgTitleText.value = "解说优化失败"
				waitViewModel.hintText.value = "积分将自动返还到您的账户"
			}

			FAILED_TYPE_SRT -> {
				waitViewModel.msgTitleText.value = "提取解说文案失败"
				waitViewModel.hintText.value = "积分将自动返还到您的账户"
			}

			FAILED_TYPE_STATUS -> {
				waitViewModel.msgTitleText.value = "任务状态异常"
				waitViewModel.msgContentText.value = "请稍后重试或联系在线客服"
			}

			FAILED_TYPE_RESOURCE_LOST -> {
				waitViewModel.msgTitleText.value = "资源文件丢失"
				waitViewModel.msgContentText.value = "请重新提交制作"
			}

			else -> {
				waitViewModel.msgTitleText.value = "未知错误"
				waitViewModel.msgContentText.value = "请稍后重试或联系在线客服"
			}
		}
	}
}
