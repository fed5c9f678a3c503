package com.brareto.caption_property

import com.brareto.network.ServiceAssembler
import com.brareto.network.optional.cache.HttpCache
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * One server for every caption test class: Http keeps each service, with its base URL, for the
 * process. Each test sets its own answers.
 */
object CaptionServer {
    val server = MockWebServer()

    fun answer(handler: (RecordedRequest) -> MockResponse) {
        HttpCache.getInstance().clearMemoryCache(false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handler(request)
        }
        System.setProperty(ServiceAssembler.HOST_PROPERTY, server.url("/").toString())
    }
}
