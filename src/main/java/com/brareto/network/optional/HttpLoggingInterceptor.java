package com.brareto.network.optional;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs requests and responses through OkHttp's logging interceptor to a Logger of tag and
 * message. The level is BODY unless set, so one named in HttpConfig(interceptors) logs.
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "Http";

    public enum Level {
        NONE, BODY
    }

    public interface Logger {
        void log(String tag, String message);
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate;

    public HttpLoggingInterceptor() {
        this(Log::d);
    }

    public HttpLoggingInterceptor(Logger logger) {
        delegate = new okhttp3.logging.HttpLoggingInterceptor(message -> logger.log(TAG, message));
        setLevel(Level.BODY);
    }

    public void setLevel(Level level) {
        delegate.setLevel(level == Level.BODY
                ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY
                : okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
