/*
 * Declares the same five Retrofit POST calls to "/" as AiCommonInterface, but the m and a routing
 * values are explicit @Query parameters instead of @Route annotations. For the history call that
 * AiCommonInterface fixes with @ConstQuery, noResults is explicit too. Each method returns an
 * RxJava Observable of the typed result.
 */
package com.brareto.ai_common.net;

import com.brareto.ai_common.bean.ResponseAIFee;
import com.brareto.ai_common.bean.ResponseCommitTask;
import com.brareto.ai_common.bean.ResponseTaskHistory;
import com.brareto.network.annotation.AdvancedEnabled;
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
@HttpConfig(
        template = TemplateConfig.class
)
public interface AiCommonInterface$$Gen {
  /**
   * Each name is the AiCommonInterface method name with a $$enhance suffix, and the routing values
   * always come after the method's own parameters.
   */
  @POST("/")
  Observable<ResultList<ResponseAIFee>> getAiFeeConfig$$enhance(@Query("id") String paramString, @Query("m") String m, @Query("a") String a);

  @POST("/")
  Observable<MainResult<ResponseCommitTask>> submitTask$$enhance(@Body RequestBody paramRequestBody, @Query("m") String m, @Query("a") String a);

  /**
   * The caller must pass noResults here, while AiCommonInterface pins it to true for the same
   * call.
   */
  @POST("/")
  Observable<MainResult<List<ResponseTaskHistory>>> getAiTaskHistoryWithoutData$$enhance(@Query("mode_type") String paramString1, @Query("taskId") String paramString2, @Query("pageNum") int paramInt, @Query("m") String m, @Query("a") String a, @Query("noResults") String noResults);

  @POST("/")
  Observable<MainResult<List<ResponseTaskHistory>>> getAiTaskHistory$$enhance(@Query("mode_type") String paramString1, @Query("taskId") String paramString2, @Query("pageNum") int paramInt, @Query("m") String m, @Query("a") String a);

  @POST("/")
  Observable<MainResult<String>> removeAiTaskHistory$$enhance(@Query("taskId") String paramString, @Query("m") String m, @Query("a") String a);
}
