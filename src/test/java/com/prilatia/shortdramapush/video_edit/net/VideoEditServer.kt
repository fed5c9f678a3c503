package com.prilatia.shortdramapush.video_edit.net

import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetManager
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * One loopback server for every test that reaches [videoEditApi]: its proxy keeps the base URL it
 * was made with for the process, so all such tests must use the same server.
 */
object VideoEditServer {
    val server: MockWebServer by lazy { MockWebServer().apply { start() } }

    /** Points the API at the server; requests and a dispatcher left from earlier tests are dropped. */
    fun use(): MockWebServer {
        System.setProperty(NetConfig.HOST_PROPERTY, server.url("/").toString())
        NetManager.netConfig = NetConfig.Builder()
            .setBaseUrl("https://api.example/")
            .addRetrofitConverterFactory(GsonConverterFactory.create())
            .build()
        (NetManager::class.java.getDeclaredField("retrofitMap").apply { isAccessible = true }.get(NetManager) as MutableMap<*, *>).clear()
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
            // drop
        }
        server.dispatcher = QueueDispatcher()
        return server
    }
}
