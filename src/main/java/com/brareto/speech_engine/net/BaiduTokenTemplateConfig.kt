/*
 * Configures a service on the same base URL as BaiduLongTemplateConfig, with a fixed User-Agent
 * and a BODY-level logger through LogUtils.v, but with no Content-Type header.
 */
package com.brareto.speech_engine.net

import com.brareto.network.ServiceAssembler
import com.brareto.network.config.HeaderParam
import com.brareto.network.optional.HttpLoggingInterceptor
import com.brareto.network.template.HttpTemplateConfig
import com.brareto.utils_standard.util.LogUtils

class BaiduTokenTemplateConfig : HttpTemplateConfig {

    override fun config(assembler: ServiceAssembler<*>) {
        val logger: HttpLoggingInterceptor = HttpLoggingInterceptor { _, message ->
            LogUtils.v(message)
        }
        logger.setLevel(HttpLoggingInterceptor.Level.BODY)
        assembler.setBaseUrl("https://aip.baidubce.com/")
            .addHeaderParam(HeaderParam("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            .addInterceptor(logger)
    }
}
