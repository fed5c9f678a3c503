/*
 * Sets up the HTTP client for MicrosoftInterface: the synthesis host, headers added to each
 * request, and a logger.
 */
package com.brareto.speech_engine.net

import com.brareto.network.ServiceAssembler
import com.brareto.network.config.HeaderParam
import com.brareto.network.optional.HttpLoggingInterceptor
import com.brareto.network.template.HttpTemplateConfig
import com.brareto.utils_standard.util.LogUtils

/**
 * 请求微软语音合成
 */
class MicrosoftTemplateConfig : HttpTemplateConfig {

    override fun config(assembler: ServiceAssembler<*>) {
        // Each log line goes to LogUtils.v.
        val logger: HttpLoggingInterceptor = HttpLoggingInterceptor { _, message ->
            LogUtils.v(message)
        }
        logger.setLevel(HttpLoggingInterceptor.Level.BODY)
        // Every request carries the fixed browser-style User-Agent and the subscription key
        // header.
        assembler.setBaseUrl("https://eastasia.tts.speech.microsoft.com/")
            .addHeaderParam(HeaderParam("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            .addHeaderParam(HeaderParam("Ocp-Apim-Subscription-Key", "YOUR_MICROSOFT_SPEECH_KEY"))
            .addInterceptor(logger)
    }
}
