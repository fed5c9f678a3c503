/*
 * Cancellation handler passed to resume on the cancel path; it does nothing.
 */
package com.prilatia.shortdramapush.video_edit.vm

internal object NoOpCancellationHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {}
}
