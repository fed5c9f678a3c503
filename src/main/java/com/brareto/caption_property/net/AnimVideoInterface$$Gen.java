/*
 * Declares seven POST calls to the root path "/" that differ only in response type, request body
 * and query parameters. The module and action strings go out as query parameters m and a, so they
 * select the server action. Every call sends header cache-lifetime:86400 and returns an RxJava
 * Observable of ResultList. @HttpConfig ties request setup to TemplateConfig.
 */
package com.brareto.caption_property.net;

import com.brareto.caption_property.bean.FontDTO;
import com.brareto.caption_property.bean.ResponseAnimation;
import com.brareto.caption_property.bean.ResponseAnimationTag;
import com.brareto.caption_property.bean.ResponseBookDecorateTag;
import com.brareto.caption_property.bean.ResponseFontBubble;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

@AdvancedEnabled
@HttpConfig(template = TemplateConfig.class)
public interface AnimVideoInterface$$Gen {
    /**
     * There is no body here; the caller must pass the m and a values, because the shared path
     * alone names no action.
     */
    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<ResponseAnimationTag>> getAnimationTag$$enhance(@Query("m") String module, @Query("a") String action);

    /**
     * The caller builds the okhttp RequestBody, and its content type and bytes are sent unchanged.
     */
    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<ResponseAnimation>> getAnimation$$enhance(@Body RequestBody body, @Query("m") String module, @Query("a") String action);

    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<ResponseAnimationTag>> getCaptionAnimationTag$$enhance(@Query("m") String module, @Query("a") String action);

    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<ResponseAnimation>> getCaptionAnimation$$enhance(@Body RequestBody body, @Query("m") String module, @Query("a") String action);

    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<ResponseFontBubble>> getCaptionBubble$$enhance(@Body RequestBody body, @Query("m") String module, @Query("a") String action);

    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<ResponseBookDecorateTag>> getFontLibraryTagList$$enhance(@Query("m") String module, @Query("a") String action);

    /**
     * The request carries three query parameters: tag, m and a.
     */
    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<FontDTO>> getFontLibraryListByTag$$enhance(@Query("tag") String tag, @Query("m") String module, @Query("a") String action);
}
