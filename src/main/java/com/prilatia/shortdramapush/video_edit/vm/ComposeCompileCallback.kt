/*
 * Turns compile callbacks into a coroutine result. Progress is shown as a percentage on the wait
 * screen. Finishing or failing removes the timeline and clears the callback, then resumes with the
 * output path or null.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.prilatia.shortdramapush.common.ui.WaitViewModel
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ComposeCompileCallback(
    private val waitViewModel: WaitViewModel,
    private val timeline: NvsTimeline,
    private val cont: CancellableContinuation<String?>,
    private val outPath: String,
) : NvsStreamingContext.CompileCallback {
    override fun onCompileProgress(compiled: NvsTimeline, progress: Int) {
        waitViewModel.dispatchMsg("$progress%", "视频合成中", "请耐心等待")
    }

    override fun onCompileFinished(compiled: NvsTimeline) {
        // Removing the timeline and clearing the callback before resuming means the shared
        // streaming context holds neither once the caller continues.
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        NvsStreamingContext.getInstance().setCompileCallback(null)
        // The isActive check avoids resuming a continuation that was already cancelled or
        // completed.
        if (cont.isActive) cont.resume(outPath)
    }

    override fun onCompileFailed(compiled: NvsTimeline) {
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        NvsStreamingContext.getInstance().setCompileCallback(null)
        if (cont.isActive) cont.resume(null)
    }
}
