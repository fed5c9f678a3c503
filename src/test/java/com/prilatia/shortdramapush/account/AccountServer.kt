package com.prilatia.shortdramapush.account

import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * One loopback server for the account tests: AccountApi keeps its service, with the base URL it
 * was made with, for the process, so every account test must use the same server.
 */
object AccountServer {
    val server: MockWebServer by lazy { MockWebServer().apply { start() } }

    /** Points the app's API at the server; [answers] maps a request path to its JSON body. */
    fun use(answers: (String) -> String) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(answers(request.path!!))
        }
        System.setProperty(NetConfig.HOST_PROPERTY, server.url("/").toString())
        (NetManager::class.java.getDeclaredField("retrofitMap").apply { isAccessible = true }.get(NetManager) as MutableMap<*, *>).clear()
    }
}
