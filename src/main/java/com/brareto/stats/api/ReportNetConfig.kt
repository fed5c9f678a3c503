/*
 * Supplies the network configuration for report uploads: a Gson converter plus a fixed base URL.
 */
package com.brareto.stats.api

import com.google.gson.Gson
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetConfigOwner
import retrofit2.converter.gson.GsonConverterFactory

class ReportNetConfig : NetConfigOwner {
    override fun getConfig(): NetConfig {

        // Each call builds a new Gson and a new config.
        return NetConfig.Builder()
            .addRetrofitConverterFactory(GsonConverterFactory.create(Gson()))
            .setBaseUrl("https://sls.stats.example/")
            .build()
    }


}
