/*
 * Configures the service built for AliInterface: a fixed base URL, a fixed User-Agent, a JSON
 * Content-Type header, and a BODY-level logger added as an interceptor.
 */
package com.brareto.speech_engine.net

import com.brareto.network.ServiceAssembler
import com.brareto.network.config.HeaderParam
import com.brareto.network.optional.HttpLoggingInterceptor
import com.brareto.network.template.HttpTemplateConfig
import com.brareto.utils_standard.util.LogUtils

/**
 * 请求阿里云短文本转语音
 */
class AliTemplateConfig : HttpTemplateConfig {

    override fun config(assembler: ServiceAssembler<*>) {
        // The lambda ignores its first argument and passes each message to LogUtils.v.
        val logger: HttpLoggingInterceptor = HttpLoggingInterceptor { _, message ->
            LogUtils.v(message)
        }
        // The level is set on the logger before the assembler receives it in the chain below.
        logger.setLevel(HttpLoggingInterceptor.Level.BODY)
        assembler.setBaseUrl("https://nls-gateway-cn-shanghai.aliyuncs.com/")
            .addHeaderParam(HeaderParam("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            .addHeaderParam(HeaderParam("Content-Type", "application/json"))
            .addInterceptor(logger)
    }
}
