/*
 * Declares two calls whose setup comes from SecondTemplate. Each returns an Observable of
 * SecondResult wrapping a list.
 */
package com.brareto.caption_property.net;

import com.brareto.caption_property.bean.ResponseRichWord;
import com.brareto.caption_property.bean.ResponseTextAnimationsEntity;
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
public interface AnimVideoInterface2$$Gen {
    /**
     * Retrofit uses this absolute URL in place of the base URL. The two ints are sent as
     * form-encoded fields named pageNum and pageSize.
     */
    @Headers({"cache-lifetime:86400"})
    @POST("https://api.vendor.example/vcore-timeline/textAnimation/getTextAnimations")
    @FormUrlEncoded
    Observable<SecondResult<List<ResponseTextAnimationsEntity>>> getTextAnimationList(@Field("pageNum") int offset, @Field("pageSize") int pageSize);

    /**
     * The relative path resolves against the service's base URL. The body is a RequestBody the
     * caller builds.
     */
    @Headers({"cache-lifetime:86400"})
    @POST("ponceyFont/getPonceyFonts")
    Observable<SecondResult<List<ResponseRichWord>>> getRichWordList$$enhance(@Body RequestBody body);
}
