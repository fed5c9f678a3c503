/*
 * Declares the two DemoInterface calls as a plain Retrofit interface, with their routing written
 * out as the @Query parameters m and a. In charge, the JSON parameters become a ready RequestBody
 * and the constant bucket becomes a query. items keeps its type query and its cache-lifetime
 * header.
 */
package com.brareto.network;

import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Expanded form of DemoInterface, as the modules' generated "$$Gen" interfaces are.
 */
@AdvancedEnabled
@HttpConfig(template = DemoTemplate.class)
public interface DemoInterface$$Gen {
    @POST("/")
    Observable<MainResult<DemoItem>> charge$$enhance(@Body RequestBody body, @Query("m") String m,
            @Query("a") String a, @Query("bucket") String bucket);

    @Headers({"cache-lifetime:600"})
    @POST("/")
    Observable<ResultList<DemoItem>> items$$enhance(@Query("type") int type, @Query("m") String m,
            @Query("a") String a);
}
