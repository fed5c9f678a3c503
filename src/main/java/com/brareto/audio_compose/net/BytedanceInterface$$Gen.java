/*
 * Single POST endpoint on a fixed external host with an HTTP logging interceptor attached, sending
 * a raw request body and parsing the reply as ResponseBytedanceVoice.
 */
package com.brareto.audio_compose.net;

import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.optional.HttpLoggingInterceptor;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

@AdvancedEnabled
@HttpConfig(
        autoFitThread = 1,
        baseUrl = "https://sami.bytedance.com",
        interceptors = {
                HttpLoggingInterceptor.class
        }
)
public interface BytedanceInterface$$Gen {
    @POST("/api/v1/invoke")
    Observable<ResponseBytedanceVoice> voiceSplit(@Body RequestBody request);
}
