package com.brareto.convert.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ConvertApi {
    /**
     * Activation report for the ad-conversion channel (aid, platform, packageName).
     */
    @POST("convert/active")
    suspend fun active(@Body requestBody: RequestBody): Any
}
