package com.brareto.caption_property

import com.brareto.network.LegacyServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The caption tests answer on the legacy stack's one server ([LegacyServer]); each test sets its own answers.
 */
object CaptionServer {
    val server: MockWebServer get() = LegacyServer.server

    fun answer(handler: (RecordedRequest) -> MockResponse) {
        LegacyServer.use(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handler(request)
        })
    }
}
