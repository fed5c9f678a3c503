/*
 * Does nothing with the throwable when an exception-carrying failure is resumed.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

internal object DownloadFailExceptionIgnore : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {

    }
}
