/*
 * Does nothing with the throwable when a successful download is resumed.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

internal object DownloadSuccessIgnore : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
    }

}
