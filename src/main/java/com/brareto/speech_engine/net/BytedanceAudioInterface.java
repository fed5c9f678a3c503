/*
 * Retrofit service with a single audio call; its base URL, logging interceptor and thread setting
 * all come from @HttpConfig, since no template is named.
 */
package com.brareto.speech_engine.net;

import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.optional.HttpLoggingInterceptor;
import com.brareto.speech_engine.model.ResponseBytedanceVoice;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

@AdvancedEnabled
@HttpConfig(autoFitThread = 1,
        interceptors = HttpLoggingInterceptor.class, baseUrl = "https://sami.bytedance.com")
public interface BytedanceAudioInterface {

    /**
     * The body goes out as given, so the caller picks its media type.
     */
    @POST("/api/v1/invoke")
    Observable<ResponseBytedanceVoice> voiceSplit(@Body RequestBody body);
}
