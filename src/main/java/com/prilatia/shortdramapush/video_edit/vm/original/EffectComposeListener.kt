/*
 * Bridges the engine's compose callbacks into a suspended coroutine. Success resumes the
 * continuation with the output file's absolute path, and failure resumes it with null, discarding
 * the message and code. Each progress update is posted to the wait dialog from a coroutine
 * launched in the view model's scope.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import androidx.lifecycle.viewModelScope

import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.prilatia.shortdramapush.common.ui.WaitViewModel

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

class EffectComposeListener constructor(
    private val continuation: CancellableContinuation<String?>,
    private val viewModel: OriginalComposeViewModel,
    private val waitViewModel: WaitViewModel
): IComposeListener {
    override fun onComposeFailed(msg: String, code: Int) {
        // The isActive check stops a later callback, or one that arrives after cancellation, from
        // resuming the continuation a second time, which would throw.
        if (continuation.isActive){
            continuation.resume(null)
        }
    }

    override fun onComposeSuccess(file: File) {
        if (continuation.isActive){
            continuation.resume(file.absolutePath)
        }
    }

    override fun onProgressChange(progress: Int) {
        viewModel.viewModelScope.launch {
            waitViewModel.dispatchMsg("${progress}%", "正在执行视频去重附加选项", "请耐心等待")
        }
    }

}
