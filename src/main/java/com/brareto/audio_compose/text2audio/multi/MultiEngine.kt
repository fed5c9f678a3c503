/*
 * Declares the batch text-to-speech contract that returns a per-item audio result.
 */
package com.brareto.audio_compose.text2audio.multi

import com.brareto.speech_engine.text_to_speech.SpeechInfo

interface MultiEngine {
    /**
     * 文本转音频
     * @return Result 其中每项为配音信息及其对应的音频地址
     */
    suspend fun textToSpeech(speechInfo: List<SpeechInfo>): Result<List<Pair<SpeechInfo,Result<String>>>>
}
