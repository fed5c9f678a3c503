/*
 * Copies each outgoing request, adds the fixed headers from the list it was built with, then
 * passes the copy down the OkHttp chain.
 */
package com.brareto.network.config;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the service's header params on every request; a null value leaves the header out.
 */
public class HeaderInterceptor implements Interceptor {
    private final List<HeaderParam> headerParams;

    public HeaderInterceptor(List<HeaderParam> headerParams) {
        this.headerParams = headerParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (HeaderParam param : headerParams) {
            String value = param.value;
            if (value != null) {
                // header() replaces any value already under that name, so a later param with the
                // same name overrides an earlier one.
                builder.header(param.name, value);
            }
        }
        return chain.proceed(builder.build());
    }
}
