/*
 * Declares two paged list calls configured by SecondTemplate, each yielding an Observable of
 * SecondResult around a list. Text animations are fetched from an absolute URL with form fields.
 * Rich words are posted to a relative path, with their arguments tagged by @JsonParam under
 * @JsonMap.
 */
package com.brareto.caption_property.net;

import com.brareto.caption_property.bean.ResponseRichWord;
import com.brareto.caption_property.bean.ResponseTextAnimationsEntity;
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

/**
 * The offset argument in both methods goes out under the name pageNum.
 */
@AdvancedEnabled
@HttpConfig(template = SecondTemplate.class)
public interface AnimVideoInterface2 {

    /**
     * 文字动画
     *
     * @param offset   分页数
     * @param pageSize 分页大小
     * @return
     */
    @Headers("cache-lifetime:86400")
    @FormUrlEncoded
    @POST("https://api.vendor.example/vcore-timeline/textAnimation/getTextAnimations")
    Observable<SecondResult<List<ResponseTextAnimationsEntity>>> getTextAnimationList(
            @Field("pageNum") int offset,
            @Field("pageSize") int pageSize);


    /**
     * 富文本
     *
     * @param offset   分页数
     * @param pageSize 分页大小
     * @return 富文本
     */
    @Headers("cache-lifetime:86400")
    @POST("ponceyFont/getPonceyFonts")
    @JsonMap
    Observable<SecondResult<List<ResponseRichWord>>> getRichWordList(@JsonParam("pageNum") int offset,
                                                                     @JsonParam("pageSize") int pageSize);


}
