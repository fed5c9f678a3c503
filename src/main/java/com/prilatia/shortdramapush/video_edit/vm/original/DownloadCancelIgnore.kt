/*
 * Does nothing with the throwable when a cancelled download is resumed.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

internal object DownloadCancelIgnore : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {

    }
}
