/*
 * Declares Retrofit endpoints that each POST to the root path and return RxJava Observables. The m
 * and a query values that pick the server action are passed in by the caller. Request data arrives
 * as a ready-built RequestBody, and the upload-token call also takes its bucket as a query value.
 */
package com.brareto.crosscutting.net;

import com.google.gson.JsonElement;
import com.brareto.audio_compose.audio_split.model.UpTokenResult;
import com.brareto.crosscutting.bean.ResponseUseFreeChance;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.MainResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@AdvancedEnabled
@HttpConfig(
        template = TemplateConfig.class
)
public interface CrossCuttingInterface$$Gen {
    @POST("/")
    Observable<UpTokenResult> getUploadToken$$enhance(@Query("m") String m, @Query("a") String a, @Query("bucket") String bucket);

    @POST("/")
    Observable<MainResult<ResponseUseFreeChance>> useFreeChance$$enhance(@Body RequestBody body, @Query("m") String m, @Query("a") String a);

    @POST("/")
    Observable<MainResult<JsonElement>> uploadExceptionLog$$enhance(@Body RequestBody body, @Query("m") String m, @Query("a") String a);
}
