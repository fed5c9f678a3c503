/*
 * Nested reply model; read the url through result?.tts?.url, since every level may be null.
 */
package com.brareto.speech_engine.model

//{"status": 200, "result": {"tts": {"url": "url..."}}}
class TgResponse {
    var status: Int? = null
    var result: Result? = null


    class Result {
        var tts: TTS? = null

        class TTS {
            var url: String? = null
        }
    }

}
