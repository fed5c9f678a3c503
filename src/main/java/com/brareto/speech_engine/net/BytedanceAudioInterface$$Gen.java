/*
 * Declares one Retrofit POST, voiceSplit, which sends a caller-built RequestBody to the host set
 * in @HttpConfig and converts the reply straight into its response model, with no AIBaseResult
 * wrapper.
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
public interface BytedanceAudioInterface$$Gen {

    @POST("/api/v1/invoke")
    Observable<ResponseBytedanceVoice> voiceSplit(@Body RequestBody body);
}
