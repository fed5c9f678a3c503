/*
 * Posts a caller-built request body to the invoke path of a fixed external host and maps the reply
 * to ResponseBytedanceVoice; every request and response passes through HttpLoggingInterceptor.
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
public interface BytedanceInterface {

    /**
     * 创建音视频分离任务
     *
     * @param request 请求参数
     * @return 返回结果
     */
    @POST("/api/v1/invoke")
    Observable<ResponseBytedanceVoice> voiceSplit(@Body RequestBody request);
}
