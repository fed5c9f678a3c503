/*
 * Bridges the streaming context's compile callbacks to a suspended caller. Progress goes to the
 * wait dialog as a percentage. Finish or failure removes the timeline, then resumes the
 * continuation with the output path or with null.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.prilatia.shortdramapush.common.ui.WaitViewModel

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class ComposeVideoCallback(
    private val waitViewModel: WaitViewModel,
    private val timeline: NvsTimeline,
    private val continuation: CancellableContinuation<String?>,
    private val outPath: String
) : NvsStreamingContext.CompileCallback {
    /**
     * The progress value is an integer percent, so 42 shows as 42%, alongside fixed title and hint
     * texts.
     */
    override fun onCompileProgress(compileTimeline: NvsTimeline, progress: Int) {
        waitViewModel.dispatchMsg(
            "${progress}%",
            "视频合成中",
            "请耐心等待"
        )
    }

    override fun onCompileFinished(compileTimeline: NvsTimeline) {
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        // The isActive check stops a continuation that was cancelled or already resumed from being
        // resumed again.
        if (continuation.isActive) {
            continuation.resume(outPath)
        }
    }

    override fun onCompileFailed(compileTimeline: NvsTimeline) {
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
