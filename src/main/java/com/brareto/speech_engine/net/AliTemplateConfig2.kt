/*
 * Configures the service built for AliInterface2: its own base URL, the same fixed User-Agent and
 * JSON Content-Type, and a BODY-level logger.
 */
package com.brareto.speech_engine.net

import com.brareto.network.ServiceAssembler
import com.brareto.network.config.HeaderParam
import com.brareto.network.optional.HttpLoggingInterceptor
import com.brareto.network.template.HttpTemplateConfig

/**
 * 请求阿里云长文本转语音
 */
class AliTemplateConfig2 : HttpTemplateConfig {

    override fun config(assembler: ServiceAssembler<*>) {
        // Messages go to println, that is standard output, while the other configs here use
        // LogUtils.
        val logger: HttpLoggingInterceptor = HttpLoggingInterceptor { _, message ->
            println(message)
        }
        logger.setLevel(HttpLoggingInterceptor.Level.BODY)
        // This host has a dot where AliTemplateConfig's host has a hyphen, so each must be edited
        // on its own.
        assembler.setBaseUrl("https://nls-gateway.cn-shanghai.aliyuncs.com/")
            .addHeaderParam(HeaderParam("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            .addHeaderParam(HeaderParam("Content-Type", "application/json"))
            .addInterceptor(logger)
    }
}
