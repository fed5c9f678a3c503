/*
 * Declares two endpoints configured through AITemplate: a POST submitting a raw request body as a
 * task and a GET listing tasks by model type and task id, each emitting untyped JSON for the
 * caller to parse.
 */
package com.brareto.audio_compose.net;

import com.google.gson.JsonElement;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.AITemplate;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@AdvancedEnabled
@HttpConfig(template = AITemplate.class)
public interface AIGroundInterface$$Gen {
    @POST("/task/submit")
    Observable<JsonElement> voiceSplit(@Body RequestBody request);
    
    @GET("/task/list")
    Observable<JsonElement> getHistory(@Query("modelType") String modelType,
            @Query("taskId") String taskId);
}
