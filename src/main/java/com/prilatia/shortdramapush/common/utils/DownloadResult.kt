package com.prilatia.shortdramapush.common.utils

/**
 * The end of one download: the file is complete at its save path, or it failed.
 */
sealed class DownloadResult {
    object Success : DownloadResult()
    class Failure(val error: Throwable) : DownloadResult()
}
