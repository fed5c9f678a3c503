/*
 * Declares the same AI task and account HTTP calls as AiGenerateInterface, each named with a
 * $$enhance suffix. Here every method takes the m and a values as plain query parameters instead
 * of having them fixed by annotation. Every call is a POST to path "/" and returns an RxJava
 * Observable. The interface uses the same TemplateConfig template and @AdvancedEnabled marker as
 * AiGenerateInterface.
 */
package com.brareto.del.subtitle.net;

import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.HttpConfig;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * All methods post to "/", so only the caller's module and action strings set one call apart from
 * another. For example, the upload token call takes module, action and bucket, which
 * AiGenerateInterface fixes as security, uploadToken and vcore-tmp. Return wrappers differ per
 * call: the upload token comes back unwrapped, the fee config as ResultList and the balance as
 * ResultInfo.
 */
@AdvancedEnabled
@HttpConfig(template = com.brareto.del.subtitle.net.TemplateConfig.class)
public interface AiGenerateInterface$$Gen {
  /**
   * 获取上传凭证
   */
  @POST("/")
  io.reactivex.Observable<com.brareto.del.subtitle.bean.UpTokenResult> getUploadToken$$enhance(@Query("m") String module,
      @Query("a") String action, @Query("bucket") String bucket);

  /**
   * AI配置
   */
  @POST("/")
  io.reactivex.Observable<com.brareto.network.template.result.MainResult<com.brareto.del.subtitle.bean.AiSetting>> getAiSetting$$enhance(
      @Query("m") String module, @Query("a") String action);

  /**
   * 提交AI生成文字稿任务
   */
  @POST("/")
  io.reactivex.Observable<com.brareto.network.template.result.MainResult<com.brareto.del.subtitle.bean.ResponseCommitTask>> submitTask$$enhance(
      @Body RequestBody body, @Query("m") String module, @Query("a") String action);

  /**
   * 停止AI生成任务
   */
  @POST("/")
  io.reactivex.Observable<com.brareto.network.template.result.MainResult<String>> stopAiTask$$enhance(
      @Query("taskId") String taskId, @Query("m") String module, @Query("a") String action);

  /**
   * 获取AI扣费配置
   * @param id id
   */
  @POST("/")
  io.reactivex.Observable<com.brareto.network.template.result.ResultList<com.brareto.del.subtitle.bean.ResponseAIFee>> getAiFeeConfig$$enhance(
      @Query("id") String id, @Query("m") String module, @Query("a") String action);

  /**
   * 任务列表
   * @param modelType 模式类型
   * @param taskId 任务id
   * @param page 页数
   */
  @POST("/")
  io.reactivex.Observable<com.brareto.network.template.result.MainResult<List<com.brareto.del.subtitle.bean.ResponseTaskHistory>>> getAiTaskHistory$$enhance(
      @Query("mode_type") String modelType, @Query("taskId") String taskId, @Query("pageNum") int page,
      @Query("m") String module, @Query("a") String action);

  /**
   * 删除任务
   * @param taskId 任务id
   */
  @POST("/")
  io.reactivex.Observable<com.brareto.network.template.result.MainResult<String>> removeAiTaskHistory$$enhance(
      @Query("taskId") String taskId, @Query("m") String module, @Query("a") String action);

  /**
   * 删除任务
   * @param request 请求体
   */
  @POST("/")
  io.reactivex.Observable<com.brareto.network.template.result.MainResult<String>> removeAiTaskListHistory$$enhance(
      @Body RequestBody request, @Query("m") String module, @Query("a") String action);

  /**
   * 账户余额
   */
  @POST("/")
  io.reactivex.Observable<com.brareto.network.template.result.ResultInfo<com.brareto.pay.model.ResponseCurrency>> getCurrency$$enhance(
      @Query("m") String module, @Query("a") String action);
}
