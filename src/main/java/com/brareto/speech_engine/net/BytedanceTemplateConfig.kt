/*
 * Configures the service for BytedanceInterface: a fixed base URL, a User-Agent, a JSON
 * Content-Type and an Authorization header, then a BODY-level logger.
 */
package com.brareto.speech_engine.net

import com.brareto.network.ServiceAssembler
import com.brareto.network.config.HeaderParam
import com.brareto.network.optional.HttpLoggingInterceptor
import com.brareto.network.template.HttpTemplateConfig
import com.brareto.utils_standard.util.LogUtils

class BytedanceTemplateConfig : HttpTemplateConfig {

    override fun config(assembler: ServiceAssembler<*>) {
        // Messages go to LogUtils.e, while the Ali and Baidu configs use LogUtils.v or println.
        val logger: HttpLoggingInterceptor = HttpLoggingInterceptor { _, message ->
            LogUtils.e(message)
        }
        logger.setLevel(HttpLoggingInterceptor.Level.BODY)
        assembler.setBaseUrl("https://openspeech.bytedance.com/")
            .addHeaderParam(HeaderParam("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            .addHeaderParam(HeaderParam("Content-Type", "application/json"))
            .addHeaderParam(HeaderParam("Authorization", "Bearer;YOUR_ACCESS_TOKEN"))
        // The logger is added in a separate statement on the same assembler, after the header
        // chain is built.
        assembler.addInterceptor(logger)
    }
}
