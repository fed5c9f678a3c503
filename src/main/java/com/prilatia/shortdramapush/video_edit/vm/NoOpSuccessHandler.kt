/*
 * Cancellation handler passed to resume on the success path; it ignores the throwable.
 */
package com.prilatia.shortdramapush.video_edit.vm

internal object NoOpSuccessHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {}
}
