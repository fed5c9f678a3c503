package com.brareto.network;

import androidx.lifecycle.Lifecycle;

import com.brareto.network.config.Config;
import com.brareto.network.config.DynamicValue;
import com.brareto.network.config.HeaderParam;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.HttpTemplateConfig;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * Collects the Config of one service: first its HttpConfig template, then the baseUrl,
 * autoFitThread and interceptors of the annotation itself, then hands it to the creator.
 */
public class ServiceAssembler<T> {
    /**
     * When this system property is set (e.g. "http://127.0.0.1:8080"), its scheme, host and port
     * replace those of the base URL and the path is kept; runs and tests point the services at
     * this machine with it.
     */
    public static final String HOST_PROPERTY = "brareto.net.host";

    public interface Creator<T> {
        T create(Class<T> service, Config config);
    }

    private final Class<T> service;
    private final Creator<T> creator;
    private final Config config = new Config();

    public ServiceAssembler(Class<T> service, Creator<T> creator) {
        this.service = service;
        this.creator = creator;
    }

    public ServiceAssembler<T> setLifecycle(Lifecycle lifecycle) {
        config.lifecycle = lifecycle;
        return this;
    }

    public ServiceAssembler<T> setBaseUrl(String baseUrl) {
        config.baseUrl = baseUrl;
        return this;
    }

    public ServiceAssembler<T> setReadTimeout(long seconds) {
        config.readTimeout = seconds;
        return this;
    }

    public ServiceAssembler<T> addHeaderParam(HeaderParam param) {
        config.headerParams.add(param);
        return this;
    }

    public ServiceAssembler<T> addUrlParam(String name, DynamicValue<String> value) {
        config.urlParams.put(name, value);
        return this;
    }

    public ServiceAssembler<T> addInterceptor(Interceptor interceptor) {
        config.interceptor.add(interceptor);
        return this;
    }

    public T create() {
        HttpConfig httpConfig = service.getAnnotation(HttpConfig.class);
        if (httpConfig != null) {
            try {
                if (httpConfig.template() != HttpTemplateConfig.class) {
                    httpConfig.template().newInstance().config(this);
                }
                for (Class<? extends Interceptor> interceptor : httpConfig.interceptors()) {
                    addInterceptor(interceptor.newInstance());
                }
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (!httpConfig.baseUrl().isEmpty()) {
                config.baseUrl = httpConfig.baseUrl();
            }
            if (httpConfig.autoFitThread() != -1) {
                config.autoFitThreadContext = httpConfig.autoFitThread() == 1;
            }
        }
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && !host.isEmpty() && config.baseUrl != null) {
            HttpUrl to = HttpUrl.get(host);
            config.baseUrl = HttpUrl.get(config.baseUrl).newBuilder()
                    .scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
        }
        return creator.create(service, config);
    }
}
