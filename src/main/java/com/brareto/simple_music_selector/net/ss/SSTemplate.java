/*
 * Sets up each service assembled with this template. It picks the base URL, adds fixed request
 * headers describing the app build and the device locale, then adds a token interceptor, an
 * optional body-logging interceptor and a cache interceptor, in that order. The base URL comes
 * from an SSVideoMainProvider found through an ARouter route unless ApiCombine.isTestSSApi is set.
 */
package com.brareto.simple_music_selector.net.ss;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.audio_compose.net.ss.SSTokenInterceptor;
import com.brareto.network.Http;
import com.brareto.network.ServiceAssembler;
import com.brareto.network.config.HeaderParam;
import com.brareto.network.optional.HttpLoggingInterceptor;
import com.brareto.network.template.HttpTemplateConfig;
import com.brareto.network.template.MainCacheInterceptor;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;
import com.brareto.simple_music_selector.net.ApiCombine;
import com.brareto.utils_standard.util.AppUtils;
import com.brareto.utils_standard.util.MetaDataUtils;

import java.util.Locale;

public class SSTemplate implements HttpTemplateConfig {

    /**
     * Test
     */
    public static final int ENV_DEBUG = 1;

    /**
     * Release -> 正式服
     */
    public static final int ENV_RELEASE = 2;

    /**
     * 默认-1
     */
    public static final int ENV_NOT_STE = -1;

    private static final String HOST_DEBUG = "https://api-test.videoapp.example/api/";
    private static final String HOST_RELEASE = "https://api.videoapp.example/api/";

    @Override
    public void config(ServiceAssembler<?> assembler) {
        HttpLoggingInterceptor messageInterceptor = new HttpLoggingInterceptor();
        messageInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // When isTestSSApi is false, the route /ssvideo_app/main_provider is navigated and the
        // provider, cast to SSVideoMainProvider, supplies the host. When it is true, HOST_RELEASE
        // is used.
        String host = !ApiCombine.isTestSSApi ? ((SSVideoMainProvider) ARouter.getInstance()
                .build("/ssvideo_app/main_provider")
                .navigation()).getHttpBaseUrl() : HOST_RELEASE;
        // The version code is turned into a string, so 123 becomes "123". LanCode uses
        // Locale.toString, which gives a value such as "en_US".
        assembler.setBaseUrl(host)
                .addHeaderParam(new HeaderParam("Channel", MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")))
                .addHeaderParam(new HeaderParam("VCode", Integer.toString(AppUtils.getAppVersionCode())))
                .addHeaderParam(new HeaderParam("VName", AppUtils.getAppVersionName()))
                .addHeaderParam(new HeaderParam("LanCode", Locale.getDefault().toString()))
                .addHeaderParam(new HeaderParam("OsCode", "Android"))
                .addHeaderParam(new HeaderParam("Content-Type", "application/json"))
                .addInterceptor(new SSTokenInterceptor());

        // The logging interceptor, set to BODY level above, is attached only when Http.getLogOut()
        // is true.
        if (Http.getLogOut()) {
            assembler.addInterceptor(messageInterceptor);
        }

        // Added last, after the token interceptor and the optional logging interceptor.
        assembler.addInterceptor(new MainCacheInterceptor());
    }
}
