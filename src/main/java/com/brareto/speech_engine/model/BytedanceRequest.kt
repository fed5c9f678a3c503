/*
 * Groups app, user, audio and request sections, each null until assigned; the nested classes
 * supply fixed defaults.
 */
package com.brareto.speech_engine.model

import java.util.UUID

class BytedanceRequest {
    var app: APP? = null
    var audio: Audio? = null
    var request: Request? = null
    var user: User? = null

    class APP {
        var appid = "YOUR_APP_ID"
        var token = "YOUR_ACCESS_TOKEN"
        var cluster = "volcano_tts"
    }

    class User {
        var uid = "123"
        var city = "杭州"
    }


    class Audio {
        var volume = 10
        var voice = ""
        var voice_type = ""
        var style_name = ""
        var speed = 10
        var encoding = "mp3"
        var pitch = 10
        var rate = 44100
    }

    class Request {
        /**
         * Each new Request gets its own random id, so reusing one object repeats that id.
         */
        var reqid: UUID? = UUID.randomUUID()
        var text = ""
        var operation = "query"
        var text_type = "plain"
    }
}
