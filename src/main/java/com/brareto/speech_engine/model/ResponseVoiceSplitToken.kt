package com.brareto.speech_engine.model

//    {"token":"<token>","requestId":57}
data class ResponseVoiceSplitToken(
    val token: String? = null
)
