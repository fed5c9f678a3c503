package com.brareto.network.config;

import com.brareto.network.template.HttpTemplateConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.Interceptor;

/**
 * How the client of a service is built. The template configures it first; a baseUrl and
 * interceptors given here are applied after it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpConfig {
    Class<? extends HttpTemplateConfig> template() default HttpTemplateConfig.class;

    String baseUrl() default "";

    /**
     * 1: results are fetched on an io thread and delivered on the main thread; 0: on the
     * subscribing thread; -1 (default): 1.
     */
    int autoFitThread() default -1;

    Class<? extends Interceptor>[] interceptors() default {};
}
