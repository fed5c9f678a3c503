package com.brareto.network.template;

import com.brareto.network.ServiceAssembler;

/**
 * The REST material API (transitions, filters, effects, fonts, sounds); responses come as
 * SecondResult, and requests with a "cache-lifetime" header are cached.
 */
public class SecondTemplate implements HttpTemplateConfig {
    private static final String HOST = "https://api.vendor.example/vcore-timeline/";

    @Override
    public void config(ServiceAssembler<?> assembler) {
        assembler.setBaseUrl(HOST)
                .addInterceptor(new MainCacheInterceptor());
    }
}
