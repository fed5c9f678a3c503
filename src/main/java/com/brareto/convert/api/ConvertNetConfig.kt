/*
 * Supplies the conversion API's network settings: a Gson converter, and a base URL whose trailing
 * slash lets relative paths such as convert/active resolve under it.
 */
package com.brareto.convert.api

import com.google.gson.Gson
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetConfigOwner
import retrofit2.converter.gson.GsonConverterFactory

class ConvertNetConfig : NetConfigOwner {
    override fun getConfig(): NetConfig {
        return NetConfig.Builder()
            .addRetrofitConverterFactory(GsonConverterFactory.create(Gson()))
            .setBaseUrl("https://api.example/")
            .build()
    }
}
