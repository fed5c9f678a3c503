package com.brareto.speech_engine.model

/**
 * 字节短文本合成的返回：code 为 3000 时 data 是 Base64 编码的音频
 */
class BytedanceResponse {
    var code: Int? = null
    var data: String? = null
}
