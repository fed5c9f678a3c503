/*
 * Retrofit service for the task endpoints. submitTask posts a RequestBody that Retrofit sends
 * unchanged, so the caller sets its media type and content. getHistory fetches a list of task
 * records. Both calls wrap their payload in AIBaseResult.
 */
package com.brareto.speech_engine.net;

import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.AIBaseResult;
import com.brareto.speech_engine.model.ResponseCommitTask;
import com.brareto.speech_engine.model.ResponseTaskHistory;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@AdvancedEnabled
@HttpConfig(template = AiGroundTemplate.class)
public interface AIGroundInterface {

    /**
     * The leading slash makes the path resolve from the host root of the base URL and drops any
     * path the base URL has.
     */
    @POST("/task/submit")
    Observable<AIBaseResult<ResponseCommitTask>> submitTask(@Body RequestBody body);

    @GET("/task/list")
    Observable<AIBaseResult<List<ResponseTaskHistory>>> getHistory(@Query("modelType") String modelType,
                                                                   @Query("taskId") String taskId);
}
