/*
 * Runs remote speech-to-text on an audio file through Audio2TextHelper, with speaker output and a
 * line size of 24. It reduces the listener's outcomes to a single nullable-list callback: the
 * result list on success, an empty list for failure codes "-1" and "40048", and null for any other
 * failure.
 */
package com.brareto.crosscutting.utils

import androidx.lifecycle.Lifecycle
import com.brareto.audio_compose.audio2text.Audio2TextHelper
import com.brareto.audio_compose.audio2text.OnAudio2TextListenerAdapter
import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio

object Audio2TextUtils {

    fun audio2Text(audioPath: String, lifecycle: Lifecycle , callback: (List<ResponseTextFromAudio>?) -> Unit) {
        Audio2TextHelper
            .createByRemote(audioPath, lifecycle)
            .setNeedSpeaker(true)
            .setLineSize(24)
            .setModuleName("短剧解说")
            .build()
            .startAudio2Text(object : OnAudio2TextListenerAdapter() {
                override fun onSuccess(result: List<ResponseTextFromAudio>) {
                    callback(result)
                }

                override fun onFailed(message: String?) {
                    super.onFailed(message)
                    callback(null)
                }

                override fun onFailed(code: String?, message: String?) {
                    super.onFailed(code, message)
                    // An empty list lets callers tell these two codes apart from other failures,
                    // which deliver null.
                    if(code == "-1" || code == "40048"){
                        callback(emptyList())
                    } else {
                        callback(null)
                    }
                }
            })
    }

}
