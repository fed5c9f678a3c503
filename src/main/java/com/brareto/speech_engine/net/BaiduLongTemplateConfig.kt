/*
 * Configures the service for BaiduLongInterface: the same base URL as BaiduTokenTemplateConfig, a
 * fixed User-Agent, a JSON Content-Type and a BODY-level logger that writes through LogUtils.v.
 */
package com.brareto.speech_engine.net

import com.brareto.network.ServiceAssembler
import com.brareto.network.config.HeaderParam
import com.brareto.network.optional.HttpLoggingInterceptor
import com.brareto.network.template.HttpTemplateConfig
import com.brareto.utils_standard.util.LogUtils

class BaiduLongTemplateConfig : HttpTemplateConfig {

    override fun config(assembler: ServiceAssembler<*>) {
        val logger: HttpLoggingInterceptor = HttpLoggingInterceptor { _, message ->
            LogUtils.v(message)
        }
        logger.setLevel(HttpLoggingInterceptor.Level.BODY)
        assembler.setBaseUrl("https://aip.baidubce.com/")
            .addHeaderParam(HeaderParam("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            .addHeaderParam(HeaderParam("Content-Type", "application/json"))
            .addInterceptor(logger)
    }
}
