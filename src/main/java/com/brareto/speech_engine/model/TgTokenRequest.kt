package com.brareto.speech_engine.model

// {"productId": "YOUR_PRODUCT_ID", "publicKey": "YOUR_PUBLIC_KEY", "sign": "<sign>", "timeStamp": 1742347118116}
class TgTokenRequest {
    var productId = "YOUR_PRODUCT_ID"
    var publicKey = "YOUR_PUBLIC_KEY"
    var sign: String? = null
    /**
     * Taken once when the object is built, not when sent.
     */
    var timeStamp: Long = System.currentTimeMillis()
}
