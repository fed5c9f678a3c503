/*
 * Cancellation handler passed to resume on the plain failure path; it does nothing.
 */
package com.prilatia.shortdramapush.video_edit.vm

internal object NoOpFailHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {}
}
