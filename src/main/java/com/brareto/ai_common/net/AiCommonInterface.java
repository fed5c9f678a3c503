/*
 * Declares the AI task HTTP calls as Retrofit methods that all POST to "/" and differ only in the
 * m and a values given by each @Route. Every call returns an RxJava Observable, and the
 * class-level @HttpConfig names TemplateConfig for token and timeout setup.
 */
package com.brareto.ai_common.net;

import com.brareto.ai_common.bean.ResponseAIFee;
import com.brareto.ai_common.bean.ResponseCommitTask;
import com.brareto.ai_common.bean.ResponseTaskHistory;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.annotation.ConstQuery;
import com.brareto.network.annotation.Route;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@AdvancedEnabled
@HttpConfig(template = TemplateConfig.class)
public interface AiCommonInterface {

    @Route(m = "app", a = "AiCostList")
    @POST("/")
    Observable<ResultList<ResponseAIFee>> getAiFeeConfig(@Query("id") String id);

    /**
     * Only this call sends a body, and the caller builds the RequestBody.
     */
    @Route(m = "aitask", a = "txtSubmit")
    @POST("/")
    Observable<MainResult<ResponseCommitTask>> submitTask(@Body RequestBody body);

    /**
     * Uses the same route as getAiTaskHistory and differs only by the constant noResults=true
     * query.
     */
    @Route(m = "aitask", a = "txtResult")
    @ConstQuery({"noResults", "true"})
    @POST("/")
    Observable<MainResult<List<ResponseTaskHistory>>> getAiTaskHistoryWithoutData(@Query("mode_type") String modelType, @Query("taskId") String taskId, @Query("pageNum") int page);

    @Route(m = "aitask", a = "txtResult")
    @POST("/")
    Observable<MainResult<List<ResponseTaskHistory>>> getAiTaskHistory(@Query("mode_type") String modelType, @Query("taskId") String taskId, @Query("pageNum") int page);

    @Route(m = "aitask", a = "txtRemove")
    @POST("/")
    Observable<MainResult<String>> removeAiTaskHistory(@Query("taskId") String taskId);

}
