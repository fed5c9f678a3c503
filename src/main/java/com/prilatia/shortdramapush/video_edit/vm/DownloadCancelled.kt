/*
 * Supplies a Throwable handler whose invoke ignores its argument and returns.
 */
package com.prilatia.shortdramapush.video_edit.vm

internal object DownloadCancelled : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
    }
}
