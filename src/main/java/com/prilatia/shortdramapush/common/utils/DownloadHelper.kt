/*
 * Offers two entry points over one blocking download routine that runs on the IO dispatcher.
 * downLoad reports through callbacks, and suspendDownload returns a DownloadResult to coroutine
 * callers. DownloadInfo is filled by chained setters before the call. All helpers share one
 * OkHttpClient, created lazily. Progress is whole percentages, reported only when the value
 * changes and only when the body length is known.
 */
package com.prilatia.shortdramapush.common.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads one url to a file. The file is written next to its save path and moved there only
 * when complete, so a failed download leaves no partial file behind.
 */
class DownloadHelper {

    /**
     * A null url or path makes the download return Failure instead of throwing.
     */
    class DownloadInfo {
        internal var url: String? = null
        internal var path: String? = null

        fun setDownUrl(url: String?): DownloadInfo = apply { this.url = url }

        fun setSavePath(path: String?): DownloadInfo = apply { this.path = path }
    }

    interface DownloadCallBack {
        fun onProgress(progress: Int)
        fun onSuccess()
        fun onFail()
    }

    /**
     * Downloads in the background; the callbacks come on the main thread.
     */
    fun downLoad(info: DownloadInfo, callBack: DownloadCallBack) {
        // A new MainScope is created on each call, so the callbacks run on the main thread.
        MainScope().launch {
            val result = withContext(Dispatchers.IO) {
                // Each progress update is launched as a child of the withContext scope, so
                // withContext returns only after they have run. That puts every onProgress before
                // onSuccess or onFail.
                download(info) { progress -> launch(Dispatchers.Main) { callBack.onProgress(progress) } }
            }
            if (result is DownloadResult.Success) callBack.onSuccess() else callBack.onFail()
        }
    }

    suspend fun suspendDownload(info: DownloadInfo): DownloadResult = withContext(Dispatchers.IO) {
        // Progress is ignored here.
        download(info) {}
    }

    private fun download(info: DownloadInfo, onProgress: (Int) -> Unit): DownloadResult {
        // Created before the checks so the catch block can delete it in every case.
        val tmp = File("${info.path}.tmp")
        return try {
            val url = info.url ?: throw IOException("no download url")
            val target = File(info.path ?: throw IOException("no save path"))
            // use closes the response, and with it the body, on every path.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body ?: throw IOException("empty body")
                // -1 when the length is unknown, so no progress is reported.
                val total = body.contentLength()
                // Creates the target's parent directories so the temp file beside it can be
                // written.
                target.parentFile?.mkdirs()
                tmp.outputStream().use { out ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        var lastProgress = -1
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            if (total > 0) {
                                // Integer division rounds down: 8192 of 50000 bytes gives 16.
                                val progress = (done * 100 / total).toInt()
                                if (progress != lastProgress) {
                                    lastProgress = progress
                                    onProgress(progress)
                                }
                            }
                        }
                    }
                }
            }
            // A failed rename becomes an exception, so the temp file is removed below.
            if (!tmp.renameTo(target)) throw IOException("cannot move the download to $target")
            DownloadResult.Success
        } catch (e: Exception) {
            // Any exception deletes the partial temp file and is returned inside Failure.
            tmp.delete()
            DownloadResult.Failure(e)
        }
    }

    companion object {
        /**
         * One client shared by every helper, built on the first download.
         */
        private val client by lazy { OkHttpClient() }
    }
}
