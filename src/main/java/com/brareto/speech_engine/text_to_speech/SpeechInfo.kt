/*
 * Mutable options handed to an engine; defaults are 16000 Hz, volume 100, mp3 output.
 */
package com.brareto.speech_engine.text_to_speech

class SpeechInfo {
    var sampleRate: Int = 16000
    var speechRate: Int = 0
    var pitchRate: Int = 0
    var volume: Int = 100
    var text = ""
    var voiceActor = "Xiaoyun"
    var voiceStyle = ""
    var voiceRole = ""
    var format = "mp3"
    var path = ""
}
