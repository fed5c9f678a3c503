/*
 * Declares two POST calls whose library annotations HttpTest checks at the server. @Route supplies
 * m and a, @JsonMap with @JsonParam builds a JSON body, @ConstQuery adds a fixed bucket pair, and
 * the template adds the token.
 */
package com.brareto.network;

import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.annotation.ConstQuery;
import com.brareto.network.annotation.JsonMap;
import com.brareto.network.annotation.JsonParam;
import com.brareto.network.annotation.Route;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A service written the way the modules write theirs (see PayInterface, TextSpeechInterface).
 */
@AdvancedEnabled
@HttpConfig(template = DemoTemplate.class)
public interface DemoInterface {
    @Route(a = "charge", m = "pay")
    @JsonMap
    @ConstQuery({"bucket", "vcore-tmp"})
    @POST("/")
    Observable<MainResult<DemoItem>> charge(@JsonParam("type") int type, @JsonParam("item_id") String itemId);

    /**
     * HttpTest shows that the cache-lifetime header is not sent and that a repeat call is answered
     * from memory.
     */
    @Route(a = "coinItems", m = "pay")
    @Headers("cache-lifetime:600")
    @POST("/")
    Observable<ResultList<DemoItem>> items(@Query("type") int type);
}
