/*
 * Task submission and task-history calls resolved through AITemplate; replies arrive as raw
 * JsonElement, so field extraction happens at the call site.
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
public interface AIGroundInterface {

    /**
     * 创建音视频分离任务
     *
     * @param request 请求参数
     * @return 返回结果
     */
    @POST("/task/submit")
    Observable<JsonElement> voiceSplit(@Body RequestBody request);

    @GET("/task/list")
    Observable<JsonElement> getHistory(@Query("modelType") String modelType, @Query("taskId") String taskId);
}
