/*
 * Declares POST endpoints for transitions, filters, special-effect tags and special effects, each
 * answered as an RxJava Observable of a SecondResult list, with one cache-lifetime header on all
 * of them. Transitions and filters are paged through pageNum and pageSize form fields. The
 * special-effect query instead names tagId, pageNum and pageSize with @JsonParam under @JsonMap,
 * leaving their encoding to the network layer set up by the class annotations.
 */
package com.brareto.de_duplicate.net;

import com.brareto.de_duplicate.model.rsp.ResponseFilterInfo;
import com.brareto.de_duplicate.model.rsp.ResponseNormalTag;
import com.brareto.de_duplicate.model.rsp.ResponseSpecialEffect;
import com.brareto.de_duplicate.model.rsp.ResponseTransition;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.annotation.JsonMap;
import com.brareto.network.annotation.JsonParam;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.SecondTemplate;
import com.brareto.network.template.result.SecondResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

@AdvancedEnabled
@HttpConfig(template = SecondTemplate.class)
public interface AnimVideoInterface {

    @Headers({"cache-lifetime:86400"})
    @FormUrlEncoded
    @POST("transition/getTransitions")
    Observable<SecondResult<List<ResponseTransition>>> getTransition(
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize
    );

    @Headers({"cache-lifetime:86400"})
    @FormUrlEncoded
    @POST("filter/getFilters")
    Observable<SecondResult<List<ResponseFilterInfo>>> getFilter(
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize
    );

    @Headers({"cache-lifetime:86400"})
    @POST("specialEffect/getSpecialEffectTags")
    Observable<SecondResult<List<ResponseNormalTag>>> getSpecialEffectTag(
    );

    @POST("specialEffect/getSpecialEffectsByTagId")
    @JsonMap
    @Headers({"cache-lifetime:86400"})
    Observable<SecondResult<List<ResponseSpecialEffect>>> getSpecialEffect(
            @JsonParam("tagId") String tagId,
            @JsonParam("pageNum") int pageNum,
            @JsonParam("pageSize") int pageSize
    );

}
