/*
 * An OkHttp interceptor that acts only on requests carrying the lifetime header. It builds a key
 * from the method, the URL and the body read as UTF-8 text, and answers a hit with a synthetic
 * 200. On a miss it proceeds, stores a successful body, and returns a rebuilt response. Requests
 * without the header pass straight through.
 */
package com.brareto.network.template;

import com.brareto.network.optional.cache.HttpCache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * A request with a "cache-lifetime: N" header is answered from HttpCache's memory for N seconds
 * after a successful answer to the same method, URL and body. The header itself is not sent.
 */
public class MainCacheInterceptor implements Interceptor {
    private static final String HEADER = "cache-lifetime";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String lifetime = request.header(HEADER);
        if (lifetime == null) {
            return chain.proceed(request);
        }
        // The header is stripped before the key is built and before the network call, so requests
        // that differ only in lifetime share one entry.
        request = request.newBuilder().removeHeader(HEADER).build();
        Buffer body = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(body);
        }
        String key = request.method() + " " + request.url() + " " + body.readUtf8();
        HttpCache.Entry cached = HttpCache.getInstance().get(key);
        if (cached != null) {
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK")
                    .body(ResponseBody.create(cached.body, MediaType.parse(cached.contentType)))
                    .build();
        }
        Response response = chain.proceed(request);
        if (!response.isSuccessful() || response.body() == null) {
            return response;
        }
        MediaType contentType = response.body().contentType();
        // string() reads the one-shot body to the end, so the body is wrapped again below for the
        // caller.
        String content = response.body().string();
        HttpCache.getInstance().put(key, content, String.valueOf(contentType), Long.parseLong(lifetime.trim()));
        return response.newBuilder().body(ResponseBody.create(content, contentType)).build();
    }
}
