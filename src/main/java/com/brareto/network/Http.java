/*
 * Builds and caches Retrofit service instances, one per interface class, from a singleton that is
 * created lazily. Callers go through from() or create(), which give a ServiceAssembler a callback
 * into getService with the class and a Config. getService builds an OkHttp client from that Config
 * plus the shared GlobalConfig interceptors, then wraps the client in Retrofit. Interfaces marked
 * AdvancedEnabled are built from a companion class with a $$Gen suffix and are fronted by a
 * dynamic proxy. A service built with a Lifecycle is evicted from the cache when that lifecycle is
 * destroyed.
 */
package com.brareto.network;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.GsonBuilder;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.Config;
import com.brareto.network.config.HeaderInterceptor;
import com.brareto.network.config.UrlParamInterceptor;
import com.brareto.network.exception.NetworkExceptionHandler;
import com.brareto.network.optional.FitThreadAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class Http {
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a partly constructed instance.
     */
    private static volatile Http sInstance;
    private NetworkExceptionHandler globalHandler;

    /**
     * The cache is keyed only by interface class. ConcurrentHashMap lets getService read it
     * without taking the lock.
     */
    private final Map<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();
    private final GlobalConfig globalConfig = new GlobalConfig();

    private Http() {
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each creating an instance.
     */
    private static Http getInstance() {
        if (sInstance == null) {
            synchronized (Http.class) {
                if (sInstance == null) {
                    sInstance = new Http();
                }
            }
        }
        return sInstance;
    }

    public static <T> ServiceAssembler<T> from(Class<T> service) {
        // The singleton is not touched until the assembler actually calls back into getService.
        return new ServiceAssembler<>(service, (srv, config) -> getInstance().getService(srv, config));
    }

    public static <T> T create(Class<T> service) {
        return create(service, null);
    }

    /**
     * A null lifecycle behaves the same as the one-argument overload.
     */
    public static <T> T create(Class<T> service, Lifecycle lifecycle) {
        return from(service).setLifecycle(lifecycle).create();
    }

    @SuppressWarnings("unchecked")
    private <T> T getService(Class<T> service, Config config) {
        // This is the fast path with no lock. Because the key ignores the Config, the first call's
        // settings win. A later request for the same class with another baseUrl or timeout gets
        // the instance that was built first.
        T apiservice = (T) serviceCache.get(service);
        if (apiservice != null) {
            return apiservice;
        }
        // The cache is read again under the lock so that only one of two racing threads builds and
        // stores the service.
        synchronized (serviceCache) {
            apiservice = (T) serviceCache.get(service);
            if (apiservice == null) {
                OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
                // All three Config timeouts are read as seconds, so a value of 10 means ten
                // seconds.
                httpClientBuilder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                        .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                        .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(config.retryOnConnectionFailure);
                // Application interceptors run in the order they are added: URL params, then
                // headers, then global ones, then per-Config ones. Global network interceptors
                // also come before the per-Config network interceptors.
                httpClientBuilder.addInterceptor(new UrlParamInterceptor(config.urlParams))
                        .addInterceptor(new HeaderInterceptor(config.headerParams));
                for (Interceptor interceptor : globalConfig.interceptorList) {
                    httpClientBuilder.addInterceptor(interceptor);
                }
                for (Interceptor interceptor : globalConfig.networkInterceptorList) {
                    httpClientBuilder.addNetworkInterceptor(interceptor);
                }
                for (Interceptor interceptor : config.interceptor) {
                    httpClientBuilder.addInterceptor(interceptor);
                }
                for (Interceptor interceptor : config.networkInterceptor) {
                    httpClientBuilder.addNetworkInterceptor(interceptor);
                }
                // FitThreadAdapterFactory, given the lifecycle, replaces the plain RxJava2 adapter
                // when autoFitThreadContext is set. Gson is lenient, so loosely formed JSON is
                // accepted.
                Retrofit.Builder builder = new Retrofit.Builder().client(httpClientBuilder.build()).baseUrl(config.baseUrl)
                        .addCallAdapterFactory(config.autoFitThreadContext ? new FitThreadAdapterFactory(config.lifecycle) : RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
                if (service.getAnnotation(AdvancedEnabled.class) != null) {
                    // For an interface com.example.Api, the class loaded is com.example.Api$$Gen.
                    // Retrofit builds that class, and the proxy exposes it as the requested
                    // interface through EnhanceInvocationHandler.
                    String generatedClassFullName = service.getName() + "$$Gen";
                    try {
                        Class<?> generatedClass = Class.forName(generatedClassFullName);
                        Object generatedService = builder.build().create(generatedClass);
                        Object proxy = Proxy.newProxyInstance(service.getClassLoader()
                                , new Class[]{service}, new EnhanceInvocationHandler(generatedService, generatedClass));
                        apiservice = (T) proxy;
                    } catch (ClassNotFoundException e) {
                        // If the companion class is missing, the call fails here and nothing is
                        // cached.
                        throw new IllegalStateException("Generated class not found: " + generatedClassFullName, e);
                    }
                } else {
                    apiservice = builder.build().create(service);
                }
                if (apiservice != null) {
                    if (config.lifecycle != null) {
                        // Observer registration is posted to the main thread because Lifecycle
                        // registries expect addObserver there. It runs asynchronously, after the
                        // put below.
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                config.lifecycle.addObserver(new LifecycleEventObserver() {
                                    @Override
                                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                                        // On destroy the entry is dropped and the observer removes
                                        // itself. The next request for this class then builds a
                                        // fresh service, even for callers that never passed this
                                        // lifecycle.
                                        if (event == Lifecycle.Event.ON_DESTROY) {
                                            serviceCache.remove(service);
                                            source.getLifecycle().removeObserver(this);
                                        }
                                    }
                                });
                            }
                        });
                    }
                    serviceCache.put(service, apiservice);
                }
            }

            return apiservice;
        }
    }

    /**
     * The handler can be set only once: a second non-null set throws. Passing null leaves it
     * unset, so a later call still succeeds.
     */
    public static void setNetworkExceptionHandler(NetworkExceptionHandler globalHandler) throws RuntimeException {
        if (getInstance().globalHandler != null) {
            throw new RuntimeException("全局网络异常处理器不允许设置两次");
        }
        getInstance().globalHandler = globalHandler;
    }

    public static NetworkExceptionHandler getNetworkExceptionHandler() {
        return getInstance().globalHandler;
    }

    /**
     * The mode is stored without validation against the DEBUG_ constants.
     */
    public static void setDebugMode(int mode) {
        getInstance().globalConfig.debugMode = mode;
    }

    public static int getDebugMode() {
        return getInstance().globalConfig.debugMode;
    }

    public static void setLogOut(boolean logOut) {
        getInstance().globalConfig.logOut = logOut;
    }

    public static boolean getLogOut() {
        return getInstance().globalConfig.logOut;
    }

    /**
     * Interceptors only take effect in clients built after they are added. Services already in the
     * cache keep their old interceptor chain.
     */
    public static void addInterceptor(Interceptor interceptor) {
        getInstance().globalConfig.interceptorList.add(interceptor);
    }

    public static List<Interceptor> getInterceptorList() {
        // This returns the live list, so changes made through it affect every later build.
        return getInstance().globalConfig.interceptorList;
    }

    public static void addNetworkInterceptor(Interceptor interceptor) {
        getInstance().globalConfig.networkInterceptorList.add(interceptor);
    }

    public static List<Interceptor> getNetworkInterceptor() {
        return getInstance().globalConfig.networkInterceptorList;
    }
}
