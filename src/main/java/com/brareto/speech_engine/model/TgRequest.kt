package com.brareto.speech_engine.model

class TgRequest {
    //{"type": "url", "audio": {"longText": true}, "tts": {"text": "4", "voiceId": "KZ-giyQJND4b", "speed": 1.0, "volume": 100, "textType": "text"}, "dialog": {"productId": "YOUR_PRODUCT_ID"}, "sign": "<sign>"}
    var type = "url"
    /**
     * Non-null by default, so longText true is sent unless changed.
     */
    var audio: Audio = Audio()
    /**
     * tts and dialog start null and are set by the caller.
     */
    var tts: TTS? = null
    var dialog: Dialog? = null

    class Dialog {
        var productId = "YOUR_PRODUCT_ID"
    }

    class Audio {
        var longText: Boolean = true
    }

    class TTS {
        var text: String? = ""
        var voiceId: String? = ""
        var speed: Float = 1.0f
        var volume: Int = 100
        var textType: String = "text"
    }

}
