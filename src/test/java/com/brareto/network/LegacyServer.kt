package com.brareto.pay

import com.brareto.network.ServiceAssembler
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import java.util.concurrent.TimeUnit

/**
 * One loopback server for the tests of the legacy (?m=&a=) API: Http keeps each service, with the
 * base URL it was made with, for the process, so every test that reaches PayInterface must use
 * the same server.
 */
object LegacyServer {
    val server: MockWebServer by lazy { MockWebServer().apply { start() } }

    /** Points the API at the server, answering with [dispatcher]; requests left from earlier tests are dropped. */
    fun use(dispatcher: Dispatcher = QueueDispatcher()): MockWebServer {
        server.dispatcher = dispatcher
        System.setProperty(ServiceAssembler.HOST_PROPERTY, server.url("/").toString())
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
            // drop
        }
        return server
    }
}
