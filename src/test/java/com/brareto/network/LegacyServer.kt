package com.brareto.network

import com.brareto.network.optional.cache.HttpCache
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import java.util.concurrent.TimeUnit

/**
 * One loopback server for every test of the legacy (?m=&a=) API stack: Http keeps each service, with the
 * base URL it was made with, for the process, so every test that reaches one must use the same server.
 */
object LegacyServer {
    val server: MockWebServer by lazy { MockWebServer().apply { start() } }

    /** Points the API at the server, answering with [dispatcher]; cached answers and requests left from earlier tests are dropped. */
    fun use(dispatcher: Dispatcher = QueueDispatcher()): MockWebServer {
        HttpCache.getInstance().clearMemoryCache(false)
        server.dispatcher = dispatcher
        System.setProperty(ServiceAssembler.HOST_PROPERTY, server.url("/").toString())
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
            // drop
        }
        return server
    }
}
