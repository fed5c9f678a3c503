package com.brareto.speech_engine.model

// {"code": "200", "result": {"token": "<token>", "expireTime": 1742350718116}}
class TgToken {
    var code: String? = null
    var result: Result? = null

    class Result {
        var token: String? = null
        /**
         * Absolute time in milliseconds.
         */
        var expireTime: Long? = null
    }
}
