package com.brareto.network.template;

import com.brareto.network.GlobalConfig;
import com.brareto.network.Http;
import com.brareto.network.ServiceAssembler;
import com.brareto.network.config.DynamicValue;

/**
 * The main "?m=&a=" API: the login token goes as the query parameter "token" on every request,
 * and responses of requests with a "cache-lifetime" header are cached.
 */
public abstract class MainTemplate implements HttpTemplateConfig {
    private static final String HOST_DEBUG = "https://api-test.example/";
    private static final String HOST_RELEASE = "https://api.example/";

    public abstract DynamicValue<String> getToken();

    /**
     * Whether the test server is used while Http's debug mode is left at DEBUG_NONE.
     */
    protected abstract boolean debugMode(ServiceAssembler<?> assembler);

    @Override
    public void config(ServiceAssembler<?> assembler) {
        boolean debug = Http.getDebugMode() == GlobalConfig.DEBUG_NONE
                ? debugMode(assembler) : Http.getDebugMode() == GlobalConfig.DEBUG_DEBUG;
        assembler.setBaseUrl(debug ? HOST_DEBUG : HOST_RELEASE)
                .addUrlParam("token", getToken())
                .addInterceptor(new MainCacheInterceptor());
    }
}
