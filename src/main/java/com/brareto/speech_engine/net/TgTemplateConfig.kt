/*
 * Configures the HTTP client for the speech service: it sets the base URL, a fixed User-Agent and
 * a JSON content type, and adds a logging interceptor that writes each message through LogUtils at
 * verbose level. It also adds the product id and token headers, but only when a token is already
 * stored in preferences at the moment config runs.
 */
package com.brareto.speech_engine.net

import com.brareto.network.ServiceAssembler
import com.brareto.network.config.HeaderParam
import com.brareto.network.optional.HttpLoggingInterceptor
import com.brareto.network.template.HttpTemplateConfig
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.SPUtils

class TgTemplateConfig: HttpTemplateConfig {
    override fun config(assembler: ServiceAssembler<*>) {
        val interceptor = HttpLoggingInterceptor { _, message ->
            LogUtils.v(message)
        }
        // BODY level logs the full request and response bodies, headers included.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

        assembler
            .setBaseUrl("https://api.talkinggenie.com/")
            .addHeaderParam(
                HeaderParam(
                    "User-Agent","Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
            .addHeaderParam(
            HeaderParam("Content-Type", "application/json"))
            .addInterceptor(interceptor)

        // An empty string here means no token is stored, so no token headers are sent.
        val token = SPUtils.getInstance().getString("tg_token")

        // 已保存token时才添加鉴权请求头
        if (token.isNotEmpty()){
                assembler.addHeaderParam(
                    HeaderParam("X-AISPEECH-PRODUCT-ID", "YOUR_PRODUCT_ID")
                )
                assembler.addHeaderParam(
                    HeaderParam("X-AISPEECH-TOKEN", SPUtils.getInstance().getString("tg_token"))
                )
        }
    }

}
