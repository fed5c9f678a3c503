/*
 * Shows video deduplication progress in the wait dialog as a whole percent; for example, 0.456
 * becomes 45% because toInt truncates.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.prilatia.shortdramapush.common.ui.WaitViewModel
import kotlinx.coroutines.CoroutineScope

class ModeProgressJob(private val waitViewModel: WaitViewModel, private val progress: Float) {
	suspend operator fun invoke(scope: CoroutineScope) {
		waitViewModel.dispatchMsg("${(progress * 100).toInt()}%", "正在进行视频去重", "请耐心等待")
	}
}
