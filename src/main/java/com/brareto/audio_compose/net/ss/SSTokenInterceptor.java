/*
 * Adds the signed-in user's token, read from DataCenter anew for each call, as a Token header on
 * the outgoing OkHttp request; a null or empty token sends the request unchanged.
 */
package com.brareto.audio_compose.net.ss;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * SS接口鉴权: 每个请求带上当前登录token(请求头 Token); 未登录时不带.
 */
public class SSTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = DataCenter.getInstance().create(UserDataInterface.class).getToken();
        Request request = chain.request();
        if (token != null && !token.isEmpty()) {
            // header() replaces any Token header already present instead of adding a second one.
            request = request.newBuilder().header("Token", token).build();
        }
        return chain.proceed(request);
    }
}
