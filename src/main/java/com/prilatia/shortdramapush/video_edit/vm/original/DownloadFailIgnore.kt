/*
 * Does nothing with the throwable when a plain download failure is resumed.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

internal object DownloadFailIgnore : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {

    }
}
