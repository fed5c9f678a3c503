/*
 * Declares Retrofit POST endpoints for transitions, filters, special-effect tags and special
 * effects, each returning an RxJava Observable of a SecondResult that wraps a list of response
 * models. Every method carries the same cache-lifetime header. The paged transition and filter
 * calls send pageNum and pageSize as form fields, while the special-effect call takes a prebuilt
 * RequestBody.
 */
package com.brareto.de_duplicate.net;

import com.brareto.de_duplicate.model.rsp.ResponseFilterInfo;
import com.brareto.de_duplicate.model.rsp.ResponseNormalTag;
import com.brareto.de_duplicate.model.rsp.ResponseSpecialEffect;
import com.brareto.de_duplicate.model.rsp.ResponseTransition;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.SecondTemplate;
import com.brareto.network.template.result.SecondResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

@AdvancedEnabled
@HttpConfig(template = SecondTemplate.class)
public interface AnimVideoInterface$$Gen {
  @Headers({
      "cache-lifetime:86400"
  })
  @FormUrlEncoded
  @POST("transition/getTransitions")
  Observable<SecondResult<List<ResponseTransition>>> getTransition(@Field("pageNum") int pageNum,
      @Field("pageSize") int pageSize);

  @Headers({
      "cache-lifetime:86400"
  })
  @FormUrlEncoded
  @POST("filter/getFilters")
  Observable<SecondResult<List<ResponseFilterInfo>>> getFilter(@Field("pageNum") int pageNum,
      @Field("pageSize") int pageSize);

  @Headers({
      "cache-lifetime:86400"
  })
  @POST("specialEffect/getSpecialEffectTags")
  Observable<SecondResult<List<ResponseNormalTag>>> getSpecialEffectTag();

  /**
   * The caller must build and encode the whole request body itself; Retrofit sends it as given.
   */
  @Headers({
      "cache-lifetime:86400"
  })
  @POST("specialEffect/getSpecialEffectsByTagId")
  Observable<SecondResult<List<ResponseSpecialEffect>>> getSpecialEffect$$enhance(
      @Body RequestBody body);
}
