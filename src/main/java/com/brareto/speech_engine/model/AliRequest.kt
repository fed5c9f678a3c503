/*
 * Starts as mp3 at 16000 Hz, volume 50, zero speech and pitch rate, with empty strings elsewhere.
 */
package com.brareto.speech_engine.model

/**
 * 阿里云一句话语音合成的请求体（POST JSON）
 */
class AliRequest {
    var appkey = ""
    var text = ""
    var token = ""
    var format = "mp3"
    var sample_rate = 16000
    var voice = ""
    var volume = 50
    var speech_rate = 0
    var pitch_rate = 0
}
