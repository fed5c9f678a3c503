/*
 * Produces one audio file per SpeechInfo and returns each input paired with its own success or
 * failure, in the order of the input list. Items whose voiceActor starts with "mc_" go to
 * InnerMultiEngine as a single batch. Every other item is sent on its own through
 * RemoteText2Audio, and its listener callbacks are bridged into a suspend call. All single
 * requests finish before the batch starts, and the results are then merged and checked.
 */
package com.brareto.audio_compose.text2audio

import androidx.lifecycle.LifecycleOwner
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo
import com.brareto.audio_compose.text2audio.multi.InnerMultiEngine
import com.brareto.audio_compose.text2audio.remote.RemoteText2Audio
import com.brareto.speech_engine.text_to_speech.SpeechInfo
import com.brareto.speech_engine.text_to_speech.TextToSpeech
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 批量配音工具类
 * mc_开头的配音交给批量引擎处理，其他配音逐条并发请求，
 * 结果按原列表顺序返回
 */
object MultiText2Audio {

    suspend fun multiTextToSpeech(
        lifecycleOwner: LifecycleOwner,
        list: List<SpeechInfo>
    ): Result<List<Pair<SpeechInfo, Result<String>>>> {
        val speech = TextToSpeech()
        speech.addLifecycle(lifecycleOwner.lifecycle)
        return runCatching {
            coroutineScope {
                val mcList = list.filter { it.voiceActor.startsWith("mc_") }
                val otherList = list.filter { !it.voiceActor.startsWith("mc_") }
                val otherDeferred = otherList.map { speechInfo ->
                   return@map async { speechInfo to textToSpeechSuspend(lifecycleOwner, speechInfo) }
                }
                // Every single request must complete before the batch engine is started, so the
                // two groups never overlap in time.
                val otherResult = otherDeferred.awaitAll()
                val multiDeferred = async { InnerMultiEngine().textToSpeech(mcList) }
                // A batch failure is rethrown here, which makes the whole outer Result fail, while
                // single-item failures stay inside their own Result<String>.
                val multiResult = multiDeferred.await().getOrThrow()
                // Example: the input [a(mc), b, c] merges to [b, c, a], which has the same size as
                // the input, then sorts by original indices 1, 2, 0 back into [a, b, c]; any size
                // mismatch throws.
                return@coroutineScope otherResult.plus(multiResult).takeIf {
                    it.size == list.size
                }.let {
                    it?.sortedBy { data -> list.indexOf(data.first) } ?: throw IllegalArgumentException("配音后返回数量总数不一致")
                }
            }
        }
    }

    /**
     * runCatching turns a resumeWithException from any listener callback into a failed Result
     * instead of letting it propagate.
     */
    private suspend fun textToSpeechSuspend(
        lifecycleOwner: LifecycleOwner,
        speechInfo: SpeechInfo
    ) = runCatching {
        return@runCatching suspendCancellableCoroutine<String> { continuation ->
            val requestInfo = Text2AudioRequestInfo().also {
                it.volume = speechInfo.volume
                it.sample_rate = speechInfo.sampleRate
                it.speech_rate = speechInfo.speechRate
                it.pitch_rate = speechInfo.pitchRate
                it.text = speechInfo.text
                it.voice = speechInfo.voiceActor
                it.role = speechInfo.voiceRole
                it.style = speechInfo.voiceStyle
                it.format = speechInfo.format
            }
            val textToAudio = RemoteText2Audio(requestInfo, lifecycleOwner.lifecycle)
            textToAudio.startText2Audio(object : OnText2AudioListener {
                override fun onSuccess(filePath: String?) {
                    // A null or empty path counts as a failure even though onSuccess was called.
                    if (filePath.isNullOrEmpty()) {
                        continuation.resumeWithException(IllegalArgumentException("配音失败"))
                    } else {
                        continuation.resume(filePath)
                    }
                }

                override fun onProgress(percent: Float) {
                    //do nothing
                }

                override fun onDownloadError() {
                    continuation.resumeWithException(IllegalArgumentException("配音失败"))
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    // The interface's default onFailed runs first, then its errorMsg becomes the
                    // exception message, or the generic text if errorMsg is null.
                    super.onFailed(errorCode, errorMsg)
                    continuation.resumeWithException(IllegalArgumentException(errorMsg ?: "配音失败"))
                }
            })
        }
    }
}
