/*
 * Rebuilds each request's URL with the service's common query parameters and forwards the rebuilt
 * request. Each DynamicValue is read again on every request, so values that change are current.
 */
package com.brareto.network.config;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the service's common query parameters to every request; a null value leaves the parameter
 * out.
 */
public class UrlParamInterceptor implements Interceptor {
    private final Map<String, DynamicValue<String>> urlParams;

    public UrlParamInterceptor(Map<String, DynamicValue<String>> urlParams) {
        this.urlParams = urlParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl.Builder url = chain.request().url().newBuilder();
        for (Map.Entry<String, DynamicValue<String>> entry : urlParams.entrySet()) {
            String value = entry.getValue().get();
            if (value != null) {
                // setQueryParameter removes existing values of that name first, so ?token=old
                // becomes ?token=new instead of carrying both.
                url.setQueryParameter(entry.getKey(), value);
            }
        }
        return chain.proceed(chain.request().newBuilder().url(url.build()).build());
    }
}
