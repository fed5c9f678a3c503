/*
 * Picks a synthesis engine from the voice actor name and runs one request, either through
 * callbacks or as a suspend call that returns a Result. The callback path keeps the engine in a
 * field, initializes it with the lifecycle set at that time, runs synthesis on the IO scheduler
 * and posts both outcomes to the main thread. addLifecycle should be called before a request,
 * because init receives whatever lifecycle is set then, and its ON_DESTROY observer destroys only
 * the engine currently held in the field.
 */
package com.brareto.speech_engine.text_to_speech

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brareto.speech_engine.text_to_speech.engine.Engine
import com.brareto.speech_engine.text_to_speech.engine.impl.ALiEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.AliLongEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.BaiduEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.BytedanceEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.InnerEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.MicrosoftEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.TgEngine
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.suspendCancellableCoroutine

class TextToSpeech {
    private var lifecycle: Lifecycle? = null

    // 当前使用的合成引擎，按发音人选择
    var engine: Engine? = null

    fun addLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle

        // 生命周期销毁时释放引擎
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                engine?.destroy()
            }
        })
    }

    fun textToSpeech(info: SpeechInfo, listener: OnTxtToSpeechListener) {
        // Each call creates a new engine and overwrites the field, so the destroy observer only
        // reaches the most recent one.
        engine = getEngine(info.voiceActor)

        if (engine == null) {
            listener.onFailed("未匹配本地三方引擎")
            return
        }

        // 固定回调主线程
        engine!!.init(lifecycle, object : OnTxtToSpeechListener {
            override fun onSuccess(path: String) {
                AndroidSchedulers.mainThread().scheduleDirect {
                    listener.onSuccess(path)
                }
            }

            override fun onFailed(msg: String) {
                AndroidSchedulers.mainThread().scheduleDirect {
                    listener.onFailed(msg)
                }
            }
        })

        // This local copy lets the IO task use this call's engine even if a later call reassigns
        // the field before the task runs.
        val requestEngine = engine
        Schedulers.io().scheduleDirect {
            requestEngine?.textToSpeech(info)
        }
    }

    /**
     * Suspends until the engine calls back. Success yields the audio path, and a failure message
     * becomes an IllegalArgumentException inside the Result. The engine is not stored in the
     * field, so only cancellation destroys it here.
     */
    suspend fun textToSpeechSuspend(info: SpeechInfo): Result<String> {
        return runCatching {
            val requestEngine = getEngine(info.voiceActor)
                ?: throw IllegalArgumentException("未匹配本地三方引擎")
            suspendCancellableCoroutine { continuation ->

                requestEngine.init(lifecycle, object : OnTxtToSpeechListener {
                    override fun onSuccess(path: String) {
                        continuation.resumeWith(Result.success(path))
                    }

                    override fun onFailed(msg: String) {
                        continuation.resumeWith(
                            Result.failure(
                                IllegalArgumentException(msg)
                            )
                        )
                    }
                })

                // If the coroutine is cancelled while synthesis is still pending, the engine is
                // released.
                continuation.invokeOnCancellation {
                    requestEngine.destroy()
                }

                // Runs after the listener and the cancellation handler are registered, on the
                // caller's thread, because no scheduler switch is made here.
                requestEngine.textToSpeech(info)
            }
        }
    }

    /**
     * The branches are checked in order: "ms_x" gives Microsoft, "12" or "-3.5" gives Baidu, and
     * anything unmatched, such as the default "Xiaoyun", gives ALiEngine.
     */
    private fun getEngine(voiceActor: String): Engine? {
        return when {
            voiceActor.startsWith("ms_") -> {
                MicrosoftEngine()
            }

            // Matches a whole signed integer or decimal, such as "4" or "0.5", but not "1." or
            // "a1".
            voiceActor.matches(Regex("-?\\d+(\\.\\d+)?")) -> {
                BaiduEngine()
            }

            voiceActor.startsWith("BV") -> {
                BytedanceEngine()
            }

            voiceActor.startsWith("tg_") -> {
                TgEngine()
            }

            voiceActor.startsWith("all_") -> {
                AliLongEngine()
            }

            voiceActor.startsWith("mc_") -> {
                InnerEngine()
            }

            else -> {
                ALiEngine()
            }
        }
    }
}
