/*
 * Cancellation handler passed to resume on the exception-failure path; it does nothing.
 */
package com.prilatia.shortdramapush.video_edit.vm

internal object NoOpFailExceptionHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {}
}
