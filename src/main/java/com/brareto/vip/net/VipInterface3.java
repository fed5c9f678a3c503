/*
 * Retrofit interface that redeems an exchange code with a POST to the root path, routed by m =
 * code and a = exchange. It returns an RxJava Observable of the wrapped result.
 */
package com.brareto.vip.net;

import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.annotation.Route;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.vip.model.ResponseCDKEY;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

@AdvancedEnabled
@HttpConfig(template = NetTemplate.class)

public interface VipInterface3 {

    /**
     * 兑换码
     * @param code
     */
    @Route(m = "code", a = "exchange")
    @POST("/")
    Observable<MainResult<ResponseCDKEY>> exchangeCdkey(@Query("code") String code);
}
