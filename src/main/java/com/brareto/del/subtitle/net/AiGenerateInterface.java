/*
 * Declares the AI transcript task calls and related account calls as a Retrofit interface: upload
 * token, AI config, fee config, submitting, stopping, listing and removing tasks, and the account
 * balance. Each method posts to path "/" and names its target with an @Route pair of m and a
 * values, so only the route and the parameters tell the calls apart. Responses come back as RxJava
 * Observables wrapped in MainResult, ResultList or ResultInfo, except the upload token, which is
 * unwrapped.
 */
package com.brareto.del.subtitle.net;

import com.brareto.del.subtitle.bean.AiSetting;
import com.brareto.del.subtitle.bean.ResponseAIFee;
import com.brareto.del.subtitle.bean.ResponseCommitTask;
import com.brareto.del.subtitle.bean.ResponseTaskHistory;
import com.brareto.del.subtitle.bean.UpTokenResult;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.annotation.ConstQuery;
import com.brareto.network.annotation.Route;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultInfo;
import com.brareto.network.template.result.ResultList;
import com.brareto.pay.model.ResponseCurrency;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Two methods share the route aitask/txtRemove: removeAiTaskHistory sends one taskId as a query,
 * while removeAiTaskListHistory sends a request body that the caller builds. getAiTaskHistory
 * takes pageNum as an int. getUploadToken adds the constant query bucket=vcore-tmp, so callers
 * cannot choose the bucket.
 */
@HttpConfig(template = TemplateConfig.class)
@AdvancedEnabled
public interface AiGenerateInterface {
    /**
     * 获取上传凭证
     */
    @POST("/")
    @Route(m = "security", a = "uploadToken")
    @ConstQuery(value = {"bucket", "vcore-tmp"})
    Observable<UpTokenResult> getUploadToken();

    /**
     * AI配置
     */
    @POST("/")
    @Route(m = "app", a = "aiConfig")
    Observable<MainResult<AiSetting>> getAiSetting();


    /**
     * 提交AI生成文字稿任务
     */
    @POST("/")
    @Route(m = "aitask", a = "txtSubmit")
    Observable<MainResult<ResponseCommitTask>> submitTask(@Body RequestBody body);

    /**
     * 停止AI生成任务
     */
    @POST("/")
    @Route(m = "aitask", a = "txtStop")
    Observable<MainResult<String>> stopAiTask(@Query("taskId") String id);

    /**
     * 获取AI扣费配置
     * @param id id
     */
    @POST("/")
    @Route(m = "app", a = "AiCostList")
    Observable<ResultList<ResponseAIFee>> getAiFeeConfig(@Query("id") String id);

    /**
     * 任务列表
     * @param modelType 模式类型
     * @param taskId 任务id
     * @param page 页数
     */
    @POST("/")
    @Route(m = "aitask", a = "txtResult")
    Observable<MainResult<List<ResponseTaskHistory>>> getAiTaskHistory(@Query("mode_type") String modelType,@Query("taskId") String taskId,@Query("pageNum") int page);

    /**
     * 删除任务
     * @param taskId 任务id
     */
    @POST("/")
    @Route(m = "aitask", a = "txtRemove")
    Observable<MainResult<String>> removeAiTaskHistory(@Query("taskId") String taskId);

    /**
     * 删除任务
     * @param request 请求体
     */
    @POST("/")
    @Route(m = "aitask", a = "txtRemove")
    Observable<MainResult<String>> removeAiTaskListHistory(@Body RequestBody request);


    /**
     * 账户余额
     */
    @POST("/")
    @Route(m = "pay", a = "accountInfo")
    Observable<ResultInfo<ResponseCurrency>> getCurrency();
}
