/*
 * Supplies the network settings for LoginApi: a Gson-based Retrofit converter and a fixed base
 * URL, built again on each getConfig call.
 */
package com.prilatia.shortdramapush.account.api

import com.google.gson.Gson
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetConfigOwner
import retrofit2.converter.gson.GsonConverterFactory

class NullNetConfig : NetConfigOwner {

    override fun getConfig(): NetConfig {
        return NetConfig.Builder()
            .addRetrofitConverterFactory(GsonConverterFactory.create(Gson()))
            .setBaseUrl("https://api.example/")
            .build()
    }

}
