/*
 * Connects compose engine callbacks to a suspended coroutine. Failure resumes it with null and
 * success resumes it with the output file's absolute path. Progress updates are posted to the wait
 * dialog from the view model's scope.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.lifecycle.viewModelScope
import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

internal class EffectComposeListener(private val continuation: CancellableContinuation<String?>, private val model: ComposeViewModel, private val waitViewModel: WaitViewModel) : IComposeListener {
	override fun onComposeFailed(msg: String, code: Int) {
		// The isActive check stops a second callback, or one arriving after cancellation, from
		// resuming the continuation a second time.
		if (continuation.isActive) {
			continuation.resume(null)
		}
	}

	override fun onComposeSuccess(file: File) {
		if (continuation.isActive) {
			continuation.resume(file.absolutePath)
		}
	}

	override fun onProgressChange(progress: Int) {
		model.viewModelScope.launch {
			waitViewModel.dispatchMsg("${progress}%", "正在执行视频去重附加选项", "请耐心等待")
		}
	}
}
