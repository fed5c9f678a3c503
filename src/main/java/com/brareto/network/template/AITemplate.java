package com.brareto.network.template;

import com.brareto.network.ServiceAssembler;

/**
 * The AI task API (/task/submit, /task/list); responses come as AIBaseResult. The user id, when
 * there is one, goes as the query parameter "userId" on every request.
 */
public class AITemplate implements HttpTemplateConfig {
    private static final String HOST = "https://ai-api.example/";

    @Override
    public void config(ServiceAssembler<?> assembler) {
        assembler.setBaseUrl(HOST)
                .addUrlParam("userId", this::getUserId);
    }

    protected String getUserId() {
        return null;
    }
}
