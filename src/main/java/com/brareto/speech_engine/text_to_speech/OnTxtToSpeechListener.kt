/*
 * Callbacks through which an engine reports its output path or a failure message.
 */
package com.brareto.speech_engine.text_to_speech

interface OnTxtToSpeechListener {


    // 合成成功回调，返回音频路径
    fun onSuccess(path: String)

    // 合成失败回调
    fun onFailed(msg: String)
}
