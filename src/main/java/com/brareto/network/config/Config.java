/*
 * Holds one service's client settings as public fields with their defaults. ServiceAssembler's
 * setters and create() write into a single instance, which is then passed to its Creator.
 */
package com.brareto.network.config;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * Everything Http needs to build the client of one service; filled by ServiceAssembler.
 */
public class Config {
    public String baseUrl;
    public long connectTimeout = 15;
    public long readTimeout = 15;
    public long writeTimeout = 15;
    public boolean retryOnConnectionFailure = true;
    /**
     * True by default, which is what HttpConfig's autoFitThread -1 leaves in place.
     */
    public boolean autoFitThreadContext = true;
    public Lifecycle lifecycle;
    /**
     * Keeps insertion order; re-adding a name replaces its value but keeps its position.
     */
    public final Map<String, DynamicValue<String>> urlParams = new LinkedHashMap<>();
    public final List<HeaderParam> headerParams = new ArrayList<>();
    public final List<Interceptor> interceptor = new ArrayList<>();
    public final List<Interceptor> networkInterceptor = new ArrayList<>();
}
