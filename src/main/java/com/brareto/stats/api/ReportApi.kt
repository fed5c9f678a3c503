/*
 * Declares a Retrofit endpoint that posts a raw request body to upload/event.
 */
package com.brareto.stats.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {
    @POST("upload/event")
    suspend fun reportApiErr(@Body requestBody: RequestBody): Any

}
